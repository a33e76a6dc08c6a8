/*
 * Shows the detail page for one purchase request on top of QuotePurchaseDetailActivity, adding
 * unread-message bookkeeping, a grid of clickable labels, an overflow menu and sharing. initData
 * runs after the base setup and, for screens opened from a message, lowers a stored unread
 * counter. initUI binds the extra views that initViewData later shows or hides once the base
 * supplies the loaded NewPurchaseInfo. showPopWindow's share entry builds a ShareHelper and keeps
 * it in a field, so onActivityResult can pass share results back to it.
 */
package com.midarel.purchase.ui.detail;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.data.manager.message.MessageManager;
import com.midarel.eventbus.events.StrEvent;
import com.midarel.lib.data.NetConstManager;
import com.midarel.lib.model.base.ImageInfo;
import com.midarel.lib.ui.widget.GridViewForScrollView;
import com.midarel.lib.ui.widget.window.MorePopWindow;
import com.midarel.lib.util.tracker.CountManager;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.ui.ShareHelper;
import com.midarel.manager.login.LoginManager;
import com.midarel.model.purchase.NewPurchaseInfo;
import com.midarel.purchase.ui.list.PurchaseKeywordActivity;
import com.midarel.route.arouter.ARouterHelper;
import com.midarel.trade.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/activity_purchase/purchase_detail")
public class PurchaseDetailActivity extends QuotePurchaseDetailActivity implements View.OnClickListener {


    private ShareHelper shareHelper;
    private View bottomLine;
    private TextView isFindTv;
    private GridViewForScrollView labelGrid;
    private LinearLayout labelLinear;
    private ArrayList<String> labelList;

    @Override
    public void initData() {
        super.initData();

        // The launching intent must carry extras, because getExtras() is dereferenced directly;
        // isMsg defaults to false when the key is missing.
        boolean isMsg = getIntent().getExtras().getBoolean("isMsg", false);
        if (isMsg) {

            // 标记这一条消息为已读
            SharedPreferences sp = context.getSharedPreferences(
                    ".tnc", 0);

            // The stored unread count is lowered by one but never below zero: 3 becomes 2, and 0
            // stays 0.
            int count = sp.getInt("hasNewPurchase",
                    0);
            if (count > 0) {
                count--;
            }

            // 保存到SP中
            SharedPreferences.Editor editor1 = sp.edit();
            editor1.putInt("hasNewPurchase", count);
            // commit() writes synchronously, so the lowered count is saved before MessageManager
            // is told the purchase message was read.
            editor1.commit();

            MessageManager.getInstance().newMsgRead(MessageManager.NewMsgType.purchase);
        }

    }

    @Override
    public void initUI() {
        super.initUI();
        bottomLine = findViewById(R.id.bottom_line);
        isFindTv = (TextView) findViewById(R.id.is_find_tv);
        labelGrid = (GridViewForScrollView) findViewById(R.id.label_grid);
        labelLinear = (LinearLayout) findViewById(R.id.label_title_linear);
    }


    @Override
    protected void initViewData(final NewPurchaseInfo purchaseInfo) {
        super.initViewData(purchaseInfo);
        // When the purchase already has quotes, the whole label section (grid and title row) is
        // hidden; the labels are only shown for unquoted purchases.
        if (this.purchaseInfo.getQuoteList() != null && !this.purchaseInfo.getQuoteList().isEmpty()) {
            labelGrid.setVisibility(View.GONE);
            labelLinear.setVisibility(View.GONE);
        } else {
            // Kept in a field because MyAdapter and the item click listener both read labelList
            // after this method returns.
            labelList = purchaseInfo.getBookNameList();
            if (labelList != null && !labelList.isEmpty()) {
                labelGrid.setVisibility(View.VISIBLE);
                labelLinear.setVisibility(View.VISIBLE);
                MyAdapter adapter = new MyAdapter();
                labelGrid.setAdapter(adapter);
                labelGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Bundle bundle = new Bundle();
                        // The grid position indexes labelList directly, because the adapter's
                        // count is exactly labelList.size(); the chosen name is passed to
                        // PurchaseKeywordActivity under "bookName".
                        bundle.putString("bookName", labelList.get(position));
                        CommonUtils.jumpTo(context, PurchaseKeywordActivity.class, bundle);
                    }
                });
            }
        }

        // Every link in the accid chain is null-checked first; when the purchase's IM account
        // equals the logged-in user's, the action buttons, the is-find text and the bottom line
        // are hidden.
        if (this.purchaseInfo.getIm() != null && LoginManager.getInstance().getUser() != null && LoginManager.getInstance().getUser().getIm() != null) {
            if (this.purchaseInfo.getIm().getAccid().equals(LoginManager.getInstance().getUser().getIm().getAccid())) {
                btnLinear.setVisibility(View.GONE);
                isFindTv.setVisibility(View.GONE);
                bottomLine.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void showPopWindow(View v) {

        // builder() is called before any addItem, and the items are chained because addItem
        // returns the window.
        MorePopWindow morePopWindow = new MorePopWindow(context);
        morePopWindow.builder();

        morePopWindow.addItem("消息", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMTracker.sendEvent(context, "message_center", "screen_name", "采购详情页");
                ARouterHelper.build("/activity_main/push").navigation();
            }
        }).addItem("分享", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 统计信息接口
                CountManager.getInstance().sendClickEvent(context, purchaseId, "buy", "share");
                UMTracker.sendEvent(context, "social_share", "screen_name", "采购详情页");
                // The share entry uses the purchaseInfo and purchaseId fields held by the base
                // class.
                showShareDialog(purchaseInfo);
            }
        }).addItem("首页", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The JUMP_TO_MAIN event is posted before navigating to the main screen, and this
                // screen is then finished.
                EventBus.getDefault().post(new StrEvent("JUMP_TO_MAIN"));
                ARouterHelper.build("/activity_main/main").navigation();
                context.finish();
            }
        });
        // The menu drops below the anchor view, shifted 150 pixels left and 10 pixels down.
        morePopWindow.showAsDropDown(v, -150, 10);

    }


    /**
     * Reads the labelList field live on every call, so it must be set before the adapter is
     * attached; item ids are always 0, and clicks rely on position instead.
     */
    public class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return labelList.size();
        }

        @Override
        public Object getItem(int position) {
            return labelList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given and inflates item_grid_label only when
            // convertView is null.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_label, parent, false);
            }
            TextView nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            nameTv.setText(labelList.get(position));
            return convertView;
        }
    }


    private void showShareDialog(NewPurchaseInfo purchaseInfo) {
        // The share link is built from the purchase id plus the share source and fc values from
        // NetConstManager.
        String shareUrl = "https://m.tnc.com.cn/buyoffer/detail-qfc-" + purchaseInfo.getId() + ".html?f="
                + NetConstManager.getNetConst().getShareRs() + "&fc="
                + NetConstManager.getNetConst().getFc();
        String shareTitle = "有商家向你采购面料哦~";

        String shareContent = "";
        if (purchaseInfo != null) {
            // The description is used as share text when non-empty, otherwise a fixed fallback
            // sentence; getInfo() must not return null.
            if (!purchaseInfo.getInfo().isEmpty()) {
                shareContent = purchaseInfo.getInfo();
            } else {
                shareContent = "分享一条最新的采购需求给你";
            }
        }

        String shareIconUrl;

        // The share icon is the small URL of the first image, or the default share icon from
        // NetConstManager when the purchase has no images.
        if (purchaseInfo.getImages().isEmpty()) {
            shareIconUrl = NetConstManager.getNetConst().getShareIconUrl();
        } else {
            ImageInfo imgInfo = purchaseInfo.getImages().get(0);
            shareIconUrl = imgInfo.getSmallImgUrl();
        }
        // Stored in the field so onActivityResult can pass the result of the share dialog to this
        // same helper.
        shareHelper = new ShareHelper(this, shareTitle, shareContent, shareIconUrl,
                shareUrl, "采购详情页");
        shareHelper.showShareDialog();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are only passed on after a share dialog has been opened at least once; before
        // that shareHelper is null.
        if (shareHelper != null) {
            shareHelper.callback(requestCode, resultCode, data);
        }
    }

    @Override
    public String getTrackerName() {
        // The same screen name used in the UMTracker events of the overflow menu.
        return "采购详情页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }
}
