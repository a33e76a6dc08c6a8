/*
 * Hosts the UI kit's recent contacts list as a child fragment and routes its events to this app.
 * initUI finds the child and installs a callback. A tap on a one-to-one entry passes the contact
 * id to the listener set by setListener. Tip messages take their summary text from the remote
 * extension of the latest message.
 */
package com.midarel.nim.ui;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.midarel.lib.ui.base.BaseFragment;
import com.midarel.nim.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//最近列表
public class NimRecentContactsFragment extends BaseFragment {
    private RecentContactsFragment fragment;
    private OnContactItemClickListener listener;

    /**
     * Works only after initUI has found the child fragment; before that the field is null.
     */
    public void refresh(){
        fragment.reflushRecentContacts();
    }
    
    public void setListener(OnContactItemClickListener listener) {
        this.listener = listener;
    }
    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_only_recent_contact;
    }

    @Override
    public void initUI() {
        // The child is looked up by id in the child fragment manager, so it must already be
        // attached when initUI runs.
        fragment = (RecentContactsFragment) getChildFragmentManager().findFragmentById(R.id.fl_recent_main);
        fragment.setCallback(new RecentContactsCallback() {
            @Override
            public void onRecentContactsLoaded() {
//                不使用
            }

            @Override
            public void onUnreadCountChange(int unreadCount) {
            }

            @Override
            public void onItemClick(RecentContact recent) {
                // Other session types are ignored. For P2P the listener must already be set, and
                // only the contact id reaches it.
                switch (recent.getSessionType()) {
                    case P2P:
                        SessionCustomization customization = new SessionCustomization();
                        customization.withSticker = true;
                        listener.onClick(recent.getContactId());
                        break;
                    default:
                        break;
                }
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                String content = null;
                String msgId = recent.getRecentMessageId();
                List<String> uuids = new ArrayList<>(1);
                uuids.add(msgId);
                // A blocking query by uuid that runs on the thread the list calls from. An unknown
                // id returns no messages, and the summary stays null.
                List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
                if (msgs != null && !msgs.isEmpty()) {
                    IMMessage msg = msgs.get(0);
                    Map<String, Object> content1 = msg.getRemoteExtension();
                    if(content1!=null && !content1.isEmpty()){
                        // The value under "content" must be a String, or the cast throws.
                        content= (String) content1.get("content");
                    }
                }
                return content;
            }

            @Override
            public String getDigestOfAttachment(RecentContact recentContact, MsgAttachment attachment) {
                return null;
            }
        });
    }

    @Override
    public void initData() {
    }

    public static NimRecentContactsFragment newInstance(){
        return new NimRecentContactsFragment();
    }

    //item click
    public interface OnContactItemClickListener{
        void onClick(String account);
    }

}
