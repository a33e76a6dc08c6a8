/*
 * Shows one product's detail page: an image carousel, price block, properties, seller badges, a
 * grid of up to four nearby similar products and an embedded description page, with favourite,
 * call, chat, cart and buy actions. initData must run before initFragmentUI, which reads productId
 * and productManager to start the detail request. productDetailListener stores productInfo and
 * companyInfo, asks for location permission to run the nearby search, then calls initViewData to
 * fill the views and compute section scroll offsets. onClick dispatches every button by view id.
 * The four tabs scroll to those offsets, and checkExtraColor highlights the tab whose offset is
 * nearest the current scroll position.
 */
package com.pro.ui.detail;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.data.yb.event.FavProductEvent;
import com.pro.yb.ui.adapter.NearlyGridAdapter;
import com.pro.yb.ui.adapter.ProductDetailPropAdapter;
import com.midarel.fitting3d.sync.productmanager.ProductImageInfo;
import com.midarel.fitting3d.sync.productmanager.ProductImageManager;
import com.midarel.fitting3d.ui.Fitting2DWebActivity;
import com.midarel.lib.application.MyApplication;
import com.midarel.lib.data.CacheDataManager;
import com.midarel.lib.data.NetConstManager;
import com.midarel.lib.location.BaiduLocation;
import com.midarel.lib.model.base.ImageInfo;
import com.midarel.lib.model.base.MspPage;
import com.midarel.lib.ui.base.BaseTitleFragment;
import com.midarel.lib.ui.common.OnMultiClickListener;
import com.midarel.lib.ui.common.QfcLoadView;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.ui.widget.AlertDialog;
import com.midarel.lib.ui.widget.CircleImageView;
import com.midarel.lib.ui.widget.ListViewForScrollView;
import com.midarel.lib.ui.widget.TranslucentScrollView;
import com.midarel.lib.ui.widget.photoview.ImagePagerActivity;
import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.util.permission.RxPermissionUtil;
import com.midarel.lib.util.tracker.CountManager;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.lib.utils.ui.ShareHelper;
import com.midarel.manager.login.LoginManager;
import com.midarel.manager.product.ProductDetailListener;
import com.midarel.manager.product.ProductManager;
import com.midarel.manager.trade.CartManager;
import com.midarel.model.company.CompanyInfo;
import com.midarel.model.coupon.CouponInfo;
import com.midarel.model.product.ProductInfo;
import com.midarel.model.product.ProductOrderInfo;
import com.midarel.model.product.Property;
import com.midarel.nim.util.NIMUtils;
import com.midarel.pro.R;
import com.midarel.pro.ui.dialog.PlaceOrderDialog;
import com.midarel.pro.ui.dialog.VerifyPsdDialog;
import com.midarel.route.arouter.ARouterHelper;
import com.midarel.ui.model.NimProInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifImageView;

/**
 * 功能描述：商品详情
 */
public class ProductDetailFragment extends BaseTitleFragment {
    private static final int PERMISSON_REQUESTCODE = 0;
    /**
     * Request code for the app system settings page opened by startAppSettings; onActivityResult
     * forwards every result, this one included, to shareHelper when one exists.
     */
    private static final int SETTING_REQUESTCODE = 1;
    /**
     * Scroll container holding every section; the tab handlers scroll it to the stored offsets and
     * checkExtraColor compares its scrollY with them. initViewData looks it up again by id.
     */
    TranslucentScrollView scrollView;
    /**
     * Image carousel frame; initFragmentUI gives it a square size as wide as the screen.
     */
    RelativeLayout baseInfoLayout;
    /**
     * Section tabs: btn01 scrolls to baseInfoTop, btn02 to fabricTop, btn03 to nearlyTop (or a
     * fixed point past fabricTop) and btn04 to detailTop.
     */
    private TextView btn01, btn02, btn03, btn04;
    /**
     * Only one of priceLinear and priceRelative is visible once a price type is rendered:
     * priceLinear for type "1" (one row per quantity tier), priceRelative for every other type.
     */
    private LinearLayout priceLinear;
    private RelativeLayout priceRelative;
    /**
     * Row of carousel indicator dots, rebuilt by initList with one dot per image.
     */
    private LinearLayout pointLinear;
    private TextView tbTitle;
    private ListViewForScrollView propertyListLv;
    private QfcLoadView loadView;

    private ImageView favImg;
    private TextView favText;
    private TextView proName;// 商品标题
    private TextView proPrice;// 储存商品价格
    private TextView proUnitTv;
    private LinearLayout proShare;
    private TextView certification;
    private LinearLayout certificationLayout;
    private TextView openYear;
    private LinearLayout openYearLayout;
    private TextView trustGrade;
    private LinearLayout trustGradeLayout;
    private ImageView share, back;
    private CircleImageView companyLogo;
    private TextView companyName;
    private LinearLayout extraToolbar;// 切换楼层时上面的tab跟着切换
    private TextView proPriceSignTv;
    private GridView nearlyGrid;

    /**
     * Product parameters; initViewData replaces a null list with an empty one, and its size feeds
     * nearlyTop and the btn_03 branch.
     */
    ArrayList<Property> propList;
    /**
     * Backing list shared with nearlyAdapter; the nearby search clears and refills it in place so
     * the adapter keeps reading the same list object.
     */
    private ArrayList<ProductInfo> productInfos;
    private Button search;
    private ArrayList<ImageInfo> images;
    NearlyGridAdapter nearlyAdapter;
    /**
     * Favourite flag: set from productInfo.getCollection() (parses to 1 gives true, any other
     * number or an unparsable value gives false) and flipped only when the server confirms a
     * favourite or unfavourite call.
     */
    private boolean isCollect = false;
    /**
     * Made visible only when productInfo.getIs3Dsy() equals "1"; otherwise hidden after the detail
     * loads.
     */
    private GifImageView fitting3dEnter;//2D试衣间

    @Override
    public int getFragmentLayout() {
        return R.layout.yb_pro_fragment_pro_detail;
    }

    /**
     * Binds views, sets up the nearby grid, image pager and description WebView, then starts the
     * first detail request. The action buttons wired in initClickListener are not bound here and
     * stay inert until a detail has loaded.
     */
    @Override
    public void initFragmentUI() {

        CoordinatorLayout mainLayout = rootView.findViewById(R.id.main_cl);
        loadView = new QfcLoadView(mainLayout);
        // Retrying repeats the same detail request with the same listener, so a retry after
        // onError goes through the same onSuccess path as the first load.
        loadView.setRefreshListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                productManager.getProductDetail(context, productId, productDetailListener);
            }
        });

        back = rootView.findViewById(R.id.back);
        share = rootView.findViewById(R.id.share);
        back.setOnClickListener(this);
        share.setOnClickListener(this);

        tbTitle = rootView.findViewById(R.id.tb_title);
        propertyListLv = rootView.findViewById(R.id.property_list);
        favImg = rootView.findViewById(R.id.collect_icon);
        favText = rootView.findViewById(R.id.collect_text);
        proName = rootView.findViewById(R.id.pro_name);
        proPrice = rootView.findViewById(R.id.pro_price);
        proPriceSignTv = rootView.findViewById(R.id.price_sign);
        proUnitTv = rootView.findViewById(R.id.price_unit);
        priceLinear = rootView.findViewById(R.id.price_linear);
        priceRelative = rootView.findViewById(R.id.price_relative);
        proShare = rootView.findViewById(R.id.pro_share);
        LinearLayout llBottomBar = rootView.findViewById(R.id.ll_bottom_bar);
        certification = rootView.findViewById(R.id.certification_tv);
        certificationLayout = rootView.findViewById(R.id.certification_layout);
        openYear = rootView.findViewById(R.id.year_tv);
        openYearLayout = rootView.findViewById(R.id.year_layout);
        trustGrade = rootView.findViewById(R.id.trust_grade_tv);
        trustGradeLayout = rootView.findViewById(R.id.trust_grade_layout);
        companyLogo = rootView.findViewById(R.id.com_logo);
        companyName = rootView.findViewById(R.id.com_name);
        scrollView = rootView.findViewById(R.id.scroll_view);
        extraToolbar = rootView.findViewById(R.id.extra_toolbar);

        noNearlyView = rootView.findViewById(R.id.no_nearly_view);
        search = rootView.findViewById(R.id.search_nearly);
        search.setOnClickListener(this);
        noNearlySign = rootView.findViewById(R.id.no_nearly_sign);
        nearlyView = rootView.findViewById(R.id.nearly_view);
        nearlyGrid = rootView.findViewById(R.id.nearly_grid);
        // productInfos is created once and handed to the adapter; later nearby results mutate it
        // instead of replacing it.
        productInfos = new ArrayList<>();
        nearlyAdapter = new NearlyGridAdapter(context, productInfos);
        nearlyGrid.setAdapter(nearlyAdapter);
        nearlyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                UMTracker.sendEvent(context, "similar_offer_click", "screen_name", "产品详情页");
                // A private product ("1") opens only after the password dialog succeeds, unless
                // the cached company id is non-blank and equals the product's company id. Example:
                // isPrivate "1" with a blank cached id shows the dialog; isPrivate "1" with both
                // ids equal opens the detail directly; isPrivate "0" always opens directly.
                if (productInfos.get(position).getIsPrivate().equals("1") && (CommonUtils.isBlank(CacheDataManager.getInstance().getCompanyId()) || !productInfos.get(position).getCompanyId().equals(CacheDataManager.getInstance().getCompanyId()))) {
                    new VerifyPsdDialog(context, productInfos.get(position).getCompanyName(), productInfos.get(position).getCompanyId()).builder().setPositionListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", productInfos.get(position).getId());
                            ARouterHelper.build("/activity_product/detail").with(bundle).navigation();
                            // After the dialog succeeds the cell is marked "0" locally, so a later
                            // tap on it in this list takes the direct branch; the adapter is
                            // notified so the cell can redraw.
                            productInfos.get(position).setIsPrivate("0");
                            nearlyAdapter.notifyDataSetChanged();
                        }
                    }).show();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", productInfos.get(position).getId());
                    ARouterHelper.build("/activity_product/detail").with(bundle).navigation();
                }
            }
        });

        // The base-info section starts at the very top, so its scroll target is 0 dp.
        baseInfoTop = CommonUtils.dip2px(context, 0);
        baseInfoLayout = rootView.findViewById(R.id.image_layout);

        // Width and height are both CommonUtils.SCREEN_WIDTH, so the carousel box is square
        // whatever the image aspect.
        LinearLayout.LayoutParams photoBrowserParams = new LinearLayout.LayoutParams(
                CommonUtils.SCREEN_WIDTH, CommonUtils.SCREEN_WIDTH);
        baseInfoLayout.setLayoutParams(photoBrowserParams);


        ViewPager mViewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        // The adapter starts over an empty viewList; initList fills the list and notifies it once
        // the detail arrives.
        adapter = new MyAdapter();
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Yellow goes to the dot at the selected index and white to all others. The loop
                // bound is images.size(), which equals pointList.size() because initList adds
                // exactly one dot per image.
                for (int i = 0; i < images.size(); i++) {
                    if (position == i) {
                        pointList.get(i).setImageResource(R.drawable.pro_shape_oval_bg_yellow);
                    } else {
                        pointList.get(i).setImageResource(R.drawable.pro_shape_oval_bg_white);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        pointLinear = (LinearLayout) rootView.findViewById(R.id.start_point_linear);

        // 加载indexWeb
        WebView mWebView = rootView.findViewById(R.id.webview);
        WebSettings webSettings = mWebView.getSettings();
        // The page receives the default user agent plus a " tncApp/" token followed by the value
        // from NetConstManager.getNetConst().getAppRs().
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " tncApp/" + NetConstManager.getNetConst().getAppRs());

        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);   // 插入的html网页能进行打开网页操作

        // Wide viewport with overview mode fits the page width to the view; initial scale 0 leaves
        // the starting zoom to the WebView; built-in zoom is enabled while zoom support is off,
        // and on-screen zoom controls are hidden.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        mWebView.setInitialScale(0);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(false);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();// 证书校验失败时不继续加载
            }

        });
        mWebView.setWebChromeClient(new WebChromeClient());
        // Loads this product's description page with the cached SSO sign appended as a query
        // parameter, so productId must already be set by initData.
        mWebView.loadUrl("https://m.fabricmall.example/products/desc-" + productId + ".html?ssoSign=" + CacheDataManager.getInstance().getSsoSign());
        //2D试衣间
        fitting3dEnter = rootView.findViewById(R.id.fitting3d_enter);
        fitting3dEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMTracker.sendEvent(context, "fitting_click");
                // Tapping the fitting entry records a tracker event and then looks up the
                // product's fitting image in jumpTo2D.
                jumpTo2D();
            }
        });

        // The loading view is shown before the request; productDetailListener later calls restore
        // after onSuccess or showError after onError.
        loadView.showLoading();
        productManager.getProductDetail(context, productId, productDetailListener);
        btn01 = (TextView) rootView.findViewById(R.id.btn_01);
        btn02 = (TextView) rootView.findViewById(R.id.btn_02);
        btn03 = (TextView) rootView.findViewById(R.id.btn_03);
        btn04 =  rootView.findViewById(R.id.btn_04);
        // All four tabs route to onClick, which tells them apart by view id.
        btn01.setOnClickListener(this);
        btn02.setOnClickListener(this);
        btn03.setOnClickListener(this);
        btn04.setOnClickListener(this);

        LinearLayout propertyInfo = rootView.findViewById(R.id.property_info);
        LinearLayout nearlyInfo = rootView.findViewById(R.id.nearly_info);
        LinearLayout detailInfo = rootView.findViewById(R.id.detail_info);

    }

    /**
     * Wires the favourite, contact, message, cart, buy, company, property and share views to
     * onClick. It is called from initViewData only after productInfo is non-null; calling it again
     * on a later load just replaces each listener with the same one.
     */
    private void initClickListener() {
        LinearLayout proProperty = rootView.findViewById(R.id.pro_property);
        LinearLayout collectLinear = rootView.findViewById(R.id.collect_linear);
        LinearLayout contactLinear = rootView.findViewById(R.id.contact_linear);
        LinearLayout messageLinear = rootView.findViewById(R.id.message_linear);
        LinearLayout addCartLinear = rootView.findViewById(R.id.add_cart_linear);
        LinearLayout buyNowLinear = rootView.findViewById(R.id.buy_now_linear);
        RelativeLayout companyDetail = rootView.findViewById(R.id.company_detail);

        collectLinear.setOnClickListener(this);
        contactLinear.setOnClickListener(this);
        messageLinear.setOnClickListener(this);
        companyDetail.setOnClickListener(this);
        addCartLinear.setOnClickListener(this);
        buyNowLinear.setOnClickListener(this);
        proProperty.setOnClickListener(this);
        proShare.setOnClickListener(this);
    }

    @Override
    public void initBaseTitle(Toolbar toolbar) {
        // Alpha 0 makes the toolbar start fully transparent; the scroll listener set in
        // initViewData receives this toolbar together with the back and share icons.
        toolbar.setBackgroundColor(Color.argb(0, 0x2f, 0x47, 0xb6));
    }

    @Override
    public void initData() {

        Bundle bundle = getArguments();
        {
            // Only a non-null entrance overwrites the "" default, so the equals check in
            // initViewData never sees null.
            if (bundle.getString("entrance") != null) {
                entrance = bundle.getString("entrance");
            }
        }

        images = new ArrayList<ImageInfo>();
        viewList = new ArrayList<>();
        pointList = new ArrayList<>();

        productManager = ProductManager.getInstance();

        productId = bundle.getString("id");
    }

    /**
     * 商品价格等基本信息
     */
    private int baseInfoTop;
    /**
     * 商品详情top
     */
    private int detailTop;
    /**
     * 商品属性top
     */
    private int fabricTop;
    /**
     * 附近相似产品top
     */
    private int nearlyTop;

    /**
     * viewpage图片展示页
     */
    List<View> viewList;
    /**
     * One dot per image, index-aligned with images and viewList; the pager listener recolours them
     * by position.
     */
    List<ImageView> pointList;

    /**
     * "MyProductList" here forces isPersonal to true in initViewData.
     */
    private String entrance = "";
    private String productId;
    /**
     * Starts as "" and is set from each successful detail response's company; compared with the
     * logged-in user's company id to decide isPersonal.
     */
    private String companyId = "";
    private ProductManager productManager;

    private TextView noNearlySign;
    private LinearLayout nearlyView;
    private RelativeLayout noNearlyView;

    private LinearLayout proContentLinear;
    private MyAdapter adapter;
    private ShareHelper shareHelper;
    private PopupWindow popupWindow;
    /**
     * When true, the favourite, call, message, cart and buy actions show the same warning dialog
     * and return without doing anything else.
     */
    private boolean isPersonal = false;
    protected String[] needPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};

    /**
     * Builds the fragment with the given arguments, which initData later reads for "id" and
     * "entrance".
     */
    public static Fragment newInstance(Bundle args) {
        ProductDetailFragment fragment = new ProductDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set only in productDetailListener.onSuccess; click handlers that read productInfo assume a
     * detail has already loaded.
     */
    private ProductOrderInfo productInfo;
    private CompanyInfo companyInfo;

    /**
     * 刷新界面
     */
    private void initViewData() {
        if (productInfo != null) {
            initClickListener();
            // The carousel source is replaced by the product's image list, and initList rebuilds
            // the pages and dots from it.
            images = productInfo.getImages();

            propList = productInfo.getParams();
            if (propList == null) {
                propList = new ArrayList<>();
            }
            // A new property adapter is built from propList on each call and set on the list view.
            ProductDetailPropAdapter propertyAdpater = new ProductDetailPropAdapter(context, propList);
            propertyListLv.setAdapter(propertyAdpater);
            initList();

            proName.setText(productInfo.getTitle());
            scrollView = (TranslucentScrollView) rootView.findViewById(R.id.scroll_view);
            // The title is read back from proName after setText, so the scroll listener gets the
            // product title for the toolbar.
            String titleName = proName.getText().toString();
            scrollView.setOnScrollChangedListener(
                    new TranslucentScrollView.DiscolorationScrollChangedListener(context, toolbar,
                            extraToolbar, back,
                            share, tbTitle, titleName));
            // Every touch recolours the tabs from the current scrollY. Returning false leaves the
            // event unconsumed, so the scroll view still scrolls.
            scrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    checkExtraColor();
                    return false;
                }
            });

            // Price type "1" shows tiered rows; "2" shows a range over the SKU prices; any other
            // value shows the single product price.
            if (productInfo.getPriceType().equals("1")) {
                priceRelative.setVisibility(View.GONE);
                priceLinear.setVisibility(View.VISIBLE);
                if (productInfo.getNumPrices() != null && !productInfo.getNumPrices().isEmpty()) {
                    for (final ProductOrderInfo.NumPricesInfo item : productInfo.getNumPrices()) {
                        View v = LayoutInflater.from(context).inflate(R.layout.yb_pro_item_num_price, null);
                        TextView proNumTv = v.findViewById(R.id.pro_num_tv);
                        TextView proPriceTv = v.findViewById(R.id.pro_price_tv);
                        TextView proUnitTv = v.findViewById(R.id.pro_unit_tv);
                        // Each tier becomes one row. Example: number 100, unit 米, price 12 gives
                        // "≥100米起售", "￥12" and "元/米".
                        proNumTv.setText("≥" + item.getNumber() + productInfo.getUnit() + "起售");
                        proPriceTv.setText("￥" + item.getPrice());
                        proUnitTv.setText("元/" + productInfo.getUnit());
                        priceLinear.addView(v);
                    }
                }
            } else if (productInfo.getPriceType().equals("2")) {
                priceRelative.setVisibility(View.VISIBLE);
                priceLinear.setVisibility(View.GONE);
                String minPrice = "";
                String maxPrice = "";
                // Both bounds start at the first SKU's price. For each later SKU, minPrice drops
                // when that price is lower; otherwise maxPrice rises when it is higher. Example:
                // "3", "1", "5" gives min "1" and max "5", shown as "1~5". Every SKU price must
                // parse as a float.
                if (productInfo.getSkus() != null && !productInfo.getSkus().isEmpty()) {
                    minPrice = productInfo.getSkus().get(0).getSkuPrice();
                    maxPrice = productInfo.getSkus().get(0).getSkuPrice();
                    for (int i = 1; i < productInfo.getSkus().size(); i++) {
                        if (Float.valueOf(minPrice) > Float.valueOf(productInfo.getSkus().get(i).getSkuPrice())) {
                            minPrice = productInfo.getSkus().get(i).getSkuPrice();
                        } else if (Float.valueOf(maxPrice) < Float.valueOf(productInfo.getSkus().get(i).getSkuPrice())) {
                            maxPrice = productInfo.getSkus().get(i).getSkuPrice();
                        }
                    }
                }
                // Equal bounds show one value (all SKUs at "12.5" show "12.5"). With no SKUs both
                // stay "" and the price text is set to "".
                if (minPrice.equals(maxPrice)) {
                    proPrice.setText(minPrice);
                } else {
                    proPrice.setText(minPrice + "~" + maxPrice);
                }
                proUnitTv.setText("元/" + productInfo.getUnit());
            } else {
                priceRelative.setVisibility(View.VISIBLE);
                priceLinear.setVisibility(View.GONE);
                proPrice.setText(productInfo.getPrice());
                // The literal "面议" stands in for a number, so the currency sign is hidden and the
                // unit cleared; any other price shows the sign and "元/unit".
                if (productInfo.getPrice().equals("面议")) {
                    proUnitTv.setText("");
                    proPriceSignTv.setVisibility(View.GONE);
                } else {
                    proPriceSignTv.setVisibility(View.VISIBLE);
                    proUnitTv.setText("元/" + productInfo.getUnit());
                }
            }

            // A null tier list counts as zero tiers, so the offset formulas below stay defined.
            int tierCount = productInfo.getNumPrices() == null ? 0 : productInfo.getNumPrices().size();
            if (productInfo.getPriceType().equals("1")) {
                // Offsets are sums in dp passed to CommonUtils.dip2px. Example: type "1" with 3
                // tiers gives 3 × 17.3 + 461.1 + 9.6 = 522.6 dp; any other type uses the fixed
                // 487.1 dp.
                fabricTop = CommonUtils.dip2px(context, tierCount * 17.3f + 461.09998f + 9.6f);
            } else {
                fabricTop = CommonUtils.dip2px(context, 487.09998f);
            }
            if (productInfo.getPriceType().equals("1")) {
                // Type "1": nearlyTop adds (property count + 1) × 50 plus the tier and fixed
                // extras to fabricTop. Example: 4 properties and 3 tiers give 250 + 51.9 + 17.3 +
                // 4.8 = 324 dp below fabricTop.
                nearlyTop = fabricTop + CommonUtils.dip2px(context, (propList.size() + 1) * 50 + tierCount * 17.3f + 17.3f + 4.8f);
                // With no properties the formula is overridden by a fixed 72.1 dp past fabricTop.
                if (propList.size() < 1) {
                    nearlyTop = fabricTop + CommonUtils.dip2px(context, 72.100006f);
                }
            } else {
                // Other price types use (property count + 1) × 50 + 50 dp. Example: 4 properties
                // give 300 dp below fabricTop; an empty list again falls back to 72.1 dp.
                nearlyTop = fabricTop + CommonUtils.dip2px(context, (propList.size() + 1) * 50 + 50f);
                if (propList.size() < 1) {
                    nearlyTop = fabricTop + CommonUtils.dip2px(context, 72.100006f);
                }
            }

            try {
                // parseInt throws on null or non-numeric text; the catch turns any such value into
                // "not collected".
                isCollect = Integer.parseInt(productInfo.getCollection()) == 1;
            } catch (Exception e) {
                isCollect = false;
            }
            favImg.setImageResource(isCollect ? R.drawable.pro_icon_fav_yes : R.drawable.pro_icon_fav_no);
            favText.setText(isCollect ? "已收藏" : "收藏");
        }


        if (companyInfo != null) {
            // A null logo is passed as "" so the call still runs with the same placeholder and
            // error drawables.
            if (companyInfo.getLogo() != null) {
                ImageLoaderHelper.displayImage(getContext(), companyInfo.getLogo(), companyLogo, R.drawable.pro_icon_comp_load_img, R.drawable.default_img, false);
            } else {
                ImageLoaderHelper.displayImage(getContext(), "", companyLogo, R.drawable.pro_icon_comp_load_img, R.drawable.default_img, false);
            }
            companyName.setText(companyInfo.getTitle());
            // Certification "1", "2" and "3" pick one of the three labels; any other value hides
            // the whole certification row.
            switch (companyInfo.getFlagMap().getCertification()) {
                case "1":
                    certification.setText("企业");
                    break;
                case "2":
                    certification.setText("个人");
                    break;
                case "3":
                    certification.setText("个体工商户");
                    break;
                default:
                    certificationLayout.setVisibility(View.GONE);
                    break;
            }
            String openYearText = companyInfo.getFlagMap().getOpenYear();
            // Shown only when the text parses to a positive integer. Example: "5" gives "第5年".
            // Blank, zero, negative or non-numeric text hides the row.
            if (CommonUtils.isNotBlank(openYearText)) {
                try {
                    int openYears = Integer.parseInt(openYearText);
                    if (openYears > 0) {
                        openYear.setText(String.format("第%d年", openYears));
                    } else {
                        openYearLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    openYearLayout.setVisibility(View.GONE);
                }
            } else {
                openYearLayout.setVisibility(View.GONE);
            }

            String trustGradeText = companyInfo.getFlagMap().getTrustGrade();
            // A non-blank trust grade is shown as received; a blank one hides the row.
            if (CommonUtils.isNotBlank(trustGradeText)) {
                trustGrade.setText(trustGradeText);
            } else {
                trustGradeLayout.setVisibility(View.GONE);
            }
        }

        // An entrance of "MyProductList" counts as the user's own product. Otherwise it is the
        // user's own only when someone is logged in and companyId equals their company id; with no
        // user it is false.
        if (entrance.equals("MyProductList")) isPersonal = true;
        else
            isPersonal = LoginManager.getInstance().getUser() != null && companyId.equals(LoginManager.getInstance().getUser().getCompanyId());
    }

    /**
     * Handles the detail response. Success stores the models, starts the nearby search behind a
     * location permission and renders. A null product or a server failure closes the activity. A
     * network error shows the retry view.
     */
    private ProductDetailListener productDetailListener = new ProductDetailListener() {
        @Override
        public void onSuccess(ProductOrderInfo proInfo, CompanyInfo compInfo, ArrayList<CouponInfo> couponList, final String productNOId) {
            if (proInfo != null) {
                productInfo = proInfo;

                if (fitting3dEnter != null) {
                    // Uses "1".equals so a null flag hides the entry instead of throwing.
                    fitting3dEnter.setVisibility("1".equals(productInfo.getIs3Dsy()) ? View.VISIBLE : View.GONE);
                }
                // The nearby search runs only if location permission is granted. On deny nothing
                // happens, so the nearby section keeps its initial layout state.
                RxPermissionUtil.requestPermission(context, new RxPermissionUtil.PermissionListener() {
                    @Override
                    public void onGrant() {
                        //集合定位信息
                        final BaiduLocation locationUtil = BaiduLocation.getInstance();
                        locationUtil.startLocation(getActivity(), new BDLocationListener() {
                            @Override
                            public void onReceiveLocation(BDLocation bdLocation) {
                                String lat = "";
                                String lng = "";
                                // 定位失败时不带经纬度
                                if (bdLocation.getLocType() == 167
                                        || bdLocation.getLocType() == 63
                                        || bdLocation.getLocType() == 162
                                        || bdLocation.getLocType() == 62) {
                                    lat = "";
                                    lng = "";
                                } else {
                                    lat = bdLocation.getLatitude() + "";
                                    lng = bdLocation.getLongitude() + "";

                                }
                                // 条件查询附近产品
                                MspPage mspPage = new MspPage();
                                // Requests one page of four products matching this product's
                                // category code near the coordinates; the literal "5" and false
                                // are passed through unchanged.
                                mspPage.setPageSize(4);
                                productManager.searchProductByPOI(context, productId, lat, lng, "5", productInfo.getCateCode(), mspPage, false, new ServerResponseListener<ArrayList<ProductInfo>>() {
                                    @Override
                                    public void onSuccess(ArrayList<ProductInfo> list) {
                                        // A null list leaves the grid and offsets untouched; an
                                        // empty or filled list replaces the shared list in place
                                        // and notifies the adapter.
                                        if (list != null) {
                                            productInfos.clear();
                                            productInfos.addAll(list);
                                            nearlyAdapter.notifyDataSetChanged();
                                            if (list.size() < 1) {
                                                noNearlyView.setVisibility(View.VISIBLE);
                                                nearlyGrid.setVisibility(View.GONE);
                                                // The "去搜索" label set here is what the search_nearly
                                                // branch of onClick checks to open the search screen
                                                // instead of app settings.
                                                search.setText("去搜索");
                                                noNearlySign.setText("在附近未找到相似的面料");
                                            } else {
                                                noNearlyView.setVisibility(View.GONE);
                                                nearlyGrid.setVisibility(View.VISIBLE);
                                            }
                                            // Measured 100 ms after the grid update instead of at
                                            // once, because getTop and getBottom reflect the last
                                            // layout pass. Example: view height 600 px, nearlyTop
                                            // 1400 px and 50 dp = 150 px at density 3 give
                                            // detailTop 2150 px. Until this runs detailTop stays
                                            // 0, so btn_04 scrolls to the top.
                                            MyApplication.runUiDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    detailTop = nearlyView.getBottom() - nearlyView.getTop() + nearlyTop + CommonUtils.dip2px(context, 50);

                                                }
                                            }, 100);
                                        }
                                    }

                                    @Override
                                    public void onError() {

                                    }

                                    @Override
                                    public void onFailed(String s, String s1) {

                                    }
                                });
                            }

                            @Override
                            public void onConnectHotSpotMessage(String s, int i) {

                            }
                        });

                    }

                    @Override
                    public void onDeny() {

                    }
                }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

                // A null company leaves any previously stored companyInfo and companyId in place.
                if (compInfo != null) {
                    companyInfo = compInfo;
                    companyId = compInfo.getId();
                }
                // Rendering starts right away; the permission and location callbacks run later and
                // only touch the nearby section and detailTop.
                initViewData();
            } else {
                // context is the hosting activity; a success without a product closes it.
                context.finish();
            }

            loadView.restore();
        }

        @Override
        public void onFailed(String code, String msg) {
            ToastUtil.showToast(msg);
            context.finish();
        }

        @Override
        public void onError() {
            // The error view's refresh listener, set in initFragmentUI, repeats the detail
            // request.
            loadView.showError();
        }
    };

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.back) {
            // Pops the fragment and then finishes the hosting activity, so back leaves the whole
            // screen.
            FragmentMangerHelper.popFragment(fm);
            getActivity().finish();
        } else if (id == R.id.share) {
            // The toolbar share icon opens the small popup menu, while the pro_share row opens the
            // social share dialog.
            showPopWindow(v);
        } else if (id == R.id.pro_share) {
            UMTracker.sendEvent(context, "social_share", "screen_name", "产品详情页");
            CountManager.getInstance().sendClickEvent(context, productId, "product", "share");
            showShareDialog();
        } else if (id == R.id.collect_linear) {
            // The own-product check comes before the login check, so an own product shows the
            // warning even when logged out.
            if (isPersonal) {
                new AlertDialog(context).builder().setMsg("自己的产品无法进行这个操作！").show();
                return;
            }
            // Logged-out users go to the login screen and the favourite state is left unchanged.
            if (!LoginManager.getInstance().isLogin()) {
                ARouterHelper.build("/activity_login/login").navigation();
            } else {
                // The current isCollect value picks the call: unfavourite when already collected,
                // favourite otherwise.
                if (isCollect) {
                    UMTracker.sendEvent(context, "cancel_favorites", "screen_name", "产品详情页");
                    ProductManager.getInstance().disFavProduct(context,
                            LoginManager.getInstance().getUser().getAccountId(),
                            productId, new ServerResponseListener<Boolean>() {

                                @Override
                                public void onSuccess(Boolean aBoolean) {
                                    // Only a true response updates the icon, text and flag and
                                    // posts FavProductEvent(false, productInfo) on the default
                                    // EventBus; false changes nothing.
                                    if (aBoolean) {
                                        EventBus.getDefault().post(new FavProductEvent(false, productInfo));
                                        favImg.setImageResource(R.drawable.pro_icon_fav_no);
                                        isCollect = false;
                                        favText.setText("收藏");
                                        ToastUtil.showToast("取消收藏成功~");
                                    }
                                }

                                @Override
                                public void onFailed(String s, String s1) {
                                    ToastUtil.showToast("取消收藏失败~");
                                }

                                @Override
                                public void onError() {

                                }
                            });
                } else {
                    UMTracker.sendEvent(context, "add_to_favorites", "screen_name", "产品详情页");
                    CountManager.getInstance().sendClickEvent(context, productId, "product", "collect");
                    ProductManager.getInstance().favProduct(context,
                            LoginManager.getInstance().getUser().getAccountId(),
                            productId,
                            productInfo.getTitle(), new ServerResponseListener<Boolean>() {

                                @Override
                                public void onSuccess(Boolean aBoolean) {
                                    // Mirrors the unfavourite case: a true response posts
                                    // FavProductEvent(true, productInfo) and switches the icon,
                                    // text and flag to collected.
                                    if (aBoolean) {
                                        EventBus.getDefault().post(new FavProductEvent(true, productInfo));
                                        favImg.setImageResource(R.drawable.pro_icon_fav_yes);
                                        isCollect = true;
                                        favText.setText("已收藏");
                                        ToastUtil.showToast("收藏成功~");
                                    }
                                }

                                @Override
                                public void onFailed(String s, String s1) {
                                    ToastUtil.showToast("收藏失败~");
                                }

                                @Override
                                public void onError() {

                                }
                            });
                }
            }
        } else if (id == R.id.company_detail) {
            UMTracker.sendEvent(context, "company_click");
            // Navigation needs the company id, so the tap does nothing until companyInfo has
            // loaded.
            if (companyInfo != null) {
                Bundle bundle = new Bundle();
                bundle.putString("id", companyInfo.getId());
                ARouterHelper.build("/activity_company/detail").with(bundle).navigation();
            }
        } else if (id == R.id.contact_linear) {
            // The tracker event is sent before the own-product check, while the count event is
            // sent only after it passes.
            UMTracker.sendEvent(context, "businesses_phone_click", "screen_name", "产品详情页");
            if (isPersonal) {
                new AlertDialog(context).builder().setMsg("自己的产品无法进行这个操作！").show();
                return;
            }
            CountManager.getInstance().sendClickEvent(context, productId, "product", "call");

            // ACTION_DIAL opens the dialer with the number filled in and does not place the call;
            // a missing or blank number shows a dialog instead.
            if (companyInfo != null && CommonUtils.isNotBlank(companyInfo.getCallNum())) {
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + companyInfo.getCallNum()));
                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(dialIntent);
            } else {
                new AlertDialog(getActivity()).builder().setMsg("该公司未设置联系方式").show();
            }
        } else if (id == R.id.message_linear) {
            UMTracker.sendEvent(context, "IM", "screen_name", "产品详情页");
            if (isPersonal) {
                new AlertDialog(context).builder().setMsg("自己的产品无法进行这个操作！").show();
                return;
            }
            CountManager.getInstance().sendClickEvent(context, productId, "product", "im");
            // The chat card carries the title, price, unit, id and the first image's big URL, or
            // "" when there are no images; the chat opens only when companyInfo is loaded.
            NimProInfo nimProInfo = new NimProInfo();
            nimProInfo.setProductName(productInfo.getTitle());
            nimProInfo.setPrice(productInfo.getPrice());
            nimProInfo.setUnit(productInfo.getUnit());
            nimProInfo.setProductId(productInfo.getId());
            if (productInfo.getImages() != null && !productInfo.getImages().isEmpty()) {
                nimProInfo.setImgUrl(productInfo.getImages().get(0).getBig());
            } else {
                nimProInfo.setImgUrl("");
            }
            if (companyInfo != null) {
                NIMUtils.startChat(context, LoginManager.getInstance().getUserLoginInfo(), nimProInfo, companyInfo.getIm().getAccid());
            }

        } else if (id == R.id.add_cart_linear) {
            // Both tracking events are sent before the own-product check, so they are recorded
            // even when the action is refused.
            UMTracker.sendEvent(context, "add_to_shopping_cart");
            CountManager.getInstance().sendClickEvent(context, productId, "product", "cart");
            if (isPersonal) {
                new AlertDialog(context).builder().setMsg("自己的产品无法进行这个操作！").show();
                return;
            }
            // Sell status "0" blocks both cart and buy; any other value opens the order dialog in
            // the matching mode.
            if (productInfo.getSellStatus().equals("0")) {
                new AlertDialog(context).builder().setMsg("当前产品不支持交易").show();
            } else {
                final PlaceOrderDialog orderDialog = new PlaceOrderDialog(getActivity(),
                        "cart", productInfo).builder();
                orderDialog.setCallBackListener(new PlaceOrderDialog.CallBackListener() {
                    @Override
                    public void callback(String res) {
                        UMTracker.sendEvent(context, "add_to_shopping_cart_confirm");
                        // The dialog result is split on "_", and the first three parts go to
                        // addCartItem in order. Example: "s1_s2_s3" gives addCartItem(s1, s2, s3).
                        // Fewer than three parts throw ArrayIndexOutOfBoundsException.
                        String[] sku = res.split("_");
                        CartManager.getInstance().addCartItem(context, sku[0], sku[1], sku[2], new ServerResponseListener<Boolean>() {

                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                // Only a true result opens the cart list and closes the dialog; a
                                // failure shows the second message and leaves the dialog open.
                                if (aBoolean) {
                                    ARouterHelper.build("/activity_trade/cart_list").navigation();
                                    orderDialog.dismiss();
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
                });
                orderDialog.show();
            }
        } else if (id == R.id.buy_now_linear) {
            UMTracker.sendEvent(context, "place_order");
            CountManager.getInstance().sendClickEvent(context, productId, "product", "order");
            if (isPersonal) {
                new AlertDialog(context).builder().setMsg("自己的产品无法进行这个操作！").show();
                return;
            }
            if (productInfo.getSellStatus().equals("0")) {
                new AlertDialog(context).builder().setMsg("当前产品不支持交易").show();
            } else {
                final PlaceOrderDialog orderDialog = new PlaceOrderDialog(getActivity(),
                        "order", productInfo).builder();
                orderDialog.setCallBackListener(new PlaceOrderDialog.CallBackListener() {
                    @Override
                    public void callback(String res) {
                        // The buy result needs at least four "_" parts, and they are reordered 0,
                        // 2, 1, 3 and joined with "-". Example: "p_q_r_t" becomes "p-r-q-t".
                        String[] skus = res.split("_");
                        String skuString = skus[0] + "-" + skus[2] + "-" + skus[1] + "-" + skus[3];
                        // 直接购买
                        Intent intent = new Intent();
                        // The confirm screen is started by class name, so the class is resolved
                        // only at runtime within this package.
                        intent.setClassName(context.getPackageName(), "com.midarel.trade.ui.placeOrder.ConfirmOrderActivity");
                        Bundle bundle = new Bundle();
                        bundle.putString("skus", skuString);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                        orderDialog.dismiss();
                    }
                });
                orderDialog.show();
            }
        } else if (id == R.id.btn_01) {
            // The tabs are disabled for the smooth scroll and re-enabled 200 ms later, when
            // checkExtraColor reads the new scrollY; taps in that window are ignored.
            scrollView.smoothScrollTo(0, baseInfoTop);
            setBtnClickFalse();

            MyApplication.runUiDelayed(new Runnable() {
                @Override
                public void run() {
                    checkExtraColor();

                    setBtnClickTrue();
                }
            }, 200);
        } else if (id == R.id.btn_02) {
            scrollView.smoothScrollTo(0, fabricTop);
            setBtnClickFalse();

            MyApplication.runUiDelayed(new Runnable() {
                @Override
                public void run() {
                    checkExtraColor();

                    setBtnClickTrue();
                }
            }, 200);

        } else if (id == R.id.btn_03) {


            // With no properties the tab colours are set directly and the scroll target is 60 dp
            // past fabricTop; otherwise it scrolls to nearlyTop. In both cases checkExtraColor
            // runs again after 200 ms.
            if (propList.size() < 1) {
                btn03.setTextColor(getResources().getColor(R.color.theme_youbu_color));
                btn02.setTextColor(getResources().getColor(R.color.text_middle_grey));
                scrollView.smoothScrollTo(0, fabricTop + CommonUtils.dip2px(context, 60));
                setBtnClickFalse();
            } else {
                scrollView.smoothScrollTo(0, nearlyTop);
                setBtnClickFalse();
            }

            MyApplication.runUiDelayed(new Runnable() {
                @Override
                public void run() {
                    checkExtraColor();

                    setBtnClickTrue();
                }
            }, 200);

        } else if (id == R.id.btn_04) {

            // Same pattern as the other tabs, with the buttons disabled before the scroll starts
            // instead of after.
            setBtnClickFalse();
            scrollView.smoothScrollTo(0, detailTop);
            MyApplication.runUiDelayed(new Runnable() {
                @Override
                public void run() {
                    checkExtraColor();

                    setBtnClickTrue();
                }
            }, 200);

        } else if (id == R.id.search_nearly) {
            // The label decides the action: "去搜索", set when the nearby search returns nothing,
            // opens the search screen with firstFragment 1; any other label opens the app settings
            // page.
            if (((TextView) v).getText().equals("去搜索")) {
                Intent intent1 = new Intent();
                Bundle extras = new Bundle();
                extras.putInt("firstFragment", 1);
                intent1.putExtras(extras);
                intent1.setClassName(getActivity().getPackageName(), "com.midarel.cloth.ui.search.SearchResultActivity");
                getActivity().startActivity(intent1);
            } else {
                startAppSettings();
            }
        }
    }

    /**
     * Blocks all four tabs together, so overlapping smooth scrolls cannot start.
     */
    private void setBtnClickFalse() {
        btn01.setClickable(false);
        btn02.setClickable(false);
        btn03.setClickable(false);
        btn04.setClickable(false);
    }

    private void setBtnClickTrue() {
        btn01.setClickable(true);
        btn02.setClickable(true);
        btn03.setClickable(true);
        btn04.setClickable(true);
    }

    /**
     * Highlights the first tab whose offset lies within 150 px of scrollY, checked in the order
     * base, fabric, nearby, detail. Example: scrollY 100 highlights btn01 because baseInfoTop is
     * 0. When no offset is that close, the colours are left as they were.
     */
    private void checkExtraColor() {
        if (Math.abs(scrollView.getScrollY() - baseInfoTop) < 150) {
            btn01.setTextColor(getResources().getColor(R.color.theme_youbu_color));
            btn02.setTextColor(getResources().getColor(R.color.text_middle_grey));
            btn03.setTextColor(getResources().getColor(R.color.text_middle_grey));
            btn04.setTextColor(getResources().getColor(R.color.text_middle_grey));
        } else if (Math.abs(scrollView.getScrollY() - fabricTop) < 150) {
            btn02.setTextColor(getResources().getColor(R.color.theme_youbu_color));
            btn01.setTextColor(getResources().getColor(R.color.text_middle_grey));
            btn03.setTextColor(getResources().getColor(R.color.text_middle_grey));
            btn04.setTextColor(getResources().getColor(R.color.text_middle_grey));
        } else if (Math.abs(scrollView.getScrollY() - nearlyTop) < 150) {
            btn03.setTextColor(getResources().getColor(R.color.theme_youbu_color));
            btn01.setTextColor(getResources().getColor(R.color.text_middle_grey));
            btn02.setTextColor(getResources().getColor(R.color.text_middle_grey));
            btn04.setTextColor(getResources().getColor(R.color.text_middle_grey));
        } else if (Math.abs(scrollView.getScrollY() - detailTop) < 150) {
            btn04.setTextColor(getResources().getColor(R.color.theme_youbu_color));
            btn01.setTextColor(getResources().getColor(R.color.text_middle_grey));
            btn02.setTextColor(getResources().getColor(R.color.text_middle_grey));
            btn03.setTextColor(getResources().getColor(R.color.text_middle_grey));
        }
    }

    private void startAppSettings() {
        // Opens this app's own details page in system settings via a package: URI, using
        // SETTING_REQUESTCODE.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        startActivityForResult(intent, SETTING_REQUESTCODE);
    }

    // 分享弹框
    private void showShareDialog() {
        // The share link is built from the product id and the share parameters from
        // NetConstManager. With no images the default share icon is used; otherwise the first
        // image's small URL.
        String url = "https://m.textilehub.example/products/detail-" + productInfo.getId() + ".html?f=" + NetConstManager.getNetConst().getShareRs() + "&fc=" + NetConstManager.getNetConst().getFc();
        String icon = productInfo.getImages().isEmpty() ? NetConstManager.getNetConst().getShareIconUrl() : productInfo.getImages().get(0).getSmallImgUrl();
        shareHelper = new ShareHelper(getActivity(), productInfo.getTitle(),
                "我在织趣看到一个很不错的商品，快来看看吧。", icon, url, "产品详情页");
        shareHelper.showShareDialog();
    }

    /**
     * 将dp转成px
     */
    public static int dip2px(Context context, float dip) {
        // Multiplies by the screen density and adds 0.5 before truncating, which rounds positive
        // values. Example: 16 dp at density 3 gives 48.5, which becomes 48; 15 dp at density 1.5
        // gives 23.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    /**
     * Popup with two entries: the message centre, and the main screen (entrance JUMP_TO_MAIN,
     * position 0), which also finishes the current activity. Each entry dismisses the popup after
     * navigating.
     */
    private void showPopWindow(View anchor) {
        View view = LayoutInflater.from(context).inflate(R.layout.yb_pro_window_detail_pro, null);
        TextView btn01 = (TextView) view.findViewById(R.id.btn_01);
        TextView btn02 = (TextView) view.findViewById(R.id.btn_02);
        btn01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMTracker.sendEvent(context, "message_center", "screen_name", "产品详情页");
                ARouterHelper.build("/activity_main/push").navigation();
                popupWindow.dismiss();
            }
        });
        btn02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("entrance", "JUMP_TO_MAIN");
                bundle.putString("from", "proDetail");
                bundle.putInt("position", 0);
                ARouterHelper.build("/activity_main/main").with(bundle).navigation();
                context.finish();
                popupWindow.dismiss();
            }
        });
        // Focusable at creation; a non-null background together with outside touchable lets a tap
        // outside the window dismiss it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                return false;
            }
        });
        // Both offsets start from the negative anchor width. Example: anchor 96 px at density 3
        // gives x = -96 + 48 = -48 and y = -96 + 138 = 42.
        popupWindow.showAsDropDown(anchor, -anchor.getWidth() + dip2px(context, 16), -anchor.getWidth() + dip2px(context, 46));
    }

    /**
     * 商品图片轮播
     */
    private void initList() {
        ArrayList<String> viewPicUrls = new ArrayList<String>();
        for (int i = 0; i < images.size(); i++) {
            viewPicUrls.add(images.get(i).getOrigin());
        }

        // The lists and the dot row are cleared first, so repeated loads do not stack pages or
        // dots.
        viewList.clear();// 每次更新的时候都要先清除原有的数据
        pointList.clear();
        pointLinear.removeAllViews();
        // Dots are hidden for exactly one image; with zero images the row stays visible but empty.
        if (images.size() == 1) {
            pointLinear.setVisibility(View.GONE);
        } else {
            pointLinear.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < images.size(); i++) {
            // The loop index is copied into a final local so each click listener keeps its own
            // position.
            final int imageIndex = i;
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    CommonUtils.dip2px(getActivity(), 12),
                    CommonUtils.dip2px(getActivity(), 12));
            // Left margin is 12 dp, converted by CommonUtils.dip2px, while the top margin of 10 is
            // raw pixels.
            linearParams.setMargins(CommonUtils.dip2px(getActivity(), 12), 10, 0, 0);
            imageView.setLayoutParams(linearParams);
            if (i == 0) {// 设置默认的锚点
                imageView.setImageResource(R.drawable.pro_shape_oval_bg_yellow);
            } else {
                imageView.setImageResource(R.drawable.pro_shape_oval_bg_white);
            }

            // viewPage展示图片的控件
            View iv = LayoutInflater.from(getActivity()).inflate(R.layout.item_viewpager_purchase_image, null);
            ImageView img = (ImageView) iv.findViewById(R.id.img_start);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A tap opens the full-screen viewer with all origin URLs and this image's
                    // index, so it starts on the tapped picture.
                    Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
                    intent.putExtra("image_urls", viewPicUrls);
                    intent.putExtra("image_index", imageIndex);
                    getActivity().startActivity(intent);
                }
            });
            ImageLoaderHelper.displayImage(getContext(), images.get(i).getOrigin(), img, R.drawable.pro_icon_pro_load_img);
            viewList.add(iv);
            pointList.add(imageView);
            pointLinear.addView(imageView);
        }
        if (images.size() == 0) {
            View iv = LayoutInflater.from(getActivity()).inflate(R.layout.item_viewpager_purchase_image, null);
            ImageView img = (ImageView) iv.findViewById(R.id.img_start);
            ImageLoaderHelper.displayImage(getContext(), "", img, R.drawable.pro_icon_pro_load_img);
            viewList.add(iv);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareHelper != null) {
            shareHelper.callback(requestCode, resultCode, data);
        }

    }

    /**
     * Serves pages straight from viewList, and a page object is its own view. getItemPosition
     * keeps the default, which reports positions as unchanged, so notifyDataSetChanged updates the
     * count without rebuilding pages the pager already holds.
     */
    public class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Equals images.size(), or 1 for the placeholder page when there are no images.
            return viewList.size();// 返回页卡个数
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 这里将要被销毁的页卡从容器中清除
            container.removeView(viewList.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // 页卡需要添加到容器中 并且需要返回
            container.addView(viewList.get(position));
            // The same view stored in viewList is added to the container and returned as the page
            // key, which isViewFromObject matches by identity.
            return viewList.get(position);

        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the shared location singleton started in the permission callback, so no location
        // updates arrive after the fragment is destroyed.
        BaiduLocation.getInstance().stopLocation();
    }

    /**
     * Looks up this product's images of type "product". When the first one has a non-blank URL it
     * opens the 2D fitting page with that URL as "imgUrl". An empty list or a blank URL does
     * nothing, and a failure shows the server message.
     */
    private void jumpTo2D() {
        ProductImageManager.getInstance().findImageByProductId(context, productId, "product",
                new ServerResponseListener<List<ProductImageInfo>>() {
                    @Override
                    public void onSuccess(List<ProductImageInfo> list) {
                        if (list != null && list.size() > 0 && CommonUtils.isNotBlank(list.get(0).getImageUrl())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("imgUrl", list.get(0).getImageUrl());
                            CommonUtils.jumpTo(context, Fitting2DWebActivity.class, bundle);
                        }
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        ToastUtil.showToast(context, message);
                    }

                    @Override
                    public void onError() {

                    }
                });
    }


}
