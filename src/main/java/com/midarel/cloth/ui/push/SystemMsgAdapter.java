/*
 * List adapter that renders system messages from a list the caller owns; it holds that reference
 * and does not copy it. It caches a ViewHolder in each row's tag. Each row shows time, title and
 * content. A detail link appears only for messages with a non-empty URL and opens
 * ProWebViewActivity with that message's title, URL and content.
 */
package com.midarel.cloth.ui.push;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midarel.cloth.hi.R;
import com.midarel.cloth.model.SystemMsgInfo;
import com.midarel.cloth.ui.main.ProWebViewActivity;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.CommonUtils;

import java.util.ArrayList;

public class SystemMsgAdapter extends BaseAdapter {
    private ArrayList<SystemMsgInfo> list;
    private Context mContext;

    public SystemMsgAdapter(ArrayList<SystemMsgInfo> list, Context context) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, and getItemId returns 0, so item data is reachable only
        // through the list itself.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SystemMsgInfo msgInfo = list.get(position);
        ViewHolder itemView = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_message_system, null);
        }

        // A recycled row already carries its holder in the tag, so the findViewById lookups run
        // only once per inflated view.
        Object tag = convertView.getTag();
        if (null != tag) {
            itemView = (ViewHolder) tag;
        }
        if (itemView == null) {
            itemView = new ViewHolder();
            itemView.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            itemView.titleTv = (TextView) convertView.findViewById(com.midarel.search.R.id.title_tv);
            itemView.contentTv = (TextView) convertView.findViewById(R.id.content_tv);
            itemView.detailLinear = (LinearLayout) convertView.findViewById(R.id.detail_linear);
            convertView.setTag(itemView);
        }

        itemView.timeTv.setText(msgInfo.getMsgTime());
        itemView.titleTv.setText(msgInfo.getMsgTitle());
        itemView.contentTv.setText(msgInfo.getMsgContent());
        // getMsgUrl must not return null here; an empty string hides the link.
        if (msgInfo.getMsgUrl().isEmpty()) {
            itemView.detailLinear.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches because a recycled row may still be hidden from
            // an earlier message that had no URL.
            itemView.detailLinear.setVisibility(View.VISIBLE);
            // The listener is replaced on every bind and captures this position's msgInfo, so a
            // recycled row opens the message it now shows.
            itemView.detailLinear.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    UMTracker.sendEvent(mContext, "message_click", "message_type", "系统消息");
                    Bundle bundle = new Bundle();
                    bundle.putString("title", msgInfo.getMsgTitle());
                    bundle.putString("url", msgInfo.getMsgUrl());
                    bundle.putString("content", msgInfo.getMsgContent());
                    bundle.putInt("shareType", 3);
                    CommonUtils.jumpTo(mContext, ProWebViewActivity.class, bundle);
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        TextView titleTv;
        TextView contentTv;
        TextView timeTv;
        LinearLayout detailLinear;
    }
}
