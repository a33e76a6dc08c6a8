/*
 * Builds the seller's "mine" tab: a fixed menu of rows, a strip of order-status shortcuts and a
 * store-status label. A single onClick switch handles every click. initUI fills each row's label
 * and icon from three parallel arrays and sets the store-status label from the login manager's
 * company status. onResume sets that label again and shows or hides rows by the user's role type.
 * Several actions first check whether the user is logged in or the shop is open, and then
 * navigate, open the login screen, or show an action sheet offering to open the shop. Sharing
 * keeps a ShareHelper, and onActivityResult later forwards results to it.
 */
package com.midarel.cloth.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midarel.cloth.hi.R;
import com.midarel.cloth.ui.my.OpinionActivity;
import com.midarel.cloth.ui.product.MyProductListActivity;
import com.midarel.cloth.ui.product.fav.MyFavProductActivity;
import com.midarel.cloth.ui.set.AboutUsActivity;
import com.midarel.cloth.ui.set.SettingActivity;
import com.midarel.company.ui.fav.MyFavCompanyActivity;
import com.midarel.company.ui.open.OpenCompanyActivity;
import com.midarel.lib.data.NetConstManager;
import com.midarel.lib.ui.base.BaseFragment;
import com.midarel.lib.ui.base.WebViewActivity;
import com.midarel.lib.ui.widget.ActionSheetDialog;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.ui.ShareHelper;
import com.midarel.login.ui.LoginActivity;
import com.midarel.manager.login.LoginManager;
import com.midarel.purchase.ui.fav.MyFavPurchaseListActivity;
import com.midarel.quote.ui.MyQuoteListActivity;
import com.midarel.route.arouter.ARouterHelper;
import com.midarel.trade.ui.MyTradeListActivity;

public class TabCompanyFragmentSeller extends BaseFragment implements View.OnClickListener {

    private LinearLayout allOrderLinear;
    private LinearLayout waitPayLinear;
    private LinearLayout waitDeliverLinear;
    private LinearLayout waitRevLinear;
    private LinearLayout refundLinear;
    private TextView orderTitleTv;
    /**
     * initUI looks this label up; onResume writes to it with no null check, so initUI must already
     * have assigned it.
     */
    private TextView mStore_status;
    /**
     * Only its visibility changes, together with allOrderLinear, in initRoleTypeLayout; it gets no
     * click listener.
     */
    private LinearLayout orderSortLl;

    /**
     * Stays null until the first share tap, and each later share tap replaces it with a new
     * helper, so only the latest helper receives activity results.
     */
    private ShareHelper mShareHelper;
    /**
     * Row view ids; index i in IDS, IMG_IDS and STRING_IDS describes the same row, so all three
     * must keep the same order and length. initUI loops to IDS.length and indexes the other two,
     * so a shorter array throws ArrayIndexOutOfBoundsException. For example, index 7 pairs share_v
     * with mine_share and mine_yb_share.
     */
    private static final int[] IDS = new int[]{
            R.id.set_com,                  //设置公司信息
            R.id.manage_pro,              //商品管理
            R.id.promote_pro,              //推广商品
            R.id.manage_funds,             //资金管理
            R.id.my_recv_quote,              //收到的报价
            R.id.my_fav_pro,                //收藏的商品
            R.id.my_fav_com,                //收藏的供应商
            R.id.share_v,                   //分享
            R.id.about_us_v,                //关于我们
            R.id.user_guide,                //使用指南
            R.id.opinion_v,                 //意见反馈
            R.id.settings,                   //设置

    };

    /**
     * Icon for each row, in the same index order as IDS.
     */
    private static final int[] IMG_IDS = new int[]{
            R.drawable.mine_comp_setting,    //设置公司信息
            R.drawable.mine_spgl,            //商品管理
            R.drawable.mine_pro,             //推广商品
            R.drawable.mine_funds,           //资金管理
            R.drawable.mine_offer,            //收到的报价
            R.drawable.mine_favpro,             //收藏的商品
            R.drawable.mine_favshop,             //收藏的供应商
            R.drawable.mine_share,           //分享
            R.drawable.mine_about_us,        //关于我们
            R.drawable.mine_guide_user,       //使用指南
            R.drawable.mine_feedback,        //意见反馈
            R.drawable.mine_set,        //设置
    };

    /**
     * Label for each row, in the same index order as IDS.
     */
    private static final int[] STRING_IDS = new int[]{
            R.string.mine_comp_set,       //设置公司信息
            R.string.mine_pro_manage,    //商品管理
            R.string.mine_promote_comp,  //推广主页
            R.string.mine_account_funds,  //资金管理
            R.string.mine_quote,           //收到的报价
            R.string.mine_fav,       //收藏的商品
            R.string.mine_fav_comp,      //收藏的供应商
            R.string.mine_yb_share,     //分享
            R.string.mine_about_us,       //关于我们
            R.string.mine_guide_user,    //使用指南
            R.string.mine_opinion,        //意见反馈
            R.string.mine_setting,        //设置
    };

    /**
     * Creates the fragment with the given bundle set as its arguments.
     */
    public static TabCompanyFragmentSeller newInstance(Bundle bundle) {
        TabCompanyFragmentSeller fragment = new TabCompanyFragmentSeller();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getFragmentLayout() {
        // This layout must contain every IDS row, item_status, order_title_tv, the order shortcut
        // views and the set_com_line, manage_funds_line and my_recv_quote_line separators;
        // otherwise findViewById returns null and the later calls throw.
        return R.layout.fragement_tab_company_role_seller;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initUI() {

        // Each row is a view that contains its own item_name and icon children. Searching from the
        // row view rather than rootView lets every row reuse the same child ids and still get its
        // own label and icon.
        for (int i = 0; i < IDS.length; i++) {
            View view = rootView.findViewById(IDS[i]);
            view.setOnClickListener(this);
            ((TextView) view.findViewById(R.id.item_name)).setText(getString(STRING_IDS[i]));
            ((ImageView) view.findViewById(com.midarel.lib.R.id.icon)).setImageResource(IMG_IDS[i]);
        }

        for (int i = 0; i < IDS.length; i++) {
            View view = rootView.findViewById(IDS[i]);
            view.setOnClickListener(this);
        }

        // Must run before onResume calls initRoleTypeLayout, which changes the visibility of the
        // allOrderLinear and orderSortLl fields assigned here.
        initOrderLayout();
        orderTitleTv = (TextView) rootView.findViewById(R.id.order_title_tv);
        orderTitleTv.setText("售出的订单");

        mStore_status = (TextView) rootView.findViewById(R.id.item_status);
        // "0" gives the under-review label, "2" the rejected label in red, "-1" the not-opened
        // label, and any other value, "1" included, the operating label; the rest are grey. equals
        // is called on the status itself, so a null status throws NullPointerException.
        String compStatus = LoginManager.getInstance().getPersonalInfo().getCompStatus();
        if (compStatus.equals("0")) {
            mStore_status.setText("审核中");
            mStore_status.setTextColor(Color.parseColor("#666666"));
        } else if (compStatus.equals("2")) {
            mStore_status.setText("审核驳回");
            mStore_status.setTextColor(Color.parseColor("#ff4747"));
        } else if (compStatus.equals("-1")) {
            mStore_status.setText("未开通");
            mStore_status.setTextColor(Color.parseColor("#666666"));
        } else {
            mStore_status.setText("运营中");
            mStore_status.setTextColor(Color.parseColor("#666666"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the initUI mapping on every resume, so a status changed on another screen shows
        // when the user returns; keep both copies of the mapping in step.
        String compStatus = LoginManager.getInstance().getPersonalInfo().getCompStatus();
        if (compStatus.equals("0")) {
            mStore_status.setText("审核中");
            mStore_status.setTextColor(Color.parseColor("#666666"));
        } else if (compStatus.equals("2")) {
            mStore_status.setText("审核驳回");
            mStore_status.setTextColor(Color.parseColor("#ff4747"));
        } else if (compStatus.equals("-1")) {
            mStore_status.setText("未开通");
            mStore_status.setTextColor(Color.parseColor("#666666"));
        } else {
            mStore_status.setText("运营中");
            mStore_status.setTextColor(Color.parseColor("#666666"));
        }

        // Role-based visibility is applied only here, on every resume, not in initUI.
        initRoleTypeLayout();

    }

    /**
     * Caches the five order views and registers this fragment as their click listener; orderSortLl
     * is only cached.
     */
    private void initOrderLayout() {
        allOrderLinear = (LinearLayout) rootView.findViewById(R.id.all_order_linear);
        allOrderLinear.setOnClickListener(this);

        orderSortLl = (LinearLayout) rootView.findViewById(R.id.order_sort_ll);

        waitPayLinear = (LinearLayout) rootView.findViewById(R.id.wait_pay_linear);
        waitPayLinear.setOnClickListener(this);

        waitDeliverLinear = (LinearLayout) rootView.findViewById(R.id.wait_deliver_linear);
        waitDeliverLinear.setOnClickListener(this);

        waitRevLinear = (LinearLayout) rootView.findViewById(R.id.wait_rev_linear);
        waitRevLinear.setOnClickListener(this);

        refundLinear = (LinearLayout) rootView.findViewById(R.id.refund_linear);
        refundLinear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Each click gets a new bundle. companyStatus is read once, at tap time, and the
        // action-sheet listeners capture both, so the sheet uses the status from when the menu row
        // was tapped, not from when the sheet item is chosen.
        Bundle bundle = new Bundle();
        final String companyStatus = LoginManager.getInstance().getPersonalInfo().getCompStatus();

        switch (v.getId()) {
            case R.id.about_us_v:
                CommonUtils.jumpTo(context, AboutUsActivity.class);
                break;
            case R.id.share_v:
                UMTracker.sendEvent(context, "social_share", "screen_name", "个人中心页");
                showShareDialog();
                break;
            case R.id.opinion_v:
                bundle.putString("entrance", "feedback");
                CommonUtils.jumpTo(context, OpinionActivity.class, bundle);
                break;
            case R.id.settings:
                CommonUtils.jumpTo(context, SettingActivity.class);
                break;
            case R.id.set_com:
                // Unlike the label mapping, this one matches only "0", "2", "-1" and "1". "-1"
                // sends isEdit false with no state, and any other value sends an empty bundle to
                // OpenCompanyActivity.
                if (companyStatus.equals("0")) {
                    bundle.putBoolean("isEdit", true);
                    bundle.putString("state", "审核中");
                } else if (companyStatus.equals("2")) {
                    bundle.putBoolean("isEdit", true);
                    bundle.putString("state", "审核驳回");
                } else if (companyStatus.equals("-1")) {
                    bundle.putBoolean("isEdit", false);
                } else if (companyStatus.equals("1")) {
                    bundle.putBoolean("isEdit", true);
                    bundle.putString("state", "运营中");
                }
                CommonUtils.jumpTo(context, OpenCompanyActivity.class, bundle);
                break;


            // All five order shortcuts open MyTradeListActivity. position chooses the list: 4 for
            // all orders, 0 for awaiting payment, 1 for awaiting delivery, 2 for awaiting receipt,
            // 3 for refunds. searchType carries the current user type.
            case R.id.all_order_linear:
                bundle.putInt("position", 4);
                bundle.putInt("searchType", LoginManager.getInstance().getUserType());
                CommonUtils.jumpTo(context, MyTradeListActivity.class, bundle);
                break;

            case R.id.wait_pay_linear:
                bundle.putInt("position", 0);
                bundle.putInt("searchType", LoginManager.getInstance().getUserType());
                CommonUtils.jumpTo(context, MyTradeListActivity.class, bundle);
                break;

            case R.id.wait_deliver_linear:
                bundle.putInt("position", 1);
                bundle.putInt("searchType", LoginManager.getInstance().getUserType());
                CommonUtils.jumpTo(context, MyTradeListActivity.class, bundle);
                break;

            case R.id.wait_rev_linear:
                bundle.putInt("position", 2);
                bundle.putInt("searchType", LoginManager.getInstance().getUserType());
                CommonUtils.jumpTo(context, MyTradeListActivity.class, bundle);
                break;
            case R.id.refund_linear:
                bundle.putInt("position", 3);
                bundle.putInt("searchType", LoginManager.getInstance().getUserType());
                CommonUtils.jumpTo(context, MyTradeListActivity.class, bundle);
                break;

            case R.id.manage_pro:
                // When the shop is not open, an action sheet offers two items: opening the shop,
                // or a web page that explains the permissions.
                if (LoginManager.getInstance().isShopOpen()) {
                    CommonUtils.jumpTo(getActivity(), MyProductListActivity.class);
                } else {
                    new ActionSheetDialog(context)
                            .builder()
                            .setTitle("友情提示:开通商铺后才可进行此操作")
                            .addSheetItem("开通商铺", ActionSheetDialog.SheetItemColor.Red,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            // Fills the outer click bundle with the same status
                                            // mapping as set_com before opening
                                            // OpenCompanyActivity.
                                            if (companyStatus.equals("0")) {
                                                bundle.putBoolean("isEdit", true);
                                                bundle.putString("state", "审核中");
                                            } else if (companyStatus.equals("2")) {
                                                bundle.putBoolean("isEdit", true);
                                                bundle.putString("state", "审核驳回");
                                            } else if (companyStatus.equals("-1")) {
                                                bundle.putBoolean("isEdit", false);
                                            } else if (companyStatus.equals("1")) {
                                                bundle.putBoolean("isEdit", true);
                                                bundle.putString("state", "运营中");
                                            }
                                            CommonUtils.jumpTo(context, OpenCompanyActivity.class, bundle);
                                        }
                                    })
                            .addSheetItem("查看权限", ActionSheetDialog.SheetItemColor.GREY,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            // This new Bundle hides the outer one, so the web page
                                            // receives only url, title and shareType 4.
                                            Bundle bundle = new Bundle();
                                            bundle.putString("url", "https://static.example/useguide/html/authority.html");
                                            bundle.putString("title", "权限说明");
                                            bundle.putInt("shareType", 4);
                                            CommonUtils.jumpTo(context, WebViewActivity.class, bundle);
                                        }
                                    }).show();
                }
                break;

            case R.id.manage_funds:
                // Routes by ARouter path when logged in, and opens the login screen otherwise.
                if (LoginManager.getInstance().isLogin()) {
                    ARouterHelper.build("/activity_trade/account_fund").navigation();
                } else {
                    CommonUtils.jumpTo(context, LoginActivity.class);
                }
                break;

            case R.id.my_fav_pro:
                // Uses the static isBuyer check: buyers go to favourite products, everyone else to
                // the favourite purchase list.
                if (LoginManager.isBuyer()) {
                    CommonUtils.jumpTo(getActivity(), MyFavProductActivity.class);
                } else {
                    CommonUtils.jumpTo(getActivity(), MyFavPurchaseListActivity.class);
                }
                break;

            case R.id.my_fav_com:
                if (LoginManager.getInstance().isLogin()) {
                    CommonUtils.jumpTo(getActivity(), MyFavCompanyActivity.class);
                } else {
                    CommonUtils.jumpTo(getActivity(), LoginActivity.class);
                }
                break;

            case R.id.my_recv_quote:
                if (LoginManager.getInstance().isLogin()) {
                    CommonUtils.jumpTo(getActivity(), MyQuoteListActivity.class);
                } else {
                    CommonUtils.jumpTo(getActivity(), LoginActivity.class);
                }
                break;

            case R.id.promote_pro:
                if (LoginManager.getInstance().isShopOpen()) {
                    // Opens the company detail route for the user's own company id, with entrance
                    // "my". When the shop is not open, it shows the same two-item sheet as
                    // manage_pro.
                    bundle.putString("id", LoginManager.getInstance().getUser().getCompanyId());
                    bundle.putString("entrance", "my");
                    ARouterHelper.build("/activity_company/detail").with(bundle).navigation();
                } else {
                    new ActionSheetDialog(context)
                            .builder()
                            .setTitle("友情提示:开通商铺后才可进行此操作")
                            .addSheetItem("开通商铺", ActionSheetDialog.SheetItemColor.Red,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            if (companyStatus.equals("0")) {
                                                bundle.putBoolean("isEdit", true);
                                                bundle.putString("state", "审核中");
                                            } else if (companyStatus.equals("2")) {
                                                bundle.putBoolean("isEdit", true);
                                                bundle.putString("state", "审核驳回");
                                            } else if (companyStatus.equals("-1")) {
                                                bundle.putBoolean("isEdit", false);
                                            } else if (companyStatus.equals("1")) {
                                                bundle.putBoolean("isEdit", true);
                                                bundle.putString("state", "运营中");
                                            }
                                            CommonUtils.jumpTo(context, OpenCompanyActivity.class, bundle);
                                        }
                                    })
                            .addSheetItem("查看权限", ActionSheetDialog.SheetItemColor.GREY,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("url", "https://static.example/useguide/html/authority.html");
                                            bundle.putString("title", "权限说明");
                                            bundle.putInt("shareType", 4);
                                            CommonUtils.jumpTo(context, WebViewActivity.class, bundle);
                                        }
                                    }).show();
                }
                break;
            case R.id.user_guide:
                // Opens the guide screen by ARouter path, with no login or shop check.
                ARouterHelper.build("/activity_main/guide").navigation();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results arriving before any share tap are dropped, because mShareHelper is still null.
        super.onActivityResult(requestCode, resultCode, data);
        if (mShareHelper != null)
            mShareHelper.callback(requestCode, resultCode, data);
    }


    private void showShareDialog() {
        String title = "【有布】面料找样采购专业APP平台";
        String description = "一键拍照找样，海量面料精准匹配，80%报价供应商为十年电商平台认证商家";
        String appLogoUrl = "https://static.example/images/ic_launcher.png";
        // Appends the fc value from NetConstManager as the query parameter of the download link.
        String urlAppDownload = "https://app.example/buyer.html?fc=" + NetConstManager.getNetConst().getFc();

        // Creates a new helper on each call and keeps it in mShareHelper, so onActivityResult can
        // pass the share result back to it.
        mShareHelper = new ShareHelper(getActivity(),
                title,
                description,
                appLogoUrl,
                urlAppDownload,
                "个人中心页"
        );
        mShareHelper.showShareDialog();
    }

    //根据个人中心页角色并切换布局
    private void initRoleTypeLayout() {
        // The three checks are independent, but their role values exclude each other, so at most
        // one block runs. Any other value, such as "4", changes nothing and keeps the previous
        // visibility. The separator lines are set only for "2" and "3". The share, about, guide,
        // opinion and settings rows are never touched.
        String roleType = LoginManager.getInstance().getUser().getRoleType();
        // "1".equals(roleType) returns false for null instead of throwing.
        if (CommonUtils.isBlank(roleType) || "1".equals(roleType)) {
            allOrderLinear.setVisibility(View.VISIBLE);
            orderSortLl.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.set_com).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.manage_pro).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.promote_pro).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.manage_funds).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.my_recv_quote).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.my_fav_pro).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.my_fav_com).setVisibility(View.VISIBLE);
        }
        // Role "2" keeps the order section and fund management, and hides the company, product,
        // promotion, quote and favourite rows.
        if ("2".equals(roleType)) {
            allOrderLinear.setVisibility(View.VISIBLE);
            orderSortLl.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.set_com).setVisibility(View.GONE);
            rootView.findViewById(R.id.manage_pro).setVisibility(View.GONE);
            rootView.findViewById(R.id.promote_pro).setVisibility(View.GONE);
            rootView.findViewById(R.id.manage_funds).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.my_recv_quote).setVisibility(View.GONE);
            rootView.findViewById(R.id.my_fav_pro).setVisibility(View.GONE);
            rootView.findViewById(R.id.my_fav_com).setVisibility(View.GONE);
            rootView.findViewById(R.id.set_com_line).setVisibility(View.GONE);
            rootView.findViewById(R.id.manage_funds_line).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.my_recv_quote_line).setVisibility(View.GONE);
        }
        // Role "3" hides the whole order section and keeps only received quotes among these rows.
        if ("3".equals(roleType)) {
            allOrderLinear.setVisibility(View.GONE);
            orderSortLl.setVisibility(View.GONE);
            rootView.findViewById(R.id.set_com).setVisibility(View.GONE);
            rootView.findViewById(R.id.manage_pro).setVisibility(View.GONE);
            rootView.findViewById(R.id.promote_pro).setVisibility(View.GONE);
            rootView.findViewById(R.id.manage_funds).setVisibility(View.GONE);
            rootView.findViewById(R.id.my_recv_quote).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.my_fav_pro).setVisibility(View.GONE);
            rootView.findViewById(R.id.my_fav_com).setVisibility(View.GONE);
            rootView.findViewById(R.id.set_com_line).setVisibility(View.GONE);
            rootView.findViewById(R.id.manage_funds_line).setVisibility(View.GONE);
            rootView.findViewById(R.id.my_recv_quote_line).setVisibility(View.VISIBLE);
        }

    }
}
