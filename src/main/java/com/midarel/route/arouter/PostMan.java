/*
 * Route path constants for ARouter, grouped by feature into nested interfaces. A caller passes one
 * of these strings to ARouterHelper.build, and the target screen must register the identical
 * string. Every value starts with a slash and has at least two segments, and ARouter uses the
 * first segment as the route group. Because of this, editing a path here without editing its
 * registration breaks navigation at runtime, not at compile time.
 */
package com.midarel.route.arouter;

/**
 * @description: 组件化跳转路由表
 */
public interface PostMan {
    /**
     * Login and account-security routes, all in the activity_login group.
     */
    interface Login{
        String LoginActivity = "/activity_login/login"; //登陆页面
        String AboutWebActivity = "/activity_login/about_web"; //关于页面等网页详情
        String BindMobileActivity = "/activity_login/bind_mobile"; //绑定手机
        String FindPsdActivity = "/activity_login/find_psd"; //找回密码
        String BindThirdActivity = "/activity_login/bind_third"; //第三方登录绑定手机
        String CheckDeviceActivity = "/activity_login/check_device"; //短信验证设备
    }

    /**
     * MyProductListActivity also exists in Product with a different path ("/activity_main/my_list"
     * versus "/activity_product/my_list"), so the interface you qualify it with decides which
     * screen opens.
     */
    interface Main{
        String MainActivity = "/activity_main/main";
        String ProWebViewActivity = "/activity_main/pro_webView";  //供求互推H5webview
        String GuideActivity = "/activity_main/guide"; //app引导页
        String CompletePsdActivity = "/activity_main/complete_psd";  //补充密码
        String SubscribeActivity = "/activity_main/subscribe"; //供求订阅
        String PushActivity = "/activity_main/push";  //供求推送
        String OrderPushActivity = "/activity_main/push_order"; //订单推送
        String PurchaseSubActivity = "/activity_main/purchase_sub"; //求购订阅
        String MyProductListActivity = "/activity_main/my_list"; //我的产品列表
    }


    /**
     * Search routes use two groups: activity_search for the screens and fragment_search for the
     * three fragment routes.
     */
    interface Search{
        String ProductSearchActivity = "/activity_search/product"; //搜索主页面

        String MyPicSearchActivity = "/activity_search/my_pic_search"; //图片搜索产品结果
        String CompPicSearchActivity = "/activity_search/comp_pic_search"; //图片搜索公司结果
        String ProductSearchFragment = "/fragment_search/product";
        String MaterialSearchFragment = "/fragment_search/material";
        String PatternSearchFragment = "/fragment_search/pattern";

        String ProductUrlSearchActivity = "/activity_search/productssss";

    }


    /**
     * Product publishing, listing and detail routes, all under the activity_product group.
     */
    interface Product{
        String AddProductActivity = "/activity_product/add"; //发布产品
        String AddYBProductActivity = "/activity_product/add_yb"; //发布样板
        String AddProSuccessActivity = "/activity_product/add_pro_success"; //发布产品成功
        String MyProductListActivity = "/activity_product/my_list"; //我的产品列表
        String MyProductDetailActivity = "/activity_product/my_detail"; //我的产品详情
        String ProductDetailActivity = "/activity_product/detail";
        String ProductMarketActivity = "/activity_product/pro_market";
        String AddImageTutorialFragment = "/activity_product/add_image_tutorial"; //教程
    }


    /**
     * Routes for publishing, editing and viewing purchase requests, in the activity_purchase
     * group.
     */
    interface Purchase{
        String PurchasePubActivity = "/activity_purchase/pub_purchase";  //求购发布
        String PurchaseEditActivity = "/activity_purchase/pub_edit";  //求购编辑
        String PurchaseDetailActivity = "/activity_purchase/purchase_detail";  //求购详情
        String MyPurchaseDetailActivity = "/activity_purchase/my_purchase_detail";  //我的求购详情
    }


    /**
     * MyPatternDetailActivity has a three-segment path, but its group is still activity_pattern
     * because the group comes from the first segment only.
     */
    interface Pattern{
        String AddPatternDetailActivity = "/activity_pattern/add"; //新增花型详情
        String MyPatternDetailActivity = "/activity_pattern/my/detail"; //我的花型详情
        String PatternDetailActivity = "/activity_pattern/detail"; //花型详情
    }

    /**
     * Company routes span two groups: activity_company for detail, belt, detail search and search
     * result, and activity_company_open for opening a shop and the pages tied to it.
     */
    interface Company{
        /*==================公司================*/
        String CompanyDetailActivity = "/activity_company/detail"; //工厂详情
        String CompanyDetailSearchActivity = "/activity_company/detail/search"; //工厂搜索
        String CompanyBeltActivity = "/activity_company/belt"; //公司类型选择

        /*==================开店================*/
        String OpenCompanyActivity = "/activity_company_open/open"; //开店
        String MarketInfoActivity = "/activity_company_open/qfc_market"; //产业带信息
        String CertificateActivity = "/activity_company_open/certify"; //申请证书
        String MyFavCompanyActivity = "/activity_company_open/fav"; //我关注的公司

        /*================搜索结果============*/
        String SearchResultActivity = "/activity_company/search/result";  //专业搜索结果
    }

    /**
     * Trade routes for account funds, opening trading, the cart and order confirmation, all in the
     * activity_trade group.
     */
    interface Trade{
        /*==================交易================*/
        String AccountFundActivity = "/activity_trade/account_fund"; //账户资金
        String OpenTransactionActivity = "/activity_trade/open_transaction"; //开通交易

        String CartListActivity = "/activity_trade/cart_list"; //购物车
        String ConfirmOrderActivity = "/activity_trade/confirm_order"; //确认订单

    }

}
