/*
 * Backs a photo-picker grid where each ImageInfo in imgInfos becomes a square thumbnail cell, and
 * an entry whose image code is "addIcon" becomes the add button. Tapping add asks for storage
 * permission, then pushes an AlbumGridFragment over mFragment, and the chosen paths go back
 * through mFragment cast to SelectImageResponse. Tapping a thumbnail's delete icon removes that
 * item and its matching UploadFile entries, restores the add entry when needed and redraws. Both
 * lists are the caller's own objects, so the caller sees the removals and additions made here.
 */
package com.midarel.purchase.ui.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.midarel.lib.model.base.ImageInfo;
import com.midarel.lib.net.http.upload.model.UploadFile;
import com.midarel.lib.ui.gallery.AlbumGridFragment;
import com.midarel.lib.ui.gallery.SelectImageResponse;
import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.util.permission.RxPermissionUtil;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.trade.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;

public class PurchaseGridAdapter extends BaseAdapter {
    private Fragment mFragment;
    private Context context;
    private ArrayList<ImageInfo> imgInfos;
    private ArrayList<UploadFile> contentList;

    /**
     * context is cast to Activity for every cell and to FragmentActivity on the add path, so it
     * must be a FragmentActivity.
     */
    public PurchaseGridAdapter(Fragment mFragment, Context context, ArrayList<ImageInfo> imgInfos, ArrayList<UploadFile> contentList) {
        this.context = context;
        this.imgInfos = imgInfos;
        this.mFragment = mFragment;
        this.contentList = contentList;
        SparseArray<SoftReference<Bitmap>> imageCache = new SparseArray<SoftReference<Bitmap>>();
    }

    @Override
    public int getCount() {
        return imgInfos.size();
    }

    @Override
    public ImageInfo getItem(int position) {
        ImageInfo imgInfo = null;
        if (imgInfos != null) {
            imgInfo = imgInfos.get(position);
        }
        return imgInfo;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a new cell and ignores convertView, so the listeners below are bound
        // afresh for the given position.
        final ViewHolder holder = new ViewHolder();
        View view = LayoutInflater.from(context).inflate(R.layout.pur_item_grid, null);
        WindowManager manager = ((Activity) context).getWindowManager();
        Display defaultDisplay = manager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        holder.imgMain = (ImageView) view.findViewById(R.id.img_main);
        // The side is a quarter of the screen width less 60 dp. For example, if dip2px gives 180
        // px for 60 dp on a 1080 px screen, each side is (1080 - 180) / 4 = 225 px.
        RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams((width - CommonUtils.dip2px(context, 60)) / 4,
                (width - CommonUtils.dip2px(context, 60)) / 4);
        par.setMargins(CommonUtils.dip2px(context, 5), CommonUtils.dip2px(context, 12), CommonUtils.dip2px(context, 5), 0);
        holder.imgMain.setLayoutParams(par);
        holder.imgDelete = (ImageView) view.findViewById(R.id.img_delete);

        ImageInfo img = getItem(position);
        // "addIcon" marks the add tile rather than a real image, so it shows the add drawable and
        // has no delete icon.
        if ("addIcon".equals(img.getImageCode())) {
            holder.imgMain.setImageResource(R.drawable.addpic);
            holder.imgDelete.setVisibility(View.GONE);

            holder.imgMain.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //判断是否超过最大上传数量
                    if (null != imgInfos && (imgInfos.size() - 1 >= 4)) {
                        // 已达最大数量，不做处理
                    } else {
                        //申请权限
                        RxPermissionUtil.requestPermission((FragmentActivity) context, new RxPermissionUtil.PermissionListener() {
                            @Override
                            public void onGrant() {
                                Bundle bundle = new Bundle();
                                // Limits the album picker to 4, the same cap the check above uses.
                                bundle.putInt("max", 4);
                                final AlbumGridFragment selectFragment = (AlbumGridFragment) AlbumGridFragment.newInstance(bundle);
                                selectFragment.setListener(new AlbumGridFragment.OnImagesSelectListener() {

                                    @Override
                                    public void onSelect(String[] images) {
                                        ((FragmentActivity) context).getSupportFragmentManager().popBackStack();
                                        SelectImageResponse imageResponse = (SelectImageResponse) mFragment;
                                        imageResponse.setSelectImages(images);
                                    }
                                });
                                FragmentTransaction trans = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                                trans.setCustomAnimations(R.anim.move_right_in, 0, 0, R.anim.move_left_out);
                                // The album is added and mFragment only hidden, not replaced, so
                                // the host keeps its state and the back stack entry lets
                                // popBackStack restore it.
                                trans.add(R.id.main, selectFragment);
                                trans.hide(mFragment);
                                trans.addToBackStack("AlbumGridFragment");
                                trans.commit();
                            }

                            // A denied permission leaves the tap without effect.
                            @Override
                            public void onDeny() {

                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);


                    }
                }
            });
        } else {
            // The size-3 URL is used both for display and for matching UploadFile.uri when
            // deleting.
            String thirdImgUrl = img.getImageUrl(context, 3);
            Log.e("", "displayImage" + thirdImgUrl);
            ImageLoaderHelper.displayImage(context,thirdImgUrl, holder.imgMain);
            holder.imgDelete.setVisibility(View.VISIBLE);
            // Clears any click handling so a real thumbnail does nothing when tapped.
            holder.imgMain.setOnClickListener(null);
        }
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Iterator<UploadFile> iterator = contentList.iterator();
                while (iterator.hasNext()) {
                    UploadFile next = iterator.next();
                    // position is captured when the cell was bound. Every UploadFile whose uri
                    // equals that item's size-3 URL is removed, not just the first.
                    ImageInfo imageInfo = imgInfos.get(position);
                    String s = imageInfo.getImageUrl(context,3);
                    if (next.uri.equals(s)) {
                        iterator.remove();
                    }
                }
                // The item is removed only after the scan, because the scan reads its URL.
                imgInfos.remove(position);

                // With 4 images and no add tile, deleting one leaves 3 entries whose index 2 is an
                // image, so the add tile is appended. With 3 images plus the add tile, index 2 is
                // the tile and nothing is added.
                if (imgInfos.size() == 3) {
                    if (!imgInfos.get(2).getImageCode().equals("addIcon")) {
                        ImageInfo img = new ImageInfo("addIcon");
                        imgInfos.add(img);
                    }
                }
                // Tells the album picker how many images are already chosen, counting every entry
                // but one for the add tile.
                AlbumGridFragment.alreadySelectCount = imgInfos.size() - 1;
                notifyDataSetChanged();
            }
        });

        return view;
    }

    private static class ViewHolder {
        ImageView imgMain;
        ImageView imgDelete;
    }


}
