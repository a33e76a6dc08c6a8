/*
 * Binds a list of NewPurchaseInfo records to rows of a purchase search list, reusing each recycled
 * row view and the ViewHolder cached in its tag. getView fills a row in a fixed order: the label
 * strip, the favourite, share and quote actions, the quote state, then time, address, amount,
 * textile tag, image and found status. The type field decides whether row 0 becomes a section
 * header that opens a category list, and trackerName, when set, tags the analytics events.
 * Favourite and quote taps go through the PurchaseManager and LoginManager singletons, and a
 * successful favourite change is posted on the EventBus as a FavPurchaseEvent.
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
import com.midarel.purchase.ui.list.HotPurchaseListActivity;
import com.midarel.purchase.ui.list.PurchaseKeywordActivity;
import com.midarel.purchase.ui.list.TexturePurchaseListActivity;
import com.midarel.quote.ui.QuoteActivity;
import com.midarel.route.arouter.ARouterHelper;
import com.midarel.trade.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 采购信息列表中的适配器
 */
public class NewPurchaseSearchAdapter extends BaseAdapter {
    /**
     * Kept by reference from the constructor; getCount and getView read it directly, so changes
     * the caller makes appear after a data-set change notification.
     */
    private ArrayList<NewPurchaseInfo> mPurchaseList;
    /**
     * Used for inflation, toasts and navigation; showShareDialog casts it to Activity, so sharing
     * needs an Activity here.
     */
    private Context mContext;
    /**
     * Replaced by a new ShareHelper on every share tap and stays null until the first one.
     */
    public ShareHelper shareHelper;
    /**
     * Defaults to true; only the boolean constructor can set it false, which hides the label strip
     * on every row.
     */
    private boolean hasLabel = true;
    /**
     * -1 means no header row; 0 or any other value turns row 0 into a header in getView.
     */
    private int type = -1;
    /**
     * Empty unless the four-argument constructor sets it; favourite and quote events are sent only
     * when it is not blank, while the share event is always sent.
     */
    private String trackerName = "";



    /**
     * Leaves the defaults: labels shown, no header row, empty tracker name.
     */
    public NewPurchaseSearchAdapter(ArrayList<NewPurchaseInfo> purchaseList, Context context) {
        super();
        this.mContext = context;
        this.mPurchaseList = purchaseList;
    }

    /**
     * type 0 gives the textile header; 1 or any other value gives the hot-purchase header.
     */
    public NewPurchaseSearchAdapter(ArrayList<NewPurchaseInfo> purchaseList, Context context, int type) {
        super();
        this.mContext = context;
        this.mPurchaseList = purchaseList;
        this.type = type;
    }

    /**
     * Same as the type constructor, and also names the screen for the analytics events.
     */
    public NewPurchaseSearchAdapter(ArrayList<NewPurchaseInfo> purchaseList, Context context, int type,String trackerName) {
        super();
        this.mContext = context;
        this.mPurchaseList = purchaseList;
        this.type = type;
        this.trackerName = trackerName;
    }

    /**
     * type stays -1 here, so this adapter never shows a header row.
     */
    public NewPurchaseSearchAdapter(ArrayList<NewPurchaseInfo> purchaseList, Context context, boolean hasLabel) {
        super();
        this.mContext = context;
        this.mPurchaseList = purchaseList;
        this.hasLabel = hasLabel;
    }

    @Override
    public int getCount() {
        // One row per list entry; an empty list gives zero rows.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // attachToRoot is false so the parent's layout params apply while the list itself adds the
        // view.
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.pur_item_list_search,parent, false);
        }
        // A recycled view already carries its holder in the tag, so the findViewById lookups below
        // run once per inflated view.
        ViewHolder holder = null;
        Object obj = convertView.getTag();
        if (null != obj) {
            holder = (ViewHolder) obj;
        }
        if (null == holder) {
            holder = new ViewHolder();
            //图片
            holder.image = (ImageView) convertView.findViewById(R.id.img_item_purchase_logo);
            //采购标题
            holder.purchaseTitle = (TextView) convertView.findViewById(R.id.tv_item_purchase_name);
            //状态
            holder.state = (TextView) convertView.findViewById(R.id.tv_item_purchase_state);
            //采购量
            holder.num = (TextView) convertView.findViewById(R.id.tv_item_purchase_num);
            //发布时间
            holder.pubTime = (TextView) convertView.findViewById(R.id.tv_item_purchase_pub_day);
            //地址
            holder.address = (TextView) convertView.findViewById(R.id.tv_item_purchase_address);
            holder.transImg = convertView.findViewById(R.id.trans_img);

            //找到状态的标识
            holder.isFindTv= (TextView) convertView.findViewById(R.id.found_tv);
            //是否为纺织采购
            holder.isTextileTv= (TextView) convertView.findViewById(R.id.is_textile_tv);

            holder.labelLinear = (LinearLayout) convertView.findViewById(R.id.label_linear);
            holder.labelTv= (TextView) convertView.findViewById(R.id.label_tv);
            holder.labelImg= (ImageView) convertView.findViewById(R.id.first_item_icon_img);

            holder.favLinear = (LinearLayout) convertView.findViewById(R.id.fav_linear);
            holder.facImg= (ImageView) convertView.findViewById(R.id.fav_icon);
            holder.favTv= (TextView) convertView.findViewById(R.id.fav_tv);

            holder.shareLinear = (LinearLayout) convertView.findViewById(R.id.share_linear);

            holder.quoteStateTv= (TextView) convertView.findViewById(R.id.gap_tv);
            holder.quoteImg= (ImageView) convertView.findViewById(R.id.gap_icon);

            //收藏 分享 报价的底部布局
            holder.bottomLinear= (LinearLayout) convertView.findViewById(R.id.bottom_linear);

            // Storing the holder lets later recycling of this view skip all lookups.
            convertView.setTag(holder);
        }
        // Every field below is set on both branches of each check, because a recycled row keeps
        // the previous row's visibility, text and listeners.
        final NewPurchaseInfo purchaseInfo = mPurchaseList.get(position);

        // Label text takes the first book name, else the label, else an empty string; for example
        // book names ["cotton"] and label "knit" show "cotton".
        if (hasLabel){
            holder.labelLinear.setVisibility(View.VISIBLE);

            if(purchaseInfo.getBookNameList()!=null && !purchaseInfo.getBookNameList().isEmpty()){
                holder.labelTv.setText(purchaseInfo.getBookNameList().get(0));
            }else if (!CommonUtils.isBlank(purchaseInfo.getLabel())){
                holder.labelTv.setText(purchaseInfo.getLabel());
            }else{
                // Cleared explicitly so a recycled row does not keep the previous row's label.
                holder.labelTv.setText("");
            }
        }else{
            holder.labelLinear.setVisibility(View.GONE);
        }



        // Only row 0 becomes a header, and only when a type was given; the first record still
        // fills the other fields, but its action bar is hidden and the icon and more text are
        // shown.
        if (type!=-1&&position==0) {
            holder.bottomLinear.setVisibility(View.GONE);

            holder.labelImg.setVisibility(View.VISIBLE);
            holder.labelLinear.findViewById(R.id.more_tv).setVisibility(View.VISIBLE);

            holder.labelLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 0 opens the textile list; 1 opens the hot list with an empty bundle;
                    // any other value opens the hot list with cateCode "018".
                    switch (type){
                        case 0:
                            CommonUtils.jumpTo(mContext, TexturePurchaseListActivity.class);
                            break;
                        case 1:
                            Bundle bundle = new Bundle();
                            CommonUtils.jumpTo(mContext,HotPurchaseListActivity.class, bundle);

                            break;
                        default:
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("cateCode", "018");
                            CommonUtils.jumpTo(mContext, HotPurchaseListActivity.class, bundle1);
                            break;
                    }
                }
            });
            // The header title and icon follow the same split: type 0 gets the textile ones, every
            // other type the hot-purchase ones.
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
        }else{
            // Restores the action bar and hides the header icon and more text, since this view may
            // have been a header row before.
            holder.bottomLinear.setVisibility(View.VISIBLE);

            holder.labelImg.setVisibility(View.GONE);
            holder.labelLinear.findViewById(R.id.more_tv).setVisibility(View.GONE);

            // Opens the keyword list with the same priority as the shown label; when both book
            // names and label are empty the tap does nothing.
            holder.labelLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    if(purchaseInfo.getBookNameList()!=null && !purchaseInfo.getBookNameList().isEmpty()){
                        bundle.putString("bookName", purchaseInfo.getBookNameList().get(0));
                        CommonUtils.jumpTo(mContext, PurchaseKeywordActivity.class, bundle);
                    }else if (!CommonUtils.isBlank(purchaseInfo.getLabel())){
                        bundle.putString("bookName", purchaseInfo.getLabel());
                        CommonUtils.jumpTo(mContext, PurchaseKeywordActivity.class, bundle);
                    }
                }
            });
        }

        // The selected state of favLinear stands for the current favourite state; it is set from
        // isCollect further down before any tap can happen.
        holder.favLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // An isQuote of "3" blocks favouriting with a toast; the same value falls into the
                // default branch of the quote switch below, which shows the own-purchase text.
                if (purchaseInfo.getIsQuote().equals("3")) {
                    Toast.makeText(mContext, "不能收藏自己的采购~", Toast.LENGTH_SHORT).show();

                    return;
                }
                // Selected means already favourited, so the tap removes it; otherwise it adds it.
                if (v.isSelected()){
                    if (CommonUtils.isNotBlank(trackerName)) UMTracker.sendEvent(mContext, "cancel_favorites", "screen_name", trackerName);
                    // Removal needs the logged-in user's account id besides the purchase id.
                    PurchaseManager.getInstance().disFavPurchaseInfo(mContext, purchaseInfo.getId(),LoginManager.getInstance().getUser().getAccountId(), new ServerResponseListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            EventBus.getDefault().post(new FavPurchaseEvent(false, purchaseInfo.getId()));
                            // Only the selected flag changes here; the icon and text are set only
                            // in getView from the record's isCollect value.
                            v.setSelected(false);
                            Toast.makeText(mContext, "取消收藏成功~", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailed(String errorCode, String errorMsg) {
                            Toast.makeText(mContext, "取消收藏失败！", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError() {

                        }
                    });
                }else {
                    if (CommonUtils.isNotBlank(trackerName))UMTracker.sendEvent(mContext, "add_to_favorites", "screen_name", trackerName);
                    // Adding sends the purchase id and title; success posts a FavPurchaseEvent
                    // with true.
                    PurchaseManager.getInstance().favPurchaseInfo(mContext, purchaseInfo.getId(),purchaseInfo.getTitle(),new ServerResponseListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            EventBus.getDefault().post(new FavPurchaseEvent(true, purchaseInfo.getId()));
                            Toast.makeText(mContext, "收藏成功~", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailed(String errorCode, String errorMsg) {
                            Toast.makeText(mContext, "收藏失败！", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError() {

                        }
                    });
                }
            }
        });
        // "0" or "false" means not favourited; any other value, such as "1" or "true", shows the
        // favourited icon and text and marks the view selected.
        if (purchaseInfo.getIsCollect().equals("0")||purchaseInfo.getIsCollect().equals("false")){
            holder.facImg.setImageResource(R.drawable.icon_disfav);
            holder.favLinear.setSelected(false);
            holder.favTv.setText("收藏");
        }else{
            holder.facImg.setImageResource(R.drawable.icon_fav);
            holder.favLinear.setSelected(true);
            holder.favTv.setText("已收藏");

        }
        holder.shareLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records a click count and an analytics event before opening the share dialog.
                CountManager.getInstance().sendClickEvent(mContext, purchaseInfo.getId(), "buy", "share");
                UMTracker.sendEvent(mContext, "social_share", "screen_name", trackerName);
                showShareDialog(purchaseInfo);
            }
        });

        // Apart from the tracker event, the tap acts only when isQuote is "0"; rows already
        // quoted, hidden or own do nothing.
        holder.quoteStateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isNotBlank(trackerName)) UMTracker.sendEvent(mContext, "quote_price", "screen_name", trackerName);
                if (purchaseInfo.getIsQuote().equals("0")) {

                    // 商铺已开通可直接报价,否则提示去开通商铺
                    if (LoginManager.getInstance().isShopOpen()) {
                        // The jump carries no extras; the chosen record is handed over through
                        // PurchaseManager's setPurchaseInfo.
                        PurchaseManager.getInstance().setPurchaseInfo(purchaseInfo);
                        CommonUtils.jumpTo(mContext, QuoteActivity.class);
                    } else {
                        // Without an open shop, an action sheet offers two items: opening a shop
                        // and viewing the permission page.
                        new ActionSheetDialog(mContext)
                                .builder()
                                .setTitle("友情提示:开通商铺后才可进行此操作")
                                .addSheetItem("开通商铺", ActionSheetDialog.SheetItemColor.Red,
                                        new ActionSheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                String state;
                                                boolean isEdit;
                                                Bundle bundle = new Bundle();
                                                // Status "0", "1" and "2" each put isEdit true plus
                                                // a state text; "-1" puts only isEdit false; any
                                                // other value leaves the bundle empty before
                                                // routing.
                                                switch (LoginManager.getInstance().getPersonalInfo().getCompStatus()) {
                                                    case "0":
                                                        state = "审核中";
                                                        bundle.putBoolean("isEdit", true);
                                                        bundle.putString("state", state);
                                                        break;
                                                    case "1":
                                                        state = "运营中";
                                                        bundle.putBoolean("isEdit", true);
                                                        bundle.putString("state", state);
                                                        break;
                                                    case "2":
                                                        state = "审核驳回";
                                                        bundle.putBoolean("isEdit", true);
                                                        bundle.putString("state", state);
                                                        break;
                                                    case "-1":
                                                        bundle.putBoolean("isEdit", false);
                                                        break;
                                                }
                                                ARouterHelper.build("/activity_company_open/open").with(bundle).navigation();
                                            }
                                        })
                                .addSheetItem("查看权限", ActionSheetDialog.SheetItemColor.GREY,
                                        new ActionSheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                Bundle bundle = new Bundle();
                                                // Opens a fixed help page in WebViewActivity with a
                                                // title and shareType 4.
                                                bundle.putString("url", "https://img.static.example/static/prj/m.site/useguide/html/authority.html");
                                                bundle.putString("title", "权限说明");
                                                bundle.putInt("shareType", 4);
                                                CommonUtils.jumpTo( mContext, WebViewActivity.class, bundle);

                                            }
                                        })
                                .show();
                    }
                }
            }
        });

        // "0" shows the quote text and icon; "1" shows the already-quoted text without icon; "2"
        // hides both; any other value, like "3", shows the own-purchase text.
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
            default:

                holder.quoteStateTv.setVisibility(View.VISIBLE);
                holder.quoteImg.setVisibility(View.GONE);

                holder.quoteStateTv.setText("此条采购是您发布的");
                break;
        }

        holder.pubTime.setText(purchaseInfo.getPublicTimeString());
        // An empty address hides the address view rather than leaving a blank line.
        if (!purchaseInfo.getAddress().isEmpty()) {
            holder.address.setVisibility(View.VISIBLE);
            holder.address.setText(purchaseInfo.getAddress());
        } else {
            holder.address.setVisibility(View.GONE);
        }
        // Both branches show num and state; a blank amount shows the unlimited text in place of a
        // number.
        if (CommonUtils.isNotBlank(purchaseInfo.getAmount())) {
            holder.num.setVisibility(View.VISIBLE);
            holder.state.setVisibility(View.VISIBLE);
            holder.num.setText( purchaseInfo.getAmount());
        } else {
            holder.num.setVisibility(View.VISIBLE);
            holder.state.setVisibility(View.VISIBLE);

            holder.num.setText("不限");

       }

        // The textile tag shows for "true" or "1"; every other value hides it.
        if (purchaseInfo.getTextileFlag().equals("true")||purchaseInfo.getTextileFlag().equals("1")){
            holder.isTextileTv.setVisibility(View.VISIBLE);
        }else{
            holder.isTextileTv.setVisibility(View.GONE);
        }

        holder.purchaseTitle.setText(purchaseInfo.getTitle());
        // The origin URL is used unless it ends with tnc_nopic.png; in that case, or with no
        // image, the loader gets an empty address with the same placeholder drawable.
        if (purchaseInfo.getImg() != null && !purchaseInfo.getImg().getOrigin().endsWith("tnc_nopic.png")) {
            ImageLoaderHelper.displayImage(mContext, purchaseInfo.getImg().getOrigin(), holder.image,
                    R.drawable.purchase_load_img);
        }else{
            ImageLoaderHelper.displayImage(mContext, "", holder.image,
                    R.drawable.purchase_load_img);
        }
        // Only findStatus 1 shows the overlay and the found label; every other value hides both.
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
     * 列表项的控件缓存
     */
    class ViewHolder {
        //采购标题
        TextView purchaseTitle;
        //状态
        TextView state;
        //采购量
        TextView num;
        //发布时间
        TextView pubTime;
        //地址
        TextView address;
        /**
         * Overlay shown together with isFindTv only when findStatus is 1.
         */
        View transImg;
        //采购图片
        ImageView image;
        //找到状态的标识
        TextView isFindTv;
        //是否为纺织采购的flag
        TextView isTextileTv;

        //标签
        LinearLayout labelLinear;
        /**
         * Shows the book name, label, or header title.
         */
        TextView labelTv;
        /**
         * Visible only on the header row, with the icon matching the type.
         */
        ImageView labelImg;

        //收藏
        LinearLayout favLinear;
        /**
         * Text and icon follow the record's isCollect value.
         */
        TextView favTv;
        ImageView facImg;

        //分享
        LinearLayout shareLinear;
        //报价
        TextView quoteStateTv;
        /**
         * Visible only when isQuote is "0".
         */
        ImageView quoteImg;
        /**
         * Holds favourite, share and quote; hidden on the header row.
         */
        LinearLayout bottomLinear;

    }
    /**
     * Builds the share link from the purchase id plus the share and fc values from
     * NetConstManager, picks content and image with fallbacks, and shows a fresh ShareHelper
     * dialog.
     */
    private void showShareDialog(NewPurchaseInfo purchase) {
        String shareUrl = "https://m.trade.example/buyoffer/detail-qfc-" + purchase.getId() + ".html?f="
                + NetConstManager.getNetConst().getShareRs()
                + "&fc="
                + NetConstManager.getNetConst().getFc();

        String shareContent = "";
        if (purchase != null) {
            // An empty info string falls back to a fixed sentence about a new purchase need.
            if (!purchase.getInfo().isEmpty()) {
                shareContent = purchase.getInfo();
            } else {
                shareContent = "分享一条最新的采购需求给你";
            }
        }

        String shareImage = "";
        // Uses the first image's small URL, else the shared icon URL from NetConstManager.
        if(purchase.getImages() != null && !purchase.getImages().isEmpty()) {
            shareImage = purchase.getImages().get(0).getSmallImgUrl();
        }else{
            shareImage =   NetConstManager.getNetConst().getShareIconUrl();

        }

        // The cast throws ClassCastException when the context is not an Activity; the helper is
        // stored in the public field before showing.
        shareHelper = new ShareHelper((Activity) mContext,
                "有商家向你采购面料哦~", shareContent, shareImage, shareUrl, trackerName);

        shareHelper.showShareDialog();
    }

}
