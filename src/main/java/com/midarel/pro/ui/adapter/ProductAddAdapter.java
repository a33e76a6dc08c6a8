package com.midarel.pro.ui.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;

import com.midarel.lib.model.base.ImageInfo;
import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.pro.R;

import java.util.ArrayList;

/**
 * Shows a grid of picture slots for adding images. An ImageInfo whose image code and origin are
 * both blank is drawn as the add placeholder with no delete button; any other entry loads its
 * origin URL and shows delete. Tapping delete reports the slot's position through the ClickSession
 * registered with deleteClick. That registration has to happen before any delete button is tapped,
 * and the caller owns imgInfos and refreshes the adapter after changing it.
 */
public class ProductAddAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ImageInfo> imgInfos;

    private ClickSession clickSession;

    public interface ClickSession {
        void deleteClick(int position);
    }

    public ProductAddAdapter(Context context, ArrayList<ImageInfo> imgInfos) {
        this.context = context;
        this.imgInfos = imgInfos;
    }

    public void deleteClick(ClickSession clickSession) {
        this.clickSession = clickSession;
    }

    @Override
    public int getCount() {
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

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The view is inflated without a parent, so the layout parameters from XML are not
            // applied, and a fixed 75dp by 75dp square is set instead.
            convertView = LayoutInflater.from(context).inflate(R.layout.pro_item_add_pic, null);
            CommonUtils.getScreenXDp(context);
            convertView.setLayoutParams(new LinearLayout.LayoutParams(CommonUtils.dip2px(context,75), CommonUtils.dip2px(context, 75)));
        }

        // A holder is reused only when the view carries one as its tag; otherwise the child views
        // are looked up on every call.
        ViewHolder holder = null;
        Object tag = convertView.getTag();
        if (tag != null) {
            holder = (ViewHolder) tag;
        }
        if (holder == null) {
            holder = new ViewHolder();
            holder.imgMain = convertView.findViewById(R.id.img_main);
            holder.delete = convertView.findViewById(R.id.delete);
        }
        ImageInfo info = imgInfos.get(position);
        // An entry with both fields blank is treated as the add slot, so it gets the add drawable
        // and no delete button.
        if (CommonUtils.isBlank(info.getImageCode()) && CommonUtils.isBlank(info.getOrigin())) {
            ImageLoaderHelper.displayImage(context, R.drawable.pro_add_add, holder.imgMain, false);
            holder.delete.setVisibility(View.GONE);
        } else {
            ImageLoaderHelper.displayImage(context, info.getOrigin(), holder.imgMain);
            holder.delete.setVisibility(View.VISIBLE);
        }

        // The listener is replaced on every bind so that a recycled cell reports its current
        // position, not the position it had before.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clickSession is null unless deleteClick was called, so registration is a
                // precondition for this tap.
                clickSession.deleteClick(position);
            }
        });

        return convertView;
    }

    private static class ViewHolder {
        ImageView imgMain;
        ImageView delete;
    }
}
