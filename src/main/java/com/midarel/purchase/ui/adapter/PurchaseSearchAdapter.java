/*
 * Binds a list of OldPurchaseInfo records to rows of an adapter view, using one inflated row
 * layout per record. getView reuses each row through a ViewHolder kept in the view tag, then fills
 * the label, favourite, share, quote, region, amount, textile, image and found-status views from
 * the record. The click listeners attached on each bind call PurchaseManager to change favourites
 * or set up a quote, post a FavPurchaseEvent on EventBus after a favourite change succeeds, send
 * tracking events, and open other screens through CommonUtils.jumpTo or ARouterHelper. The
 * constructor used decides the row mode: a type other than -1 turns position 0 into a section
 * header, hasLabel false hides the label bar, and a tracker name tags the analytics events.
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

import com.midarel.eventbus.events.FavPurchaseEvent;
import com.midarel.lib.data.NetConstManager;
import com.midarel.lib.ui.base.WebViewActivity;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.ui.widget.ActionSheetDialog;
import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.util.tracker.CountManager;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.ui.ShareHelper;
import com.midarel.manager.login.LoginManager;
import com.midarel.manager.purchase.PurchaseManager;
import com.midarel.model.purchase.NewPurchaseInfo;
import com.midarel.model.purchase.OldPurchaseInfo;
import com.midarel.purchase.ui.list.HotPurchaseListActivity;
import com.midarel.purchase.ui.list.PurchaseKeywordActivity;
import com.midarel.purchase.ui.list.TexturePurchaseListActivity;
import com.midarel.quote.ui.QuoteActivity;
import com.midarel.route.arouter.ARouterHelper;
import com.midarel.trade.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Each constructor sets the shared list and context plus at most one mode field. The other fields
 * keep their initial values (type -1, hasLabel true, trackerName unchanged), so one adapter cannot
 * combine a header type with a tracker name.
 */
@SuppressWarnings("ALL")
public class PurchaseSearchAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, and read directly by getCount and getView. Changes the owner
     * makes to it show up after notifyDataSetChanged.
     */
    private ArrayList<OldPurchaseInfo> mPurchaseList;
    /**
     * A value of -1 means there is no header row. Any other value makes position 0 a header: 0
     * opens TexturePurchaseListActivity, and every other value opens HotPurchaseListActivity.
     */
    private int type = -1;
    /**
     * Sent as the screen_name parameter of tracking events and passed to ShareHelper. Favourite
     * and quote events are sent only when it is not blank, but the share event is sent in every
     * case.
     */
    private String trackerName = "";
    /**
     * Holds the helper from the latest share click and is replaced on each share. It stays null
     * until the first share.
     */
    public ShareHelper shareHelper;

    private boolean hasLabel = true;    //采购上面是否带标签

    /**
     * Used for inflation, toasts, tracking and navigation. showShareDialog casts it to Activity,
     * so sharing needs an Activity context.
     */
    private Context mContext;

    public PurchaseSearchAdapter(ArrayList<OldPurchaseInfo> mPurchaseList, Context mContext) {
        this.mContext = mContext;
        this.mPurchaseList = mPurchaseList;
    }

    public PurchaseSearchAdapter(ArrayList<OldPurchaseInfo> mPurchaseList, Context mContext, boolean hasLabel) {
        this.mContext = mContext;
        this.mPurchaseList = mPurchaseList;
        this.hasLabel = hasLabel;
    }

    public PurchaseSearchAdapter(ArrayList<OldPurchaseInfo> mPurchaseList, Context mContext, int type) {
        this.mContext = mContext;
        this.mPurchaseList = mPurchaseList;
        this.type = type;
    }

    public PurchaseSearchAdapter(ArrayList<OldPurchaseInfo> mPurchaseList, Context mContext, String trackerName) {
        this.mContext = mContext;
        this.mPurchaseList = mPurchaseList;
        this.trackerName = trackerName;
    }

    @Override
    public int getCount() {
        // The row count follows the list size, so the list passed to the constructor must not be
        // null.
        return mPurchaseList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return mPurchaseList.size();
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row skips inflation. Because the same view may have shown another record,
        // every branch below sets each visibility, text and listener again instead of relying on
        // layout defaults.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.pur_item_list_search, parent, false);
        }

        ViewHolder holder = null;
        Object object = convertView.getTag();

        // A tag exists only after a previous bind of this view, so the holder and its findViewById
        // lookups are created once per inflated row.
        if (object != null) {
            holder = (ViewHolder) object;
        }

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

            holder.labelLinear =  (LinearLayout) convertView.findViewById(R.id.label_linear);
            holder.labelTv =  (TextView) convertView.findViewById(R.id.label_tv);
            holder.labelImg = (ImageView) convertView.findViewById(R.id.first_item_icon_img);

            holder.favLinear =  (LinearLayout) convertView.findViewById(R.id.fav_linear);
            holder.facImg = (ImageView) convertView.findViewById(R.id.fav_icon);
            holder.favTv =  (TextView) convertView.findViewById(R.id.fav_tv);

            holder.shareLinear =  (LinearLayout) convertView.findViewById(R.id.share_linear);
            holder.quoteStateTv =  (TextView) convertView.findViewById(R.id.gap_tv);
            holder.quoteImg = (ImageView) convertView.findViewById(R.id.gap_icon);

            holder.bottomLinear =  (LinearLayout) convertView.findViewById(R.id.bottom_linear);
            convertView.setTag(holder);
        }

        // Declared final so the anonymous listeners capture this row's record. Each bind replaces
        // those listeners, so a recycled row never acts on the record it showed before.
        final OldPurchaseInfo purchaseInfo = mPurchaseList.get(position);
        // The label text prefers the first book name, then the label field. Otherwise it clears
        // the text so a recycled row doesn't keep an old label.
        if (hasLabel) {
            holder.labelLinear.setVisibility(View.VISIBLE);
            if (purchaseInfo.getBookNameList() != null && !purchaseInfo.getBookNameList().isEmpty()) {
                holder.labelTv.setText(purchaseInfo.getBookNameList().get(0));
            } else if (!CommonUtils.isBlank(purchaseInfo.getLabel())) {
                holder.labelTv.setText(purchaseInfo.getLabel());
            } else {
                holder.labelTv.setText("");
            }
        } else {
            holder.labelLinear.setVisibility(View.GONE);
        }

        // Header mode. With type 1, position 0 hides the bottom bar, shows the icon and the more
        // link, and sets the header text with the hot icon; a tap opens HotPurchaseListActivity
        // with an empty bundle. With type 7 the default branch passes cateCode 018 instead. The
        // header text set here overwrites the label text chosen above.
        if (position == 0 && type != -1) {
            holder.bottomLinear.setVisibility(View.GONE);
            holder.labelImg.setVisibility(View.VISIBLE);
            holder.labelLinear.findViewById(R.id.more_tv).setVisibility(View.VISIBLE);
            holder.labelLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (type) {
                        case 0:
                            CommonUtils.jumpTo(mContext, TexturePurchaseListActivity.class);
                            break;
                        case 1:
                            Bundle bundle = new Bundle();
                            CommonUtils.jumpTo(mContext, HotPurchaseListActivity.class, bundle);
                            break;
                        default:
                            bundle = new Bundle();
                            bundle.putString("cateCode", "018");
                            CommonUtils.jumpTo(mContext, HotPurchaseListActivity.class, bundle);
                            break;
                    }
                }
            });

            // Case 1 and the default case set the same text and icon; only case 0 is different.
            switch (type) {
                case 0:
                    holder.labelTv.setText("纺织订单专区");
                    holder.labelImg.setImageResource(R.drawable.icon_texture);
                    break;
                case 1:
                    holder.labelTv.setText("热门采购推荐");
                    holder.labelImg.setImageResource(R.drawable.icon_hot);
                    break;

                default:
                    holder.labelTv.setText("热门采购推荐");
                    holder.labelImg.setImageResource(R.drawable.icon_hot);
                    break;
            }

        } else {
            // Normal rows undo every header change, since a recycled view may have been the
            // header. Tapping the label opens PurchaseKeywordActivity with bookName set to the
            // first book name, or else to the label. The tap does nothing when both are empty.
            holder.bottomLinear.setVisibility(View.VISIBLE);
            holder.labelImg.setVisibility(View.GONE);
            holder.labelLinear.findViewById(R.id.more_tv).setVisibility(View.GONE);
            holder.labelLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    if (purchaseInfo.getBookNameList() != null && !purchaseInfo.getBookNameList().isEmpty()) {
                        bundle.putString("bookName", purchaseInfo.getBookNameList().get(0));
                        CommonUtils.jumpTo(mContext, PurchaseKeywordActivity.class, bundle);
                    } else if (!CommonUtils.isBlank(purchaseInfo.getLabel())) {
                        bundle.putString("bookName", purchaseInfo.getLabel());
                        CommonUtils.jumpTo(mContext, PurchaseKeywordActivity.class, bundle);
                    }
                }
            });

        }

        // The selected state of favLinear, set from isCollect below, decides the action: selected
        // means remove, otherwise add. An isQuote of 3 stops here with a toast and makes no server
        // call.
        holder.favLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (purchaseInfo.getIsQuote().equals("3")) {
                    Toast.makeText(mContext, "不能收藏自己的采购~", Toast.LENGTH_SHORT).show();
                } else {
                    if (view.isSelected()) {
                        if (CommonUtils.isNotBlank(trackerName)) {
                            UMTracker.sendEvent(mContext, "cancel_favorites",
                                    "screen_name", trackerName);
                        }
                        // Removal needs the logged-in user's account id from LoginManager. On
                        // success it posts a FavPurchaseEvent with false and the trade id, then
                        // clears the view's selected state so that a second tap adds the favourite
                        // again.
                        PurchaseManager.getInstance().disFavPurchaseInfo(mContext, purchaseInfo.getTradeInfoId(), LoginManager.getInstance().getUser().getAccountId(), new ServerResponseListener<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                EventBus.getDefault().post(new FavPurchaseEvent(false, purchaseInfo.getTradeInfoId()));
                                view.setSelected(false);
                                Toast.makeText(mContext, "取消收藏成功~", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFailed(String errorCode, String errorMessage) {
                                Toast.makeText(mContext, "取消收藏失败！", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onError() {

                            }
                        });
                    } else {
                        if (CommonUtils.isNotBlank(trackerName)) {
                            UMTracker.sendEvent(mContext, "add_to_favorites",
                                    "screen_name", trackerName);
                        }
                        // Adding sends the trade id and name, and on success posts a
                        // FavPurchaseEvent with true. The icon and text are set only from
                        // isCollect during getView.
                        PurchaseManager.getInstance().favPurchaseInfo(mContext, purchaseInfo.getTradeInfoId(), purchaseInfo.getTradeInfoName(), new ServerResponseListener<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                EventBus.getDefault().post(new FavPurchaseEvent(true, purchaseInfo.getTradeInfoId()));

                                Toast.makeText(mContext, "收藏成功~", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFailed(String errorCode, String errorMessage) {
                                Toast.makeText(mContext, "收藏失败！", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onError() {

                            }
                        });
                    }
                }
            }
        });

        // Only 0 and false count as not collected. Any other value, such as 1 or true, shows the
        // favourited icon and marks the view selected, which the click handler above reads.
        if (purchaseInfo.getIsCollect().equals("0") || purchaseInfo.getIsCollect().equals("false")) {
            holder.facImg.setImageResource(R.drawable.icon_disfav);
            holder.favLinear.setSelected(false);
            holder.favTv.setText("收藏");
        } else {
            holder.facImg.setImageResource(R.drawable.icon_fav);
            holder.favLinear.setSelected(true);
            holder.favTv.setText("已收藏");
        }

        // A share tap records a click count and a tracking event before it opens the dialog.
        holder.shareLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CountManager.getInstance().sendClickEvent(mContext, purchaseInfo.getTradeInfoId(), "buy", "share");
                // 友盟统计
                UMTracker.sendEvent(mContext, "social_share", "screen_name", trackerName);
                showShareDialog(purchaseInfo);
            }
        });

        // Every quote tap is tracked, but only an isQuote of 0 leads to anything more; for 1, 2 or
        // any other value the tap only sends tracking.
        holder.quoteStateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtils.isNotBlank(trackerName)) {
                    UMTracker.sendEvent(mContext, "quote_price",
                            "screen_name", trackerName);
                }
                if (purchaseInfo.getIsQuote().equals("0")) {
                    // With a shop open, the record is converted and set on the shared
                    // PurchaseManager before QuoteActivity is opened. Otherwise an action sheet
                    // offers two choices: opening a shop or viewing a permissions page.
                    if (LoginManager.getInstance().isShopOpen()) {//已开店
                        PurchaseManager.getInstance().setPurchaseInfo(transOldToNew(purchaseInfo));
                        CommonUtils.jumpTo(mContext, QuoteActivity.class);
                    }else {
                        new ActionSheetDialog(mContext).builder()
                                .setTitle("友情提示:开通商铺后才可进行此操作")
                                .addSheetItem("开通商铺", ActionSheetDialog.SheetItemColor.Red,
                                        new ActionSheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                Bundle bundle = new Bundle();
                                                // Maps the company status to route extras. Statuses
                                                // 0, 1 and 2 set isEdit true plus a state label, -1
                                                // sets isEdit false, and any other status sends an
                                                // empty bundle.
                                                switch (LoginManager.getInstance().getPersonalInfo().getCompStatus()) {
                                                    case "0":
                                                        bundle.putBoolean("isEdit", true);
                                                        bundle.putString("state", "审核中");
                                                        break;
                                                    case "2"://审核驳回 可修改
                                                        bundle.putBoolean("isEdit", true);
                                                        bundle.putString("state", "审核驳回");
                                                        break;
                                                    case "-1":
                                                        bundle.putBoolean("isEdit", false);
                                                        break;
                                                    case "1":
                                                        bundle.putBoolean("isEdit", true);
                                                        bundle.putString("state", "运营中");
                                                        break;
                                                    default:
                                                        break;
                                                }

                                                ARouterHelper.build("/activity_company_open/open").with(bundle).navigation();
                                            }
                                        }).addSheetItem("查看权限", ActionSheetDialog.SheetItemColor.GREY,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        Bundle bundle =new Bundle();
                                        bundle.putString("url", "https://img.shop.example/static/prj/mobile/useguide/html/authority.html");
                                        bundle.putString("title", "权限说明");
                                        // The permissions page opens in WebViewActivity with a
                                        // title and shareType 4.
                                        bundle.putInt("shareType", 4);
                                        CommonUtils.jumpTo(mContext, WebViewActivity.class, bundle);
                                    }
                                }).show();
                    }
                }

            }
        });

        // Sets the quote text and icon by status: 0 shows both, 1 shows the text only, 2 hides
        // both, and any other value, such as 3, shows the text only with a fixed message.
        switch (purchaseInfo.getIsQuote()) {
            case "0"://未报价
                holder.quoteStateTv.setVisibility(View.VISIBLE);
                holder.quoteImg.setVisibility(View.VISIBLE);
                holder.quoteStateTv.setText("报价");
                break;
            case "1"://已报价
                holder.quoteStateTv.setVisibility(View.VISIBLE);
                holder.quoteStateTv.setText("您已报价");
                holder.quoteImg.setVisibility(View.GONE);
                break;
            case "2"://不可报
                holder.quoteStateTv.setVisibility(View.GONE);
                holder.quoteImg.setVisibility(View.GONE);
                break;
            default:
                holder.quoteStateTv.setVisibility(View.VISIBLE);
                holder.quoteImg.setVisibility(View.GONE);
                holder.quoteStateTv.setText("此条采购是您发布的");
                break;
        }
        holder.pubTime.setText(purchaseInfo.getPublicTimeString());
        // The region is hidden when empty. isEmpty is called on it directly, so getRegion must
        // return a non-null string.
        if (!purchaseInfo.getRegion().isEmpty()) {
            holder.address.setVisibility(View.VISIBLE);
            holder.address.setText(purchaseInfo.getRegion());
        } else {
            holder.address.setVisibility(View.GONE);
        }
        // Both branches make the amount and its label visible. A blank supply amount shows fixed
        // placeholder text instead of hiding the field.
        if (CommonUtils.isNotBlank(purchaseInfo.getSupplyAmount())) {
            holder.num.setVisibility(View.VISIBLE);
            holder.state.setVisibility(View.VISIBLE);
            holder.num.setText(purchaseInfo.getSupplyAmount());
        } else {
            holder.num.setVisibility(View.VISIBLE);
            holder.state.setVisibility(View.VISIBLE);
            holder.num.setText("不限");
        }

        // The textile flag is a string, and only true or 1 shows the badge.
        if(purchaseInfo.getTextileFlag().equals("true") || purchaseInfo.getTextileFlag().equals("1")){
            holder.isTextileTv.setVisibility(View.VISIBLE);
        }else{
            holder.isTextileTv.setVisibility(View.GONE);
        }

        holder.purchaseTitle.setText(purchaseInfo.getTradeInfoName());
        // Takes the picture from imageView first, then from image, skipping either one when it is
        // null or its origin ends with the excluded file name. The last branch still calls the
        // loader with the default drawable, so the recycled ImageView gets a new request.
        if (purchaseInfo.getImageView() != null && (!purchaseInfo.getImageView().getOrigin().endsWith("tnc_nopic.png"))) {
            ImageLoaderHelper.displayImage(mContext, purchaseInfo.getImageView().getOrigin(), holder.image, R.drawable.purchase_load_img);
        } else if (purchaseInfo.getImage() != null && (!purchaseInfo.getImage().getOrigin().endsWith("tnc_nopic.png"))) {
            ImageLoaderHelper.displayImage(mContext, purchaseInfo.getImage().getOrigin(), holder.image, R.drawable.purchase_load_img);
        } else {
            ImageLoaderHelper.displayImage(mContext, "", holder.image, R.drawable.purchase_load_img);
        }
        // Only a findStatus of 1 shows the overlay and the found text; any other value hides both.
        if (purchaseInfo.getFindStatus() == 1) {
            holder.transImg.setVisibility(View.VISIBLE);
            holder.isFindTv.setVisibility(View.VISIBLE);
        } else {
            holder.transImg.setVisibility(View.GONE);
            holder.isFindTv.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches the row's child views so that findViewById runs once per inflated view. It is stored
     * as the row's tag.
     */
    class ViewHolder {
        LinearLayout labelLinear;
        TextView labelTv;
        ImageView image;
        View transImg;
        TextView purchaseTitle;
        TextView state;
        TextView num;
        TextView pubTime;
        TextView address;
        TextView isFindTv;
        TextView isTextileTv;

        ImageView labelImg;

        LinearLayout favLinear;
        ImageView facImg;
        TextView favTv;

        LinearLayout shareLinear;
        TextView quoteStateTv;
        ImageView quoteImg;

        LinearLayout bottomLinear;

    }

    /**
     * Builds the share link from the trade id and the f and fc values of NetConstManager's current
     * constants. The content falls back to a fixed sentence when the trade content is blank. The
     * icon starts as the configured share icon and is replaced by the small URL of the first trade
     * image when there is one.
     */
    private void showShareDialog(OldPurchaseInfo purchaseInfo) {
        String sharedUrl = "https://m.shop.example/buyoffer/detail-qfc-" + purchaseInfo.getTradeInfoId() + ".html?f=" + NetConstManager.getNetConst().getShareRs() + "&fc=" + NetConstManager.getNetConst().getFc();
        String shareContent = purchaseInfo != null ? (CommonUtils.isBlank(purchaseInfo.getTradeContent()) ? "分享一条最新的采购需求给你" : purchaseInfo.getTradeContent()) : "";
        String shareIconUrl = NetConstManager.getNetConst().getShareIconUrl();
        if(purchaseInfo.getTradeImageList() != null && !purchaseInfo.getTradeImageList().isEmpty()) {
            shareIconUrl = purchaseInfo.getTradeImageList().get(0).getSmallImgUrl();//取第一张图片
        }
        // The fixed title, content, icon, link and trackerName go to a new ShareHelper, and the
        // cast means mContext must be an Activity.
        shareHelper = new ShareHelper((Activity) mContext, "有商家向你采购面料哦~", shareContent, shareIconUrl, sharedUrl, trackerName);
        shareHelper.showShareDialog();
    }

    /**
     * Copies only the quote list, the trade id (as id) and the category code into a new
     * NewPurchaseInfo; its other fields are left unset.
     */
    private NewPurchaseInfo transOldToNew(OldPurchaseInfo oldInfo) {
        NewPurchaseInfo purchaseInfo = new NewPurchaseInfo();
        purchaseInfo.setQuoteList(oldInfo.getQuoteList());
        purchaseInfo.setId(oldInfo.getTradeInfoId());
        purchaseInfo.setCateCode(oldInfo.getCateCode());
        return purchaseInfo;
    }
}
