// Stand-in for the NetEase IM UI kit (not rebuilt): the list of recent conversations from the IM SDK, newest first, with digest and unread count; taps go to the callback.
package com.netease.nim.uikit.business.recent;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RecentContactsFragment extends Fragment {
    private final List<RecentContact> items = new ArrayList<>();
    private RecentContactsCallback callback;
    private ContactAdapter adapter;

    private final Observer<List<RecentContact>> changeObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> changed) {
            for (RecentContact contact : changed) {
                for (int i = items.size() - 1; i >= 0; i--) {
                    RecentContact old = items.get(i);
                    if (old.getContactId().equals(contact.getContactId()) && old.getSessionType() == contact.getSessionType()) {
                        items.remove(i);
                    }
                }
                items.add(contact);
            }
            onItemsChanged();
        }
    };

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(changeObserver, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        adapter = new ContactAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (callback != null) {
                    callback.onItemClick(items.get(position));
                }
            }
        });
        return listView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        reflushRecentContacts();
    }

    @Override
    public void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(changeObserver, false);
        super.onDestroy();
    }

    /** Loads the recent conversations again from the IM SDK. */
    public void reflushRecentContacts() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallback<List<RecentContact>>() {
            @Override
            public void onSuccess(List<RecentContact> recents) {
                items.clear();
                if (recents != null) {
                    items.addAll(recents);
                }
                onItemsChanged();
                if (callback != null) {
                    callback.onRecentContactsLoaded();
                }
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    private void onItemsChanged() {
        Collections.sort(items, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (callback != null) {
            int unread = 0;
            for (RecentContact contact : items) {
                unread += contact.getUnreadCount();
            }
            callback.onUnreadCountChange(unread);
        }
    }

    private String digestOf(RecentContact recent) {
        String digest = null;
        if (recent.getMsgType() == MsgTypeEnum.text) {
            digest = recent.getContent();
        } else if (recent.getMsgType() == MsgTypeEnum.tip) {
            digest = callback == null ? null : callback.getDigestOfTipMsg(recent);
        } else if (recent.getAttachment() != null && callback != null) {
            digest = callback.getDigestOfAttachment(recent, recent.getAttachment());
        }
        if (TextUtils.isEmpty(digest) && recent.getMsgType() != null && recent.getMsgType() != MsgTypeEnum.text) {
            digest = "[" + recent.getMsgType().name() + "]";
        }
        return digest == null ? "" : digest;
    }

    private class ContactAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setPadding(pad, pad, pad, pad);
                LinearLayout texts = new LinearLayout(context);
                texts.setOrientation(LinearLayout.VERTICAL);
                TextView name = new TextView(context);
                name.setTextColor(Color.BLACK);
                name.setTextSize(16);
                TextView digest = new TextView(context);
                digest.setTextColor(Color.DKGRAY);
                digest.setSingleLine(true);
                texts.addView(name);
                texts.addView(digest);
                row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                TextView unread = new TextView(context);
                unread.setTextColor(Color.WHITE);
                unread.setBackgroundColor(Color.RED);
                unread.setPadding(pad / 2, 0, pad / 2, 0);
                row.addView(unread);
            }
            RecentContact recent = items.get(position);
            LinearLayout texts = (LinearLayout) row.getChildAt(0);
            ((TextView) texts.getChildAt(0)).setText(recent.getContactId());
            ((TextView) texts.getChildAt(1)).setText(digestOf(recent));
            TextView unread = (TextView) row.getChildAt(1);
            unread.setText(String.valueOf(recent.getUnreadCount()));
            unread.setVisibility(recent.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
            return row;
        }
    }
}
