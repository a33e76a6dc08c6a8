/*
 * Message-center screen that shows three summary rows (received quotes, order messages, system
 * messages) above an embedded recent-chat list. initFragmentUI binds the views and attaches the
 * chat fragment. initData registers with EventBus, logs in to the IM service and fetches the two
 * local message tables. The rows keep their initial state until a PushFragmentPushEvent arrives,
 * which refreshes all three, while an IMReLoginEvent refreshes only the chat list. Tapping a row
 * opens the matching detail screen.
 */
package com.midarel.cloth.ui.push;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.data.manager.message.MessageManager;
import com.data.yb.event.push.IMReLoginEvent;
import com.midarel.cloth.db.OrderMsgManager;
import com.midarel.cloth.db.SystemMsgManager;
import com.midarel.cloth.model.OrderMsgInfo;
import com.midarel.cloth.model.SystemMsgInfo;
import com.midarel.eventbus.events.push.PushFragmentPushEvent;
import com.midarel.lib.db.manager.DBManager;
import com.midarel.lib.ui.base.SimpleTitleFragment;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.manager.login.LoginManager;
import com.midarel.manager.quote.QuoteManager;
import com.midarel.model.purchase.NewPurchaseInfo;
import com.midarel.nim.R;
import com.midarel.nim.ui.NimRecentContactsFragment;
import com.midarel.nim.util.NIMUtils;
import com.midarel.quote.ui.RecvQuoteListActivity;
import com.midarel.ui.model.NimLoginInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import skin.support.content.res.SkinCompatResources;

public class PushFragment extends SimpleTitleFragment {

    private ScrollView scrollView;
    private ImageView quoteImageView;
    private TextView quoteTitleView;
    private TextView quoteContentView;
    private LinearLayout quoteMessageLinear;
    private ImageView orderImageView;
    private TextView orderTitleView;
    private TextView orderContentView;
    private LinearLayout orderMessageLinear;
    private ImageView systemImageView;
    private TextView systemTitleView;
    private TextView systemContentView;
    private LinearLayout sysMessageLinear;
    private NimRecentContactsFragment fragment;
    private SystemMsgManager systemMsgManager;
    private OrderMsgManager orderMsgManager;

    @Override
    public int getFragmentLayout() {
        return com.midarel.cloth.hi.R.layout.fragment_push;
    }

    @Override
    public void initTitle() {
        Bundle args = getArguments();
        // The back arrow shows only when arguments exist. A missing "back" key counts as true, so
        // the empty Bundle from newInstance gives a back arrow, while null arguments or "back" set
        // to false hide it.
        setLeftBackView(null != args && args.getBoolean("back", true));
        setMiddleView(true, "消息中心");
        // Tints the toolbar with the theme color of the current skin, read when the title is set
        // up.
        toolbar.setBackgroundColor(SkinCompatResources.getColor(context,R.color.theme_color));
    }

    @Override
    public void initFragmentUI() {
        scrollView = (ScrollView) rootView.findViewById(com.midarel.search.R.id.scroll_view);
        // Opening this screen removes every notification this app has posted from the status bar.
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancelAll();

        quoteImageView = (ImageView) rootView.findViewById(com.midarel.cloth.hi.R.id.quote_message_image);
        quoteTitleView = (TextView) rootView.findViewById(com.midarel.cloth.hi.R.id.quote_message_title);
        quoteContentView = (TextView) rootView.findViewById(com.midarel.cloth.hi.R.id.quote_message_content);
        quoteMessageLinear = (LinearLayout) rootView.findViewById(com.midarel.cloth.hi.R.id.quote_message);
        // All three row containers share this fragment's onClick, which routes by view id.
        quoteMessageLinear.setOnClickListener(this);

        orderImageView = (ImageView) rootView.findViewById(com.midarel.cloth.hi.R.id.order_message_image);
        orderTitleView = (TextView) rootView.findViewById(com.midarel.cloth.hi.R.id.order_message_title);
        orderContentView = (TextView) rootView.findViewById(com.midarel.cloth.hi.R.id.order_message_content);
        orderMessageLinear = (LinearLayout) rootView.findViewById(com.midarel.cloth.hi.R.id.order_message);
        orderMessageLinear.setOnClickListener(this);

        systemImageView = (ImageView) rootView.findViewById(com.midarel.cloth.hi.R.id.system_msg_img);
        systemTitleView = (TextView) rootView.findViewById(com.midarel.cloth.hi.R.id.system_msg_title_tv);
        systemContentView = (TextView) rootView.findViewById(com.midarel.cloth.hi.R.id.system_msg_content_tv);
        sysMessageLinear = (LinearLayout) rootView.findViewById(com.midarel.cloth.hi.R.id.system_msg_linear);
        sysMessageLinear.setOnClickListener(this);

        // Only the quote row gets the "no new messages" placeholder here; the order and system
        // rows keep their layout defaults until the first PushFragmentPushEvent.
        quoteContentView.setText("无新消息");

        fragment = NimRecentContactsFragment.newInstance();
        // Tapping a recent contact opens a chat between the logged-in user and that account.
        fragment.setListener(new NimRecentContactsFragment.OnContactItemClickListener() {

            @Override
            public void onClick(String currentAccount) {
                NIMUtils.startChat(context, LoginManager.getInstance().getUserLoginInfo(), currentAccount);
            }
        });
        // Attaches the chat list into the chat_fragment container under a fixed tag;
        // IMReLoginEvent later calls refresh on this same instance.
        FragmentMangerHelper.addFragment(fm, com.midarel.cloth.hi.R.id.chat_fragment, fragment, "NimRecentContactsFragment");
        MessageManager.getInstance().pushFragmentStart();
    }

    @Override
    public void initData() {
        // Paired with the unregister in onDestroy. Both subscriber methods use views bound in
        // initFragmentUI and the table managers assigned at the end of this method.
        EventBus.getDefault().register(this);
        // Logs in with the account id and token stored on the current user. The callback calls
        // changeImLogin for any Boolean result, true or false.
        NIMUtils.nimLogin(new NimLoginInfo(LoginManager.getInstance().getUser().getIm().getAccid(), LoginManager.getInstance().getUser().getIm().getToken()), new DataResponseListener<Boolean>() {
            @Override
            public void response(Boolean data) {
                MessageManager.getInstance().changeImLogin();
            }
        });
        // Tables are looked up by name and cast to their concrete managers, which flushSystemView
        // and flushOrderView query.
        this.systemMsgManager = (SystemMsgManager) DBManager.getInstance().getTable("system_msg");
        this.orderMsgManager = (OrderMsgManager) DBManager.getInstance().getTable("order_msg");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep a reference to the destroyed fragment and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Ids other than the three rows fall through, with only super.onClick having run.
        if (id == com.midarel.cloth.hi.R.id.system_msg_linear) {
            CommonUtils.jumpTo(context, SystemPushActivity.class);
        } else if (id == com.midarel.cloth.hi.R.id.order_message) {
            CommonUtils.jumpTo(context, OrderPushActivity.class);
        } else if (id == com.midarel.cloth.hi.R.id.quote_message) {
            CommonUtils.jumpTo(context, RecvQuoteListActivity.class);
        }
    }

    /**
     * Always attaches an empty Bundle, so initTitle sees non-null arguments and shows the back
     * arrow by default.
     */
    public static Fragment newInstance() {
        PushFragment fragment = new PushFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fills the system row for the current account id from the local table. It shows the first
     * message's title, or the placeholder when there is none, and uses the "new" icon whenever
     * isHasNewMessage reports unseen messages.
     */
    private void flushSystemView() {
        String[] useAccountIds = {LoginManager.getInstance().getUser().getAccountId()};
        SystemMsgInfo msgInfo = this.systemMsgManager.getFirstMsg(useAccountIds);
        if (msgInfo != null) {
            systemContentView.setText(msgInfo.getMsgTitle());
        } else {
            systemContentView.setText("无新消息");
        }
        boolean hasNew = systemMsgManager.isHasNewMessage(useAccountIds);
        if (hasNew) {
            systemImageView.setImageResource(com.midarel.cloth.hi.R.drawable.message_system_new);
        } else {
            systemImageView.setImageResource(com.midarel.cloth.hi.R.drawable.message_system);
        }
    }

    /**
     * Unlike the other two rows, this one is filled asynchronously through QuoteManager. The
     * icon's new or plain state comes from the event flag, not from the response.
     */
    private void flushQuoteView(final boolean hasNewQuote) {

        QuoteManager.getInstance().getFirstInfo(context, new ServerResponseListener<NewPurchaseInfo>() {
            @Override
            public void onSuccess(NewPurchaseInfo data) {
                if (hasNewQuote) {
                    quoteImageView.setImageResource(com.midarel.cloth.hi.R.drawable.message_offer_new);
                } else {
                    quoteImageView.setImageResource(com.midarel.cloth.hi.R.drawable.message_offer);
                }
                // A result with a blank id counts as empty, the same as null, and shows the
                // placeholder.
                if (data == null || CommonUtils.isBlank(data.getId())) {
                    quoteContentView.setText("无新消息");
                } else {
                    quoteContentView.setText(data.getTitle());
                }
            }

            // On failure or error the row keeps whatever text and icon it had before.
            @Override
            public void onFailed(String error, String errorcode) {

            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Same pattern as flushSystemView but against the order table; the row shows the first
     * message's order status text.
     */
    private void flushOrderView() {
        String[] useAccountIds = {LoginManager.getInstance().getUser().getAccountId()};
        OrderMsgInfo msgInfo = this.orderMsgManager.getFirstMsg(useAccountIds);
        if (msgInfo != null) {
            orderContentView.setText(msgInfo.getOrderStatus());
        } else {
            orderContentView.setText("无新消息");
        }
        boolean hasNew = orderMsgManager.isHasNewMessage(useAccountIds);
        if (hasNew) {
            orderImageView.setImageResource(com.midarel.cloth.hi.R.drawable.msg_order_new);
        } else {
            orderImageView.setImageResource(com.midarel.cloth.hi.R.drawable.msg_order);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Scrolls back to the top on every resume so the summary rows are in view.
        scrollView.smoothScrollTo(0, 0);
    }

    @Subscribe
    public void onEventMainThread(PushFragmentPushEvent event) {
        flushQuoteView(event.hasNewQuote);
        flushSystemView();
        flushOrderView();
    }

    @Subscribe
    public void onEventMainThread(IMReLoginEvent event) {
        // Reloads the embedded recent-contacts list after an IM re-login.
        fragment.refresh();
    }

    @Override
    public String getTrackerName() {
        // Same label as the toolbar title.
        return "消息中心";
    }

    @Override
    public boolean isTracker() {
        return true;
    }
}
