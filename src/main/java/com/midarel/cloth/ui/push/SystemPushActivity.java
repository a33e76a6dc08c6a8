/*
 * Screen listing the current account's system messages from the local system_msg table. initData
 * loads the list, then marks every message seen and notifies MessageManager. initUI relies on that
 * list already being loaded to build the adapter and to choose between the list and the empty
 * view.
 */
package com.midarel.cloth.ui.push;

import android.os.Bundle;
import android.view.View;

import com.data.manager.message.MessageManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.midarel.cloth.db.SystemMsgManager;
import com.midarel.cloth.hi.R;
import com.midarel.cloth.model.SystemMsgInfo;
import com.midarel.lib.db.manager.DBManager;
import com.midarel.lib.ui.base.SimpleTitleActivity;
import com.midarel.manager.login.LoginManager;

import java.util.ArrayList;

public class SystemPushActivity extends SimpleTitleActivity {
    private PullToRefreshListView listView;
    private SystemMsgAdapter adapter;
    private ArrayList<SystemMsgInfo> list;
    private SystemMsgManager systemMsgManager;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_push_system;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getTrackerName() {
        return "系统消息列表页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }

    @Override
    public void initData() {
        String[] useAccountIds = {LoginManager.getInstance().getUser().getAccountId()};
        systemMsgManager = (SystemMsgManager) DBManager.getInstance().getTable("system_msg");
        // Querying before updateAllMsgSeen captures the rows before their seen flags change.
        list = systemMsgManager.queryMessage(useAccountIds);
        systemMsgManager.updateAllMsgSeen();
        MessageManager.getInstance().newMsgRead(MessageManager.NewMsgType.system);

    }

    @Override
    public void initUI() {
        listView = (PullToRefreshListView) findViewById(R.id.push_system_list);
        adapter = new SystemMsgAdapter(list, context);
        listView.setAdapter(adapter);
        // Pull-to-refresh is switched off because the list is loaded once from the local table and
        // not reloaded on this screen.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        // Exactly one of the list and the empty view is visible, decided by whether any message
        // was loaded.
        listView.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
        findViewById(com.midarel.lib.R.id.empty_linear).setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initTitle() {
        setLeftBackView(true);
        setMiddleView(true, "系统通知");
    }


}
