/*
 * Backs a grid of images for a refund request. imgInfos holds the picked images plus an entry
 * whose image code is "addIcon", and contentList holds UploadFile entries matched to those images
 * by URL. Tapping the "addIcon" entry asks for storage write permission. Once granted, it pushes
 * an AlbumGridFragment over mFragment inside refund_fragment_container and hands the selection to
 * mFragment, which must implement SelectImageResponse. Deleting an image removes its upload
 * entries, brings the "addIcon" entry back when needed, and updates the album's static
 * alreadySelectCount. getView ignores convertView and inflates a fresh cell on every call.
 */
package com.midarel.trade.ui.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.midarel.order.R;

import java.util.ArrayList;
import java.util.Iterator;

public class ApplyRefundGridAdapter extends BaseAdapter {
    private Context context;
    private Fragment mFragment;
    private ArrayList<ImageInfo> imgInfos;
    private ArrayList<UploadFile> contentList;

    private SparseArray<View> viewMap;

    public ApplyRefundGridAdapter(Fragment mFragment, Context context, ArrayList<ImageInfo> imgInfos, ArrayList<UploadFile> contentList) {
        super();
        this.mFragment = mFragment;
        this.context = context;
        this.imgInfos = imgInfos;
        this.contentList = contentList;
        this.viewMap = new SparseArray();
    }

    @Override
    public int getCount() {
        // imgInfos must be non-null here, because size() is called on it directly.
        return imgInfos.size();
    }

    @Override
    public ImageInfo getItem(int position) {
        return imgInfos != null ? imgInfos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        final ViewHolder holder = new ViewHolder();
//		获取屏幕大小
        View view = LayoutInflater.from(context).inflate(R.layout.item_apply_grid, null);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
//		赋值给imageView
        holder.imgMain = view.findViewById(R.id.img_main);
        // Square cells, each side (screenWidth − 60dp) / 4. If 60dp converts to 180px on a
        // 1080px-wide screen, each side is (1080 − 180) / 4 = 225px.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((screenWidth - CommonUtils.dip2px(context, 60)) / 4, (screenWidth - CommonUtils.dip2px(context, 60)) / 4);

        layoutParams.setMargins(CommonUtils.dip2px(context, 5), CommonUtils.dip2px(context, 12), CommonUtils.dip2px(context, 5), 0);
        holder.imgMain.setLayoutParams(layoutParams);
        holder.imgDelete = view.findViewById(R.id.img_delete);
        ImageInfo info = getItem(position);
        // The "addIcon" entry shows the add picture, has no delete badge, and is the only cell
        // that opens the picker.
        if (info.getImageCode().equals("addIcon")) {
            holder.imgMain.setImageResource(R.drawable.trade_add_pic);
            holder.imgDelete.setVisibility(View.GONE);
            holder.imgMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // size() − 1 leaves out the "addIcon" entry, so the picker opens only while
                    // fewer than four real images are chosen.
                    if (imgInfos == null || (imgInfos.size() - 1) < 4) {
                        //权限申请
                        RxPermissionUtil.requestPermission((FragmentActivity) context, new RxPermissionUtil.PermissionListener() {
                            @Override
                            public void onGrant() {
                                Bundle bundle = new Bundle();
                                // The picker allows four at most; how many are already used
                                // reaches it through the static alreadySelectCount set on delete.
                                bundle.putInt("max", 4);

                                final AlbumGridFragment fragment = (AlbumGridFragment) AlbumGridFragment.newInstance(bundle);
                                fragment.setListener(new AlbumGridFragment.OnImagesSelectListener() {
                                    @Override
                                    public void onSelect(String[] selectFiles) {
                                        ((FragmentActivity) context).getSupportFragmentManager().popBackStack();
                                        ((SelectImageResponse) mFragment).setSelectImages(selectFiles);
                                    }
                                });

                                // The picker is added and mFragment hidden in one back-stack
                                // transaction, so a pop from onSelect or the back key removes the
                                // picker and shows mFragment again.
                                FragmentTransaction fragmentTransaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                                fragmentTransaction.setCustomAnimations(R.anim.move_right_in, 0, 0, R.anim.move_left_out);
                                fragmentTransaction.add(R.id.refund_fragment_container, fragment);
                                fragmentTransaction.hide(mFragment);
                                fragmentTransaction.addToBackStack("AlbumGridFragment");
                                fragmentTransaction.commit();
                            }

                            @Override
                            public void onDeny() {

                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }

                }
            });
        } else {
            Log.e("", "displayImage" + info.getImageUrl(context, 3));
            // Real images load from getImageUrl(context, 3); delete compares upload URIs against
            // the same call, so the two must stay in step.
            ImageLoaderHelper.displayImage(context, info.getImageUrl(context, 3), holder.imgMain);
            holder.imgDelete.setVisibility(View.VISIBLE);
            // Clears any click listener from a real image, so only the delete badge acts on it.
            holder.imgMain.setOnClickListener(null);
        }
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                UploadFile temp;
                // Removes every upload whose uri equals this image's URL. This must run before
                // imgInfos.remove, because it reads imgInfos.get(position).
                for (Iterator<UploadFile> iter = contentList.iterator(); iter.hasNext(); ) {
                    temp = iter.next();
                    if (temp.uri.equals(imgInfos.get(position).getImageUrl(context, 3))) {
                        iter.remove();
                    }
                }
                imgInfos.remove(position);
                // Example: four real images and no "addIcon" entry; deleting one leaves three real
                // images, so the entry is appended. With [a, b, c, addIcon], deleting a leaves
                // addIcon at index 2, so nothing is added.
                if (imgInfos.size() == 3) {
                    if (!imgInfos.get(2).getImageCode().equals("addIcon")) {
                        ImageInfo addInfo = new ImageInfo("addIcon");
                        imgInfos.add(addInfo);
                    }
                }
                // Counts real images by subtracting the "addIcon" entry; after the first example
                // above, 4 − 1 = 3.
                AlbumGridFragment.alreadySelectCount = imgInfos.size() - 1;
                ApplyRefundGridAdapter.this.notifyDataSetChanged();
            }
        });
        return view;
    }


    /**
     * Built anew in each getView call and never stored on the view, so it only groups the two
     * image lookups.
     */
    private static class ViewHolder {
        ImageView imgMain;
        ImageView imgDelete;
    }
}
