/*
 * Web page for one system message. Once the parent's data setup has run, it marks the message
 * named by the "id" extra as seen in the system_msg table and reports a system message as read to
 * MessageManager.
 */
package com.midarel.cloth.ui.push;

import com.data.manager.message.MessageManager;
import com.midarel.cloth.ui.main.ProWebViewActivity;
import com.midarel.lib.db.manager.DBManager;

public class SysMsgWebViewActivity extends ProWebViewActivity {

    private String msgId;

    @Override
    public String getTrackerName() {
        return "系统消息详情页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }

    @Override
    public void initData() {
        super.initData();
        msgId = getIntent().getExtras().getString("id");
        DBManager.getInstance().getTable("system_msg").updateMsgSeen(msgId);
        MessageManager.getInstance().newMsgRead(MessageManager.NewMsgType.system);

    }


}
