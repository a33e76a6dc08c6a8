/*
 * Backs a grid of image slots for adding pictures to a pattern. A slot whose ImageInfo has no code
 * and no origin URL shows an add icon. A filled slot shows its picture with a delete button.
 * Deleting does not shrink the list. It replaces the slot with an empty ImageInfo, refreshes the
 * grid and posts a PatternImgDeleteEvent on the default EventBus, so subscribers learn which
 * position was cleared.
 */
package com.midarel.pattern.ui.product.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.midarel.lib.model.base.ImageInfo;
import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.pattern.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class PatternAddImgAdapter extends BaseAdapter {
    /**
     * Fixed slots shared with the caller; empty ImageInfo entries stand for add slots.
     */
    private ArrayList<ImageInfo> imgList;
    private Context context;

    public PatternAddImgAdapter(Context context, ArrayList<ImageInfo> imgList) {
        this.context = context;
        this.imgList = imgList;
    }

    @Override
    public int getCount() {
        return imgList.size();
    }

    @Override
    public ImageInfo getItem(int position) {
        // Returns null only when the list itself is null; an out-of-range position still throws
        // from ArrayList.get.
        return imgList != null ? imgList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Inflated against the parent without attaching, so the item layout's own layout params
        // are kept.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.pattern_item_pic_add, parent, false);
        }

        ViewHolder holder = null;
        Object tag = convertView.getTag();

        if (tag != null) {
            holder = (ViewHolder) tag;
        }

        if (holder == null) {
            holder = new ViewHolder();
            holder.imgMain = (ImageView) convertView.findViewById(R.id.img_main);
            holder.delete = (ImageView) convertView.findViewById(R.id.delete);
            holder.hintTv = (TextView) convertView.findViewById(R.id.tv_hint);
        }

        ImageInfo info = imgList.get(position);
        // A null slot is returned as it stands, with nothing rebound.
        if (info == null) {
            return convertView;
        }

        // Both code and origin blank means an add slot: the add icon, a hint-coloured label and no
        // delete button. Anything else shows the origin URL, a theme-coloured label and a delete
        // button.
        if (CommonUtils.isBlank(info.getImageCode()) && CommonUtils.isBlank(info.getOrigin())) {//添加
            ImageLoaderHelper.displayImage(context, R.drawable.pattern_icon_img_add, holder.imgMain, false);
            holder.hintTv.setTextColor(context.getResources().getColor(R.color.text_hint));
            holder.delete.setVisibility(View.GONE);
        } else {//显示
            ImageLoaderHelper.displayImage(context, info.getOrigin(), holder.imgMain);
            holder.hintTv.setTextColor(context.getResources().getColor(R.color.theme_color));
            holder.delete.setVisibility(View.VISIBLE);
        }

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slot is emptied in place, so the other slots keep their positions. The grid
                // is then redrawn, and only after that is the event posted with the cleared index.
                imgList.set(position, new ImageInfo());
                PatternAddImgAdapter.this.notifyDataSetChanged();
                EventBus.getDefault().post(new PatternAddImgAdapter.PatternImgDeleteEvent(position));

            }
        });

        return convertView;
    }

    private class ViewHolder {
        ImageView imgMain;
        ImageView delete;
        TextView hintTv;
    }

    /**
     * Inner class, so each event is created from an adapter instance. The position field is the
     * index that was emptied.
     */
    public class PatternImgDeleteEvent {
        public int position = 0;

        public PatternImgDeleteEvent(int position) {
            this.position = position;
        }
    }
}
