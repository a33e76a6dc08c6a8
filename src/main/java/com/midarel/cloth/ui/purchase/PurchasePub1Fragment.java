/*
 * First step of publishing a purchase, where the user picks a category and attaches pictures. The
 * purchase info, image tile list and upload list come from the host, which must be a
 * PurchasePubNewActivity. imgInfos mirrors contentList for display. Whenever fewer than four tiles
 * remain, it ends with one placeholder tile whose image code is "addIcon". Album picks and camera
 * results both strip that placeholder, record the photo count in
 * AlbumGridFragment.alreadySelectCount and add it back. The category code lives on the purchase
 * info, and switchButton recolours the two category buttons to match it.
 */
package com.midarel.cloth.ui.purchase;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.midarel.cloth.hi.R;
import com.midarel.cloth.ui.adapter.PurchaseGridPubAdapter;
import com.midarel.lib.model.base.ImageInfo;
import com.midarel.lib.net.http.upload.model.UploadFile;
import com.midarel.lib.net.http.upload.model.UploadPic;
import com.midarel.lib.ui.base.BaseFragment;
import com.midarel.lib.ui.gallery.AlbumGridFragment;
import com.midarel.lib.ui.gallery.SelectImageResponse;
import com.midarel.lib.ui.widget.GridViewTouchBlank;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.ui.RectangleLinearLayout;
import com.midarel.model.purchase.NewPurchaseInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;

public class PurchasePub1Fragment extends BaseFragment implements View.OnClickListener, SelectImageResponse {

    ArrayList<UploadFile> contentList;
    NewPurchaseInfo purchaseInfo;
    ArrayList<ImageInfo> imgInfos;

    TextView findFabric, findProcess;
    RectangleLinearLayout picContent;
    GridViewTouchBlank imageGrid;

    PurchaseGridPubAdapter gridAdapter;

    @Override
    public void initData() {
        purchaseInfo = ((PurchasePubNewActivity) getActivity()).getPurchaseInfo();
        // A blank category falls back to "004", the same code the find_fabric button sets.
        if (CommonUtils.isBlank(purchaseInfo.getCateCode())) {
            purchaseInfo.setCateCode("004");
        }
        imgInfos = ((PurchasePubNewActivity) getActivity()).getImgInfos();
        contentList = ((PurchasePubNewActivity) getActivity()).getContentList();
        // Starts the grid with the placeholder tile, which has no image path.
        imgInfos.add(new ImageInfo("", "addIcon"));
    }

    @Override
    public void initUI() {
        findFabric = (TextView) rootView.findViewById(R.id.find_fabric);
        findProcess = (TextView) rootView.findViewById(R.id.find_process);
        picContent = (RectangleLinearLayout) rootView.findViewById(R.id.pic_container);

        imageGrid = (GridViewTouchBlank) rootView.findViewById(com.midarel.search.R.id.image_grid);

        findFabric.setOnClickListener(this);
        findProcess.setOnClickListener(this);
        picContent.setOnClickListener(this);

        imageGrid.setNumColumns(2);
        imageGrid.setOnTouchBlankListener(new GridViewTouchBlank.OnTouchBlankListener() {
            @Override
            public boolean onTouchBlank(int pointToPosition) {
                // A blank touch at position 0 starts picture adding; every blank touch is reported
                // as handled by returning true.
                if (pointToPosition == 0) {
                    gridAdapter.addPic();
                }
                return true;
            }
        });
        gridAdapter = new PurchaseGridPubAdapter(this, getActivity(), imgInfos, contentList);
        imageGrid.setAdapter(gridAdapter);
        switchButton();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_purchase_pub_1;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.find_fabric) {
            purchaseInfo.setCateCode("004");
            switchButton();
        } else if (id == R.id.find_process) {
            purchaseInfo.setCateCode("018");
            switchButton();
        } else if (id == R.id.pic_container) {
            gridAdapter.addPic();
        }
    }

    @Override
    public void setSelectImages(String[] selectImagePaths) {
        if (selectImagePaths != null && selectImagePaths.length > 0) {
            for (String selectImagePath : selectImagePaths) {
                UploadPic pic = new UploadPic("file://" + selectImagePath, "buy");
                if (!contentList.contains(pic)) {
                    contentList.add(pic);
                    imgInfos.add(new ImageInfo("file://" + selectImagePath, ""));
                }
            }
            Iterator<ImageInfo> iterator = imgInfos.iterator();
            while (iterator.hasNext()) {
                ImageInfo imageInfo = iterator.next();
                if (imageInfo.getImageCode().equals("addIcon")) {
                    iterator.remove();
                }
            }
            // The shared static count is set to photos only, after the placeholder is removed and
            // before it is added back.
            AlbumGridFragment.alreadySelectCount = imgInfos.size();
            if (imgInfos.size() < 4) {
                imgInfos.add(new ImageInfo("", "addIcon"));
            }

            gridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 16 with RESULT_OK is handled. The photo path comes from the activity
        // intent's "path" extra, not from data.
        if (resultCode == Activity.RESULT_OK && requestCode == 16) {
            fm.popBackStack();
            ContentResolver contentResolver = getActivity().getContentResolver();
            String path = getActivity().getIntent().getStringExtra("path");
            try {
                // Adds the file to MediaStore; a missing file is only logged and the photo is
                // still added below.
                MediaStore.Images.Media.insertImage(contentResolver, path, "采购图片", "发布采购时拍摄的图片");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // 最后通知图库更新
            Uri uri;
            Activity activity = getActivity();
            Intent intent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                File file = new File(path);
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file);
                intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
            } else {
                intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path));
            }
            // Broadcasts a media-scanner request for the photo file.
            context.sendBroadcast(intent);
            // Camera photos are added without the duplicate check used for album picks, then the
            // placeholder is rebuilt the same way.
            UploadPic pic = new UploadPic("file://" + path, "buy");
            contentList.add(pic);
            imgInfos.add(new ImageInfo("file://" + path, ""));
            Iterator<ImageInfo> iterator = imgInfos.iterator();
            while (iterator.hasNext()) {
                ImageInfo imageInfo = iterator.next();
                if (imageInfo.getImageCode().equals("addIcon")) {
                    iterator.remove();
                }
            }
            AlbumGridFragment.alreadySelectCount = imgInfos.size();
            if (imgInfos.size() < 4) {
                imgInfos.add(new ImageInfo("", "addIcon"));
            }
            gridAdapter.notifyDataSetChanged();

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the shared static count so a later picker session does not start with this
        // screen's photo count.
        AlbumGridFragment.alreadySelectCount = 0;
    }

    @Override
    public String getTrackerName() {
        return "发采购1添加图片页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }

    public void switchButton() {
        // Code "018" highlights the process button; any other code highlights the fabric button.
        if (!purchaseInfo.getCateCode().isEmpty() && purchaseInfo.getCateCode().equals("018")) {
            findFabric.setTextColor(getContext().getResources().getColor(com.midarel.lib.R.color.text_middle_grey));
            findProcess.setTextColor(getContext().getResources().getColor(R.color.theme_blue));
        } else {
            findFabric.setTextColor(getContext().getResources().getColor(R.color.theme_blue));
            findProcess.setTextColor(getContext().getResources().getColor(com.midarel.lib.R.color.text_middle_grey));
        }
    }

}
