/*
 * Feeds a list for one subscription keyword. Row 0 is a header that subscribes to or unsubscribes
 * from the keyword bookName and turns push on or off for it. Every later row shows one
 * OldPurchaseInfo from mPurchaseList, with favourite, share and quote actions. Positions are
 * shifted by one, so position p above zero shows list index p - 1. Server calls go through
 * SubscribeManager and PurchaseManager with ServerResponseListener callbacks, which update the
 * visible widgets and post BookEvent or FavPurchaseEvent on the default EventBus.
 */
package com.midarel.purchase.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.data.yb.event.BookEvent;
import com.netease.nim.uikit.common.ui.widget.SwitchButton;
import com.midarel.eventbus.events.FavPurchaseEvent;
import com.midarel.lib.data.NetConstManager;
import com.midarel.lib.ui.base.WebViewActivity;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.ui.widget.ActionSheetDialog;
import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.util.tracker.CountManager;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.lib.utils.ui.ShareHelper;
import com.midarel.manager.login.LoginManager;
import com.midarel.manager.purchase.PurchaseManager;
import com.midarel.manager.subscribe.SubscribeManager;
import com.midarel.model.purchase.NewPurchaseInfo;
import com.midarel.model.purchase.OldPurchaseInfo;
import com.midarel.quote.ui.QuoteActivity;
import com.midarel.route.arouter.ARouterHelper;
import com.midarel.trade.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

public class PurchaseKeywordAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The caller's list, kept as passed with no copy made here; getCount and getView read it on
     * every call, so its current contents decide the rows.
     */
    private ArrayList<OldPurchaseInfo> mPurchaseList;
    /**
     * Whether bookName is subscribed. It picks the header's look each time the header is built,
     * and the subscribe and cancel callbacks rewrite it so a rebuilt header matches the server
     * result.
     */
    public boolean isBook;
    /**
     * Starting state of the header's push switch, read on each header build; the listeners in this
     * class set the switch widget directly and leave this field as it was.
     */
    public boolean isPush;
    public String bookName;
    /**
     * Holds the helper created by the latest showShareDialog call; each share replaces it.
     */
    public ShareHelper shareHelper;

    /**
     * Argument order is list, context, isPush, isBook, bookName, while the fields are assigned in
     * a different order, so callers must keep the two booleans apart.
     */
    public PurchaseKeywordAdapter(ArrayList<OldPurchaseInfo> mPurchaseList, Context mContext, boolean isPush, boolean isBook, String bookName) {
        this.mContext = mContext;
        this.mPurchaseList = mPurchaseList;
        this.isBook = isBook;
        this.isPush = isPush;
        this.bookName = bookName;
    }

    @Override
    public int getCount() {
        // One extra row for the header: 3 purchases give a count of 4, and an empty list still
        // shows the header alone.
        return mPurchaseList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so nothing may use getItem to reach a purchase; rows
        // read mPurchaseList directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every position gets the same id, the row count: with 3 purchases, each row reports 4.
        return mPurchaseList.size() + 1;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // The header is inflated fresh on each call and convertView is ignored, so its widgets and
        // listeners always reflect the current isBook, isPush and bookName.
        if (position == 0) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_content_keyword, parent, false);
            LinearLayout pushLinear = view.findViewById(R.id.push_linear);
            LinearLayout bookLinear = view.findViewById(R.id.book_linear);
            TextView bookStateTv = view.findViewById(R.id.book_state_tv);
            TextView bookNameTv = view.findViewById(R.id.book_name_tv);
            ImageView bookStateImg = view.findViewById(R.id.book_state_img);
            SwitchButton switchBtn = view.findViewById(R.id.switch_btn);
            bookNameTv.setText(bookName);
            // A subscribed keyword shows the push row, a selected book button, the subscribed
            // label and a tick; otherwise the push row is gone and a plus icon invites
            // subscribing.
            if (isBook) {
                pushLinear.setVisibility(View.VISIBLE);
                bookLinear.setSelected(true);
                bookStateTv.setText("已订阅此类采购");
                bookStateImg.setImageResource(R.drawable.icon_tick_blue);
            } else {
                pushLinear.setVisibility(View.GONE);
                bookLinear.setSelected(false);
                bookStateTv.setText("订阅此类采购");
                bookStateImg.setImageResource(R.drawable.icon_plus_blue);
            }
            if (isPush) {
                switchBtn.setCheck(true);
            } else {
                switchBtn.setCheck(false);
            }
            // The book button toggles the subscription. Its selected state, not isBook, decides
            // which server call runs.
            bookLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!bookLinear.isSelected()) {
                        // The keyword goes as a one-element list, tied to the logged-in user's
                        // account id.
                        SubscribeManager.getInstance().saveBook(mContext, Arrays.asList(bookName),
                                LoginManager.getInstance().getUser().getAccountId(), new ServerResponseListener<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean aBoolean) {
                                        // Only a true result changes the UI; false leaves the
                                        // header as it was with no message.
                                        if (aBoolean) {
                                            isBook = true;
                                            pushLinear.setVisibility(View.VISIBLE);
                                            // A new subscription shows push as switched on, and
                                            // the push row becomes visible in the same step.
                                            switchBtn.setCheck(true);
                                            bookLinear.setSelected(true);
                                            bookStateTv.setText("已订阅此类采购");
                                            bookStateImg.setImageResource(R.drawable.icon_tick_blue);
                                            Toast.makeText(mContext, "订阅专题成功~", Toast.LENGTH_SHORT).show();
                                            // Subscribing posts a plain refresh event, while
                                            // cancelling posts item_delete with the keyword so
                                            // listeners can drop that one entry.
                                            EventBus.getDefault().post(new BookEvent(BookEvent.Action.refresh));
                                        }
                                    }

                                    @Override
                                    public void onFailed(String s, String s1) {
                                        // The second argument, the server message, is what the
                                        // user sees; the first is not used.
                                        ToastUtil.showToast(s1);
                                    }

                                    @Override
                                    public void onError() {

                                    }
                                });
                    } else {
                        // Cancelling needs only the keyword, with no account id, unlike saveBook.
                        SubscribeManager.getInstance().cancelBook(mContext, bookName, new ServerResponseListener<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                if (aBoolean) {
                                    isBook = false;
                                    pushLinear.setVisibility(View.GONE);
                                    switchBtn.setCheck(false);
                                    bookLinear.setSelected(false);
                                    bookStateTv.setText("订阅此类采购");
                                    bookStateImg.setImageResource(R.drawable.icon_plus_blue);
                                    Toast.makeText(mContext, "取消订阅成功~", Toast.LENGTH_SHORT).show();
                                    EventBus.getDefault().post(new BookEvent(BookEvent.Action.item_delete, bookName));
                                }
                            }

                            @Override
                            public void onFailed(String s, String s1) {
                                ToastUtil.showToast(s1);
                            }

                            @Override
                            public void onError() {

                            }
                        });
                    }
                }
            });

            // Each switch change sends the new state for bookName to the server at once.
            switchBtn.setOnChangedListener(new SwitchButton.OnChangedListener() {
                @Override
                public void OnChanged(View v, final boolean checkState) {
                    SubscribeManager.getInstance().updatePushStatus(mContext, bookName, checkState, new ServerResponseListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean obj) {
                            // The posted action mirrors the requested state: true gives
                            // item_push_on, false gives item_push_off, both carrying the keyword.
                            EventBus.getDefault().post(new BookEvent(checkState ? BookEvent.Action.item_push_on : BookEvent.Action.item_push_off, bookName));
                        }

                        @Override
                        public void onFailed(String code, String message) {
                            // On a server refusal the switch is put back to the opposite of the
                            // requested state, so it shows what the server still holds.
                            switchBtn.setCheck(!checkState);
                            Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError() {

                        }
                    });
                }
            });
        } else {
            // The header view never gets a tag, so if it is handed back as convertView for a
            // purchase row, the null tag forces a fresh purchase layout instead of reusing the
            // header.
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.pur_item_list_search, parent, false);
            }
            ViewHolder holder = null;
            Object o = convertView.getTag();
            if (o != null) {
                holder = (ViewHolder) o;
            }

            // Views are looked up only once per inflated purchase layout and then cached in the
            // tag for later binds.
            if (holder == null) {
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.img_item_purchase_logo);
                holder.purchaseTitle = (TextView) convertView.findViewById(R.id.tv_item_purchase_name);
                holder.state = (TextView) convertView.findViewById(R.id.tv_item_purchase_state);
                holder.num = (TextView) convertView.findViewById(R.id.tv_item_purchase_num);
                holder.pubTime = (TextView) convertView.findViewById(R.id.tv_item_purchase_pub_day);
                holder.address = (TextView) convertView.findViewById(R.id.tv_item_purchase_address);
                holder.transImg = convertView.findViewById(R.id.trans_img);
                holder.isFindTv = (TextView) convertView.findViewById(R.id.found_tv);
                holder.isTextileTv = (TextView) convertView.findViewById(R.id.is_textile_tv);
                holder.labelLinear = (LinearLayout) convertView.findViewById(R.id.label_linear);
                holder.labelTv = (TextView) convertView.findViewById(R.id.label_tv);
                holder.labelImg = (ImageView) convertView.findViewById(R.id.first_item_icon_img);
                holder.favLinear = (LinearLayout) convertView.findViewById(R.id.fav_linear);
                holder.facImg = (ImageView) convertView.findViewById(R.id.fav_icon);
                holder.favTv = (TextView) convertView.findViewById(R.id.fav_tv);
                holder.shareLinear = (LinearLayout) convertView.findViewById(R.id.share_linear);
                holder.quoteStateTv = (TextView) convertView.findViewById(R.id.gap_tv);
                holder.quoteImg = (ImageView) convertView.findViewById(R.id.gap_icon);
                holder.bottomLinear = (LinearLayout) convertView.findViewById(R.id.bottom_linear);
                convertView.setTag(holder);
            }
            // Shift past the header: position 1 reads index 0, position 4 reads index 3.
            final OldPurchaseInfo purchaseInfo = mPurchaseList.get(position - 1);
            // The label block is always hidden and the action bar always shown in this list, reset
            // on every bind because the view may be recycled.
            holder.labelLinear.setVisibility(View.GONE);
            holder.bottomLinear.setVisibility(View.VISIBLE);
            // 收藏
            holder.favLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Quote state "3" falls to the default case of the quote switch below, which
                    // labels the purchase as the user's own; such a purchase can't be favourited.
                    if (purchaseInfo.getIsQuote().equals("3")) {
                        Toast.makeText(mContext, "不能收藏自己的采购~", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // favLinear's selected state, set from getIsCollect during binding, decides
                    // whether this click removes or adds the favourite.
                    if (view.isSelected()) {
                        PurchaseManager.getInstance().disFavPurchaseInfo(mContext, purchaseInfo.getTradeInfoId(),
                                LoginManager.getInstance().getUser().getAccountId(), new ServerResponseListener<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean obj) {
                                        // The event carries the trade id and the new state so
                                        // other screens can update the same purchase.
                                        EventBus.getDefault().post(new FavPurchaseEvent(false, purchaseInfo.getTradeInfoId()));
                                        view.setSelected(false);
                                        Toast.makeText(mContext, "取消收藏成功~", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onFailed(String code, String message) {
                                        Toast.makeText(mContext, "取消收藏失败！", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onError() {

                                    }
                                });
                    } else {
                        // Adding a favourite sends the trade id and name and relies on the current
                        // session for the account, unlike the removal call, which passes the
                        // account id.
                        PurchaseManager.getInstance().favPurchaseInfo(mContext, purchaseInfo.getTradeInfoId(), purchaseInfo.getTradeInfoName(),
                                new ServerResponseListener<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean obj) {
                                        EventBus.getDefault().post(new FavPurchaseEvent(true, purchaseInfo.getTradeInfoId()));
                                        Toast.makeText(mContext, "收藏成功~", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onFailed(String code, String message) {
                                        Toast.makeText(mContext, "收藏失败！", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onError() {

                                    }
                                });
                    }
                }

            });

            // Only "0" or "false" count as not favourited; any other string shows the item as
            // favourited.
            if (purchaseInfo.getIsCollect().equals("0") || purchaseInfo.getIsCollect().equals("false")) {
                holder.facImg.setImageResource(R.drawable.icon_disfav);
                holder.favLinear.setSelected(false);
                holder.favTv.setText("收藏");
            } else {
                holder.facImg.setImageResource(R.drawable.icon_fav);
                holder.favLinear.setSelected(true);
                holder.favTv.setText("已收藏");
            }
            //分享
            holder.shareLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The share click is counted under the buy category before the dialog opens.
                    CountManager.getInstance().sendClickEvent(mContext, purchaseInfo.getTradeInfoId(), "buy", "share");
                    showShareDialog(purchaseInfo);
                }
            });

            // 报价
            holder.quoteStateTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the not-yet-quoted state "0" reacts to a tap; every other state ignores
                    // clicks.
                    if (purchaseInfo.getIsQuote().equals("0")) {//未报价状态
                        if (LoginManager.getInstance().isShopOpen()) {
                            // The purchase is converted and stored on the PurchaseManager
                            // singleton before QuoteActivity is started, since the jump itself
                            // carries no extras.
                            PurchaseManager.getInstance().setPurchaseInfo(transOldToNew(purchaseInfo));
                            CommonUtils.jumpTo(mContext, QuoteActivity.class);
                        } else {
                            // Without an open shop the user gets a sheet with two items: open a
                            // shop, or read the permission rules.
                            new ActionSheetDialog(mContext).builder().setTitle("友情提示:开通商铺后才可进行此操作").addSheetItem("开通商铺", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    Bundle bundle;

                                    bundle = new Bundle();
                                    // Company status sets the bundle: "-1" opens the form as not
                                    // editable with no state, while "0", "2" and "1" open it
                                    // editable with a matching state label. Any other value leaves
                                    // the bundle empty.
                                    switch (LoginManager.getInstance().getPersonalInfo().getCompStatus()) {
                                        case "-1":
                                            bundle.putBoolean("isEdit", false);
                                            break;
                                        case "0":
                                            bundle.putBoolean("isEdit", true);
                                            bundle.putString("state", "审核中");
                                            break;
                                        case "2":
                                            bundle.putBoolean("isEdit", true);
                                            bundle.putString("state", "审核驳回");
                                            break;
                                        case "1":
                                            bundle.putBoolean("isEdit", true);
                                            bundle.putString("state", "运营中");
                                            break;
                                    }
                                    ARouterHelper.build("/activity_company_open/open").with(bundle).navigation();
                                }
                            }).addSheetItem("查看权限", ActionSheetDialog.SheetItemColor.GREY, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    Bundle bundle;
                                    bundle = new Bundle();
                                    // Opens the permission page in WebViewActivity with a title
                                    // and shareType 4.
                                    bundle.putString("url", "https://img.shop.example/static/prj/mobile/useguide/html/authority.html");
                                    bundle.putString("title", "权限说明");
                                    bundle.putInt("shareType", 4);
                                    CommonUtils.jumpTo(mContext, WebViewActivity.class, bundle);
                                }
                            }).show();
                        }
                    }
                }
            });
            // Quote state sets the quote control: "0" shows the quote text with its icon, "1"
            // shows the already-quoted text without the icon, and "2" hides both.
            switch (purchaseInfo.getIsQuote()) {
                case "0":
                    holder.quoteStateTv.setVisibility(View.VISIBLE);
                    holder.quoteImg.setVisibility(View.VISIBLE);
                    holder.quoteStateTv.setText("报价");
                    break;
                case "1":
                    holder.quoteStateTv.setVisibility(View.VISIBLE);
                    holder.quoteStateTv.setText("您已报价");
                    holder.quoteImg.setVisibility(View.GONE);
                    break;
                case "2":
                    holder.quoteStateTv.setVisibility(View.GONE);
                    holder.quoteImg.setVisibility(View.GONE);
                    break;
                // Any other value, including "3", shows the own-purchase text without the icon;
                // the click handler above ignores taps in this state.
                default:
                    holder.quoteStateTv.setVisibility(View.VISIBLE);
                    holder.quoteImg.setVisibility(View.GONE);
                    holder.quoteStateTv.setText("此条采购是您发布的");
                    break;
            }
            holder.pubTime.setText(purchaseInfo.getPublicTimeString());
            // The region line is hidden when the region string is empty, so no blank row is left
            // behind.
            if (!purchaseInfo.getRegion().isEmpty()) {
                holder.address.setVisibility(View.VISIBLE);
                holder.address.setText(purchaseInfo.getRegion());
            } else {
                holder.address.setVisibility(View.GONE);
            }
            // An empty supply amount shows the unlimited placeholder instead; both branches make
            // the amount and its label visible, which matters on recycled views.
            if (!"".equals(purchaseInfo.getSupplyAmount())) {
                holder.num.setVisibility(View.VISIBLE);
                holder.state.setVisibility(View.VISIBLE);
                holder.num.setText(purchaseInfo.getSupplyAmount());
            } else {
                holder.num.setVisibility(View.VISIBLE);
                holder.state.setVisibility(View.VISIBLE);
                holder.num.setText("不限");
            }
            // The textile marker shows for "true" or "1" and is hidden for any other flag value.
            if (purchaseInfo.getTextileFlag().equals("true") || purchaseInfo.getTextileFlag().equals("1")) {
                holder.isTextileTv.setVisibility(View.VISIBLE);
            } else {
                holder.isTextileTv.setVisibility(View.GONE);
            }
            holder.purchaseTitle.setText(purchaseInfo.getTradeInfoName());
            // A missing image, or one whose origin ends in the no-picture file, passes an empty
            // URL, leaving purchase_load_img as the placeholder argument.
            if (purchaseInfo.getImage() != null && !purchaseInfo.getImage().getOrigin().endsWith("tnc_nopic.png")) {
                ImageLoaderHelper.displayImage(mContext, purchaseInfo.getImage().getOrigin(), holder.image, R.drawable.purchase_load_img);
            } else {
                ImageLoaderHelper.displayImage(mContext, "", holder.image, R.drawable.purchase_load_img);
            }

            // Only findStatus 1 shows the overlay image and the found label; any other value hides
            // both.
            if (purchaseInfo.getFindStatus() == 1) {
                holder.transImg.setVisibility(View.VISIBLE);
                holder.isFindTv.setVisibility(View.VISIBLE);
            } else {
                holder.transImg.setVisibility(View.GONE);
                holder.isFindTv.setVisibility(View.GONE);
            }

            // The recycled or freshly inflated purchase view becomes the returned row.
            view = convertView;
        }
        return view;
    }

    /**
     * Caches the purchase row's child views so that binds after the first skip findViewById;
     * facImg is the favourite icon.
     */
    class ViewHolder {
        ImageView image;
        TextView purchaseTitle, state, num, pubTime, address, isFindTv, isTextileTv;
        View transImg;
        LinearLayout favLinear, shareLinear, labelLinear, bottomLinear;
        TextView quoteStateTv, labelTv, favTv;
        ImageView quoteImg, labelImg, facImg;
    }

    /**
     * Builds the share link from the trade id plus two tracking values from NetConstManager, then
     * opens the ShareHelper dialog.
     */
    private void showShareDialog(OldPurchaseInfo info) {
        String shareUrl = "https://m.shop.example/buyoffer/detail-qfc-" + info.getTradeInfoId() + ".html?f=" + NetConstManager.getNetConst().getShareRs()
                + "&fc=" + NetConstManager.getNetConst().getFc();

        String shareContent = "";
        // Blank trade content falls back to a generic share sentence.
        if (info != null) {
            shareContent = CommonUtils.isBlank(info.getTradeContent()) ? "分享一条最新的采购需求给你" : info.getTradeContent();
        }

        // Uses the purchase's own image when it has a non-blank origin; otherwise it uses the
        // default share icon from NetConstManager.
        String shareIconUrl = (info.getImage() != null && !CommonUtils.isBlank(info.getImage().getOrigin())) ? info.getImage().getOrigin() : NetConstManager.getNetConst().getShareIconUrl();

        // mContext is cast to Activity, so the adapter must be built with an Activity context, or
        // sharing fails with a ClassCastException.
        shareHelper = new ShareHelper((Activity) mContext, "有商家向你采购面料哦~", shareContent, shareIconUrl, shareUrl, "采购详情页");
        shareHelper.showShareDialog();
    }

    /**
     * Copies only the quote list, the trade id as the id, and the category code into a new
     * NewPurchaseInfo; all other fields of the result keep their defaults.
     */
    private NewPurchaseInfo transOldToNew(OldPurchaseInfo oldPurchaseInfo) {
        NewPurchaseInfo newPurchaseInfo = new NewPurchaseInfo();
        newPurchaseInfo.setQuoteList(oldPurchaseInfo.getQuoteList());
        newPurchaseInfo.setId(oldPurchaseInfo.getTradeInfoId());
        newPurchaseInfo.setCateCode(oldPurchaseInfo.getCateCode());
        return newPurchaseInfo;
    }
}
