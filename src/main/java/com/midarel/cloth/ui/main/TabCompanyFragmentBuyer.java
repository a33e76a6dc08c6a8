/*
 * Builds the buyer-side "mine" tab: a list of menu rows plus an order-status strip, each opening a
 * screen when tapped. initData reads a CompanyInfo from the bundle that newInstance attaches.
 * initUI binds labels, icons and click listeners. onResume shows or hides rows according to the
 * logged-in user's role type. All taps go through one onClick switch keyed on view id, which fills
 * a Bundle of extras for the target activity and sends several entries to the login screen when no
 * user is logged in.
 */
package com.midarel.cloth.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midarel.cloth.hi.R;
import com.midarel.cloth.ui.my.OpinionActivity;
import com.midarel.cloth.ui.product.fav.MyFavProductActivity;
import com.midarel.cloth.ui.purchase.MyPurchaseListActivity;
import com.midarel.cloth.ui.set.AboutUsActivity;
import com.midarel.cloth.ui.set.SettingActivity;
import com.midarel.company.ui.fav.MyFavCompanyActivity;
import com.midarel.company.ui.open.CertificateActivity;
import com.midarel.lib.data.NetConstManager;
import com.midarel.lib.ui.base.BaseFragment;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.ui.ShareHelper;
import com.midarel.login.ui.LoginActivity;
import com.midarel.manager.login.LoginManager;
import com.midarel.model.company.CompanyInfo;
import com.midarel.purchase.ui.fav.MyFavPurchaseListActivity;
import com.midarel.route.arouter.ARouterHelper;
import com.midarel.trade.ui.MyTradeListActivity;
import com.midarel.trade.ui.address.AddressActivity;
import com.midarel.trade.ui.cart.CartActivity;

public class TabCompanyFragmentBuyer extends BaseFragment implements View.OnClickListener {

    /**
     * Parallel to IMG_IDS and STRING_IDS: entry i of each describes the same menu row. initUI
     * walks them by IDS.length, so all three need the same length (eleven each) and order; a
     * shorter icon or label array throws ArrayIndexOutOfBoundsException at that index.
     */
    private static final int IDS[] = {
            R.id.my_purchase, R.id.my_fav_pro, R.id.my_fav_com,
            R.id.manage_funds, R.id.rev_cart, R.id.rev_address_v,
            R.id.share_v, R.id.about_us_v, R.id.user_guide,
            R.id.opinion_v, R.id.settings};


    private static final int IMG_IDS[] = {
            R.drawable.mine_buy, R.drawable.mine_favpro, R.drawable.mine_favshop,
            R.drawable.mine_funds, R.drawable.mine_rev_cart, R.drawable.mine_rev_address,
            R.drawable.mine_share, R.drawable.mine_about_us, R.drawable.mine_guide_user,
            R.drawable.mine_feedback, R.drawable.mine_set};


    private static final int STRING_IDS[] = {
            R.string.mine_pur, R.string.mine_fav, R.string.mine_fav_comp,
            R.string.mine_account_funds, R.string.mine_rev_cart, R.string.mine_rev_address,
            R.string.mine_yb_share, R.string.mine_about_us, R.string.mine_guide_user,
            R.string.mine_opinion, R.string.mine_setting

    };

    /**
     * Read from the arguments in initData; only the certificate branch of onClick uses it, passing
     * its nature string on.
     */
    private CompanyInfo companyInfo;
    private LinearLayout allOrderLinear, waitPayLinear, waitDeliverLinear, waitRevLinear,
            refundLinear;
    private LinearLayout orderSortLl;
    /**
     * Null until the first share tap; each tap replaces it, so onActivityResult forwards results
     * only to the helper of the latest dialog.
     */
    private ShareHelper mShareHelper;
    private TextView orderTitleTv;

    /**
     * getArguments() is null unless setArguments ran, so creating the fragment without newInstance
     * and a bundle fails here; a bundle without a "companyInfo" entry leaves the field null.
     */
    @Override
    public void initData() {
        companyInfo = (CompanyInfo) getArguments().getSerializable("companyInfo");
    }

    /**
     * Factory that attaches the caller's bundle as arguments, which initData later reads for the
     * "companyInfo" key.
     */
    public static TabCompanyFragmentBuyer newInstance(Bundle bundle) {
        TabCompanyFragmentBuyer tabCompanyFragment = new TabCompanyFragmentBuyer();
        tabCompanyFragment.setArguments(bundle);
        return tabCompanyFragment;
    }

    /**
     * Order matters: initOrderLayout assigns the order views that initRoleTypeLayout toggles in
     * onResume, so initUI must have run before the first onResume.
     */
    @Override
    public void initUI() {
        initOrderLayout();
        // Each menu row holds its own item_name text and icon, found inside the row view; for
        // example i = 3 gives manage_funds with the mine_funds icon and the mine_account_funds
        // label.
        for (int i = 0; i < IDS.length; i++) {
            View v = rootView.findViewById(IDS[i]);
            v.setOnClickListener(this);
            TextView nameTv = (TextView) v.findViewById(R.id.item_name);
            nameTv.setText(getString(STRING_IDS[i]));
            ImageView imageView = (ImageView) v.findViewById(R.id.icon);
            imageView.setImageResource(IMG_IDS[i]);
        }
        for (int i = 0; i < IDS.length; i++) {
            final View v = rootView.findViewById(IDS[i]);
            v.setOnClickListener(this);
        }
        // The shared order header is given a fixed purchase-order title here.
        orderTitleTv = (TextView) rootView.findViewById(R.id.order_title_tv);
        orderTitleTv.setText("采购订单");
    }

    /**
     * The five order cells get click listeners; orderSortLl gets none and is kept only so
     * initRoleTypeLayout can hide or show it.
     */
    private void initOrderLayout() {
        allOrderLinear = (LinearLayout) rootView.findViewById(R.id.all_order_linear);
        allOrderLinear.setOnClickListener(this);
        waitPayLinear = (LinearLayout) rootView.findViewById(R.id.wait_pay_linear);
        waitPayLinear.setOnClickListener(this);
        waitDeliverLinear = (LinearLayout) rootView.findViewById(R.id.wait_deliver_linear);
        waitDeliverLinear.setOnClickListener(this);
        waitRevLinear = (LinearLayout) rootView.findViewById(R.id.wait_rev_linear);
        waitRevLinear.setOnClickListener(this);
        refundLinear = (LinearLayout) rootView.findViewById(R.id.refund_linear);
        refundLinear.setOnClickListener(this);
        orderSortLl = (LinearLayout) rootView.findViewById(R.id.order_sort_ll);
    }

    /**
     * The role layout is recomputed on every resume, so a role change made on another screen shows
     * when the user returns to this tab.
     */
    @Override
    public void onResume() {
        super.onResume();
        initRoleTypeLayout();
    }

    /**
     * Results arriving here are handed to the latest ShareHelper so it can finish its flow; before
     * any share tap the helper is null and only the super call runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mShareHelper != null) {
            mShareHelper.callback(requestCode, resultCode, data);
        }
    }

    /**
     * Builds a new helper with a fixed title, text and thumbnail, plus a landing address whose fc
     * query parameter is the net constant fetched at tap time, then shows the dialog; the last
     * argument names the screen.
     */
    private void showShareDialog() {
           /**
         * 参数依次为
         * context 上下文
         * title 标题
         * content 内容
         * thumb 略缩图
         * url 跳转链接
         * screenName 页面名称
         */
        String code = NetConstManager.getNetConst().getFc();
        mShareHelper = new ShareHelper(getActivity(), "【织客】面料找样采购专业APP平台", "一键拍照找样，海量面料精准匹配，80%报价供应商为十年电商平台认证商家"
                , "https://img.example/static/images/web/common/ic_yb_launcher.png", "https://share.example/buyer.html?fc=" + code, "个人中心页");
        mShareHelper.showShareDialog();
    }

    /**
     * A fresh Bundle is made per tap; only branches that need extras fill it, and branches that
     * jump without a bundle ignore it.
     */
    @Override
    public void onClick(View v) {
        Bundle b = new Bundle();
        switch (v.getId()) {
            // The five order cells open the same trade list and differ only in "position": 0
            // awaiting payment, 1 awaiting shipment, 2 awaiting receipt, 3 refund, 4 all;
            // "searchType" carries the current user type each time.
            case R.id.all_order_linear: //所有订单
                b.putInt("position", 4);
                b.putInt("searchType", LoginManager.getInstance().getUserType());
                CommonUtils.jumpTo(context, MyTradeListActivity.class, b);
                break;
            case R.id.wait_pay_linear: //待付款
                b.putInt("position", 0);
                b.putInt("searchType", LoginManager.getInstance().getUserType());
                CommonUtils.jumpTo(context, MyTradeListActivity.class, b);
                break;
            case R.id.wait_deliver_linear: //待发货
                b.putInt("position", 1);
                b.putInt("searchType", LoginManager.getInstance().getUserType());
                CommonUtils.jumpTo(context, MyTradeListActivity.class, b);
                break;
            case R.id.wait_rev_linear: //待收货
                b.putInt("position", 2);
                b.putInt("searchType", LoginManager.getInstance().getUserType());
                CommonUtils.jumpTo(context, MyTradeListActivity.class, b);
                break;
            case R.id.refund_linear: //退款
                b.putInt("position", 3);
                b.putInt("searchType", LoginManager.getInstance().getUserType());
                CommonUtils.jumpTo(context, MyTradeListActivity.class, b);
                break;
            case R.id.about_us_v: //关于我们
                CommonUtils.jumpTo(context, AboutUsActivity.class);
                break;
            // Login gate shared by funds, favourite companies, purchases and cart: without a
            // logged-in user the tap opens LoginActivity instead of the target. Funds is reached
            // through a router path rather than a class.
            case R.id.manage_funds: //资金管理
                if (LoginManager.getInstance().isLogin()) {
                    ARouterHelper.build("/activity_trade/account_fund").navigation();
                } else {
                    CommonUtils.jumpTo(context, LoginActivity.class);
                }
                break;
            case R.id.go_cert_tv:
                b.putString("compNature", companyInfo.getCompNature());
                CommonUtils.jumpTo(context, CertificateActivity.class, b);
                break;
            case R.id.my_fav_com:
                if (LoginManager.getInstance().isLogin()) {
                    CommonUtils.jumpTo(getActivity(), MyFavCompanyActivity.class);
                } else {
                    CommonUtils.jumpTo(getActivity(), LoginActivity.class);
                }
                break;
            // No login check here; the target depends only on the static buyer test, so buyers get
            // favourite products and everyone else gets the favourite purchase list.
            case R.id.my_fav_pro: {
                if (LoginManager.isBuyer()) {   //采购商显示我的收藏商品
                    CommonUtils.jumpTo(getActivity(), MyFavProductActivity.class); //我的收藏商品
                } else {//否则显示我的收藏采购
                    CommonUtils.jumpTo(getActivity(), MyFavPurchaseListActivity.class);//我的收藏采购
                }

            }
            break;
            case R.id.my_purchase: {
                if (LoginManager.getInstance().isLogin()) {
                    CommonUtils.jumpTo(context, MyPurchaseListActivity.class);
                } else {
                    CommonUtils.jumpTo(context, LoginActivity.class);
                }
            }
            break;
            case R.id.opinion_v:
                b.putString("entrance", "feedback");
                CommonUtils.jumpTo(context, OpinionActivity.class, b);
                break;
            case R.id.user_guide:  // 用户向导
                ARouterHelper.build("/activity_main/guide").navigation();
                break;
            // The address screen is told, through its IS_FROM_MAIN constant, that it was opened
            // from the main page.
            case R.id.rev_address_v:
                b.putString("isFrom", AddressActivity.IS_FROM_MAIN);
                CommonUtils.jumpTo(context, AddressActivity.class, b);
                break;
            case R.id.rev_cart: {
                if (LoginManager.getInstance().isLogin()) {
                    CommonUtils.jumpTo(getActivity(), CartActivity.class);  //进货单
                } else {
                    CommonUtils.jumpTo(getActivity(), LoginActivity.class);
                }
            }
            break;
            case R.id.settings: {
                CommonUtils.jumpTo(context, SettingActivity.class);     //设置
            }
            break;
            // The tracking event is sent before the dialog is built, so it counts taps even when
            // the share is later cancelled.
            case R.id.share_v: {
                UMTracker.sendEvent(context, "social_share", "screen_name", "个人中心页");
                showShareDialog();     //分享
            }
            break;
            default:
                break;
        }
    }

    /**
     * 根据账号类型来控制Layout
     */
    private void initRoleTypeLayout() {
        String RoleType = LoginManager.getInstance().getUser().getRoleType();
        if (CommonUtils.isBlank(RoleType) || "1".equals(RoleType)) {   //显示所有
            allOrderLinear.setVisibility(View.VISIBLE);
            orderSortLl.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.my_purchase).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.my_fav_pro).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.my_fav_com).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.manage_funds).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.rev_address_v).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.rev_cart).setVisibility(View.VISIBLE);
        }
        // Role "2" hides purchases and both favourite rows along with the purchase divider, and
        // keeps orders, funds, address and cart.
        if ("2".equals(RoleType)) {                                        //隐藏部分,订单显示
            allOrderLinear.setVisibility(View.VISIBLE);
            orderSortLl.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.my_purchase).setVisibility(View.GONE);
            rootView.findViewById(R.id.my_fav_pro).setVisibility(View.GONE);
            rootView.findViewById(R.id.my_fav_com).setVisibility(View.GONE);
            rootView.findViewById(R.id.manage_funds).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.rev_address_v).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.rev_cart).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.my_purchase_line).setVisibility(View.GONE);
            rootView.findViewById(R.id.rev_cart_line).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.manage_funds_line).setVisibility(View.VISIBLE);
        }
        // Role "3" hides the order header and strip and every listed row except purchases, which
        // shows with its divider.
        if ("3".equals(RoleType)) {                                        //只显示我的采购，订单隐藏
            allOrderLinear.setVisibility(View.GONE);
            orderSortLl.setVisibility(View.GONE);
            rootView.findViewById(R.id.my_purchase).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.my_fav_pro).setVisibility(View.GONE);
            rootView.findViewById(R.id.my_fav_com).setVisibility(View.GONE);
            rootView.findViewById(R.id.manage_funds).setVisibility(View.GONE);
            rootView.findViewById(R.id.rev_address_v).setVisibility(View.GONE);
            rootView.findViewById(R.id.rev_cart).setVisibility(View.GONE);
            rootView.findViewById(R.id.my_purchase_line).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.rev_cart_line).setVisibility(View.GONE);
            rootView.findViewById(R.id.manage_funds_line).setVisibility(View.GONE);
        }
    }

    /**
     * Supplies the layout whose views initUI and initRoleTypeLayout look up by id. It must contain
     * every id in IDS, the order cells and the divider lines, or findViewById returns null and the
     * calls on the result throw.
     */
    @Override
    public int getFragmentLayout() {
        return R.layout.fragement_tab_company_role_buyer;
    }
}
