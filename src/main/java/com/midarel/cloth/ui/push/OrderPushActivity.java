/*
 * Lists the current account's order notifications from the local order_msg table. Opening the
 * screen marks all of them as seen and clears the order new-message flag. Tapping a row opens the
 * trade detail for that order. Long-pressing a row offers a delete that removes it from the table
 * and from the list on screen.
 */
package com.midarel.cloth.ui.push;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.data.manager.message.MessageManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.midarel.cloth.db.OrderMsgManager;
import com.midarel.cloth.hi.R;
import com.midarel.cloth.model.OrderMsgInfo;
import com.midarel.lib.db.manager.DBManager;
import com.midarel.lib.ui.base.SimpleTitleActivity;
import com.midarel.lib.ui.widget.LongClickAlertDialog;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.manager.login.LoginManager;
import com.midarel.trade.ui.MyTradeDetailActivity;

import java.util.ArrayList;

/**
 * 订单通知提示
 */
@Route(path = "/activity_main/push_order")
public class OrderPushActivity extends SimpleTitleActivity {

    private PullToRefreshListView listView;
    private OrderMsgAdapter adapter;
    private ArrayList<OrderMsgInfo> list;
    private OrderMsgManager orderMsgManager;

    @Override
    protected void onCreate(Bundle save) {
        super.onCreate(save);
    }

    @Override
    public void initData() {
        // Messages are filtered by the logged-in user's account id.
        String[] selectionArgs = {LoginManager.getInstance().getUser().getAccountId()};
        orderMsgManager = (OrderMsgManager) DBManager.getInstance().getTable("order_msg");
        list = orderMsgManager.queryMessage(selectionArgs);
        // Runs after the query, so the loaded list is unaffected and only stored state is marked
        // seen.
        orderMsgManager.updateAllMsgSeen();
        MessageManager.getInstance().newMsgRead(MessageManager.NewMsgType.order);
    }

    @Override
    public void initUI() {
        listView = (PullToRefreshListView) findViewById(R.id.push_order_list);
        adapter = new OrderMsgAdapter(list, context);
        listView.setAdapter(adapter);
        // Pull-to-refresh is turned off; the widget is only used as a list.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        // Shows either the list or the empty placeholder, chosen once from the size at load.
        listView.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
        findViewById(com.midarel.lib.R.id.empty_linear).setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UMTracker.sendEvent(context, "message_click", "message_type", "交易通知");
                Bundle bundle = new Bundle();
                // Item positions are offset by one from the data list, so the first message
                // arrives as position 1 and reads list index 0.
                bundle.putString("orderId", list.get(position - 1).getOrderId());
                bundle.putInt("userType", list.get(position - 1).getUserType());
                CommonUtils.jumpTo(context, MyTradeDetailActivity.class, bundle);
            }
        });

        // Set on the inner ListView, whose positions carry the same one-place offset as the click
        // handler.
        listView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int finalPosition, long id) {
                LongClickAlertDialog dialog = new LongClickAlertDialog(context);
                dialog.builder().setInitViewGone().addView("删 除", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deletes the stored row, then removes the same item from memory, then
                        // refreshes the adapter so the screen matches both.
                        orderMsgManager.deleteMessage(list.get(finalPosition - 1));
                        list.remove(finalPosition - 1);
                        adapter.notifyDataSetChanged();
                    }
                }).show();


                // Returning true consumes the long press, so the item click does not also fire.
                return true;
            }
        });

    }

    @Override
    public void initTitle() {
        setLeftBackView(true);
        setMiddleView(true, "交易通知");

    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_push_order;
    }


    @Override
    public boolean isTracker() {
        return true;
    }

    @Override
    public String getTrackerName() {
        return "交易通知列表页";
    }
}
