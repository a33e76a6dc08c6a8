/*
 * Shows the chosen pictures of a purchase as a grid over lists it shares with its caller: the
 * constructor keeps the caller's imgInfos and contentList, and every removal here changes them
 * directly. A cell whose image code is "addIcon" opens the album, other cells show the picture
 * with a delete button. Chosen pictures go back to mFragment through SelectImageResponse, and
 * removePic keeps the upload list, the add cell and AlbumGridFragment.alreadySelectCount in step
 * with the grid.
 */
package com.midarel.cloth.ui.adapter;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.midarel.cloth.hi.R;
import com.midarel.lib.model.base.ImageInfo;
import com.midarel.lib.net.http.upload.model.UploadFile;
import com.midarel.lib.ui.gallery.AlbumGridFragment;
import com.midarel.lib.ui.gallery.SelectImageResponse;
import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.util.permission.RxPermissionUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 发布采购第一步的图片表格：最多4张，"addIcon" 为添加图片的格子。
 * 选图结果回到 mFragment（SelectImageResponse），拍照结果（请求码16）回到宿主 Activity 的 onActivityResult。
 */
public class PurchaseGridPubAdapter extends BaseAdapter {

    private static final int MAX_COUNT = 4;

    private Fragment mFragment;
    private Activity activity;
    private ArrayList<ImageInfo> imgInfos;
    /**
     * Upload entries, matched to pictures by uri, which removePic compares with each picture's
     * original image URL.
     */
    private ArrayList<UploadFile> contentList;

    public PurchaseGridPubAdapter(Fragment mFragment, Activity activity, ArrayList<ImageInfo> imgInfos, ArrayList<UploadFile> contentList) {
        this.mFragment = mFragment;
        this.activity = activity;
        this.imgInfos = imgInfos;
        this.contentList = contentList;
    }

    @Override
    public int getCount() {
        return imgInfos.size();
    }

    @Override
    public ImageInfo getItem(int position) {
        return imgInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Views are recycled, so both branches below set every listener and visibility again;
        // image cells clear the click listener so a reused add cell does not keep opening the
        // album.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.pur_item_grid, parent, false);
        }
        ImageView imgMain = (ImageView) view.findViewById(R.id.img_main);
        ImageView imgDelete = (ImageView) view.findViewById(R.id.img_delete);

        ImageInfo img = getItem(position);
        if ("addIcon".equals(img.getImageCode())) {
            imgMain.setImageResource(R.drawable.addpic);
            imgDelete.setVisibility(View.GONE);
            imgMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addPic();
                }
            });
        } else {
            ImageLoaderHelper.displayImage(activity, img.getOriginalImgUrl(), imgMain);
            imgDelete.setVisibility(View.VISIBLE);
            imgMain.setOnClickListener(null);
        }
        // Set on every cell, the add cell included; it can only be tapped where the delete icon is
        // visible.
        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removePic(position);
            }
        });
        return view;
    }

    /**
     * 已选图片数（不含添加格子）
     */
    private int getPicCount() {
        // Example: [a, b, addIcon] counts 2, leaving room for two more pictures.
        int count = 0;
        for (ImageInfo info : imgInfos) {
            if (!"addIcon".equals(info.getImageCode())) {
                count++;
            }
        }
        return count;
    }

    /**
     * 打开相册（相册第一格为拍照），未满4张时才打开
     */
    public void addPic() {
        if (getPicCount() >= MAX_COUNT) {
            return;
        }
        // The activity must be a FragmentActivity and mFragment must implement
        // SelectImageResponse, or the casts here and in onSelect throw ClassCastException; when
        // permission is denied nothing happens.
        RxPermissionUtil.requestPermission((FragmentActivity) activity, new RxPermissionUtil.PermissionListener() {
            @Override
            public void onGrant() {
                Bundle bundle = new Bundle();
                bundle.putInt("max", MAX_COUNT);
                AlbumGridFragment selectFragment = (AlbumGridFragment) AlbumGridFragment.newInstance(bundle);
                selectFragment.setListener(new AlbumGridFragment.OnImagesSelectListener() {
                    @Override
                    public void onSelect(String[] images) {
                        ((FragmentActivity) activity).getSupportFragmentManager().popBackStack();
                        ((SelectImageResponse) mFragment).setSelectImages(images);
                    }
                });
                // The album is added over R.id.content_full with mFragment hidden and the step put
                // on the back stack, so popBackStack in onSelect removes the album and shows
                // mFragment again before the pictures are handed over.
                FragmentTransaction trans = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
                trans.setCustomAnimations(R.anim.move_right_in, 0, 0, R.anim.move_left_out);
                trans.add(R.id.content_full, selectFragment);
                trans.hide(mFragment);
                trans.addToBackStack("AlbumGridFragment");
                trans.commit();
            }

            @Override
            public void onDeny() {
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void removePic(int position) {
        String url = imgInfos.get(position).getOriginalImgUrl();
        // Every upload entry with the same uri is dropped, not only the first; entries with a null
        // uri are kept.
        Iterator<UploadFile> iterator = contentList.iterator();
        while (iterator.hasNext()) {
            UploadFile next = iterator.next();
            if (next.uri != null && next.uri.equals(url)) {
                iterator.remove();
            }
        }
        // Has to come after reading the URL above, since removal shifts the later items down one
        // place.
        imgInfos.remove(position);
        boolean hasAdd = false;
        for (ImageInfo info : imgInfos) {
            if ("addIcon".equals(info.getImageCode())) {
                hasAdd = true;
            }
        }
        // Puts the add cell back at the end when the grid was full: from [a, b, c, d], removing b
        // gives [a, c, d, addIcon].
        if (!hasAdd) {
            imgInfos.add(new ImageInfo("", "addIcon"));
        }
        // Stores the new picture count in the album's static field before the grid is redrawn.
        AlbumGridFragment.alreadySelectCount = getPicCount();
        notifyDataSetChanged();
    }
}
