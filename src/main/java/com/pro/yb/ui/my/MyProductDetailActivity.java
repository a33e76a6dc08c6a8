/*
 * Shows the detail of one of the user's own products and lets them act on it. initData reads the
 * product id and edit flag from the launch extras, and initUI wires the image pager and the web
 * description and requests the detail from ProductManager. On success, initViewData fills the
 * status, price and parameter views, and initList builds the image pages and indicator dots. The
 * toolbar menu button stays unclickable until that data arrives; it opens a popup whose buttons
 * depend on the audit and listing status and that list, unlist, republish, delete, edit or share
 * the product, and successful changes post a StrEvent on the default EventBus.
 */
package com.pro.yb.ui.my;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midarel.eventbus.events.StrEvent;
import com.midarel.lib.data.CacheDataManager;
import com.midarel.lib.data.NetConstManager;
import com.midarel.lib.ui.base.BaseTitleActivity;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.ui.widget.AlignTextView;
import com.midarel.lib.ui.widget.ListViewForScrollView;
import com.midarel.lib.ui.widget.TranslucentScrollView;
import com.midarel.lib.ui.widget.photoview.ImagePagerActivity;
import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.util.tracker.CountManager;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.lib.utils.ui.ShareHelper;
import com.midarel.manager.product.ProductManager;
import com.midarel.model.product.TncProductInfo;
import com.midarel.pro.R;
import com.midarel.route.arouter.ARouterHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc 我的产品详情页
 */
@Route(path = "/activity_product/my_detail")
public class MyProductDetailActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Taken from the "id" launch extra; it keys the detail request, the web description URL, every
     * popup action and the share link.
     */
    private String productId;

    private ProductManager productManager;
    /**
     * Set only when the detail request succeeds with non-null data; the popup reads it, which is
     * why the menu button is kept unclickable until then.
     */
    private TncProductInfo productInfo;

    /**
     * Holds either a single price or a min~max range; initViewData shows at most one of this and
     * priceLinear.
     */
    private RelativeLayout priceRelative;
    /**
     * Receives one inflated row per quantity tier when the price type is "1".
     */
    private LinearLayout priceLinear;

    private ListViewForScrollView propListView;
    private TextView proPrice;
    private TextView proPriceSignTv;
    private TextView proUnit;
    /**
     * Given the same width as the parameter keys in MyProParamsAdapter.getView, so the price label
     * lines up with the key column.
     */
    private AlignTextView alignPrice;
    private MyAdapter adapter;
    /**
     * Parallel to pointList: one page view per image, both built together in initList; MyAdapter
     * pages come from here, while onPageSelected indexes the dots by position.
     */
    private List<View> viewList;
    private List<ImageView> pointList;
    private LinearLayout pointLinear;
    /**
     * Starts empty and is replaced by the product's own image list in initViewData; the pager,
     * dots, full-screen viewer and share image all read it.
     */
    private ArrayList<TncProductInfo.ImageInfo> images;
    private TextView productUpStatusTv;
    private TextView productCheckStatusTv;
    private TextView refuseReasonTv;
    private TextView productSpotTv;
    private TextView productCategoryTv;
    private TextView productNameTv;
    /**
     * Defaults to true when the extra is absent; the edit button opens the edit screen only while
     * this is true.
     */
    private boolean isFromMobile;
    /**
     * A new popup is created on each menu tap; the action handlers dismiss whichever one is
     * current.
     */
    private PopupWindow popupWindow;
    /**
     * Assigned in initBaseTitle and made clickable only after the detail arrives, so the popup
     * never opens before productInfo is set.
     */
    private ImageView share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate because window features must be requested before any
        // content view is installed; requesting one afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getActivityLayout() {
        return R.layout.yb_pro_activity_detail_my_pro;
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        productId = bundle.getString("id");
        // Reading with a default of true means callers that omit the flag get the editable
        // behaviour.
        isFromMobile = bundle.getBoolean("isFromMobile",true);
        images = new ArrayList<>();
        viewList = new ArrayList<>();
        pointList = new ArrayList<>();

        productManager = ProductManager.getInstance();
    }

    @Override
    public void initUI() {
        productUpStatusTv = (TextView) findViewById(R.id.up_status_tv);
        productCheckStatusTv = (TextView) findViewById(R.id.check_status_tv);
        refuseReasonTv = (TextView) findViewById(R.id.refuse_reason);
        productSpotTv = (TextView) findViewById(R.id.spot_tv);
        productNameTv = (TextView) findViewById(R.id.pro_name_tv);
        productCategoryTv = (TextView) findViewById(R.id.pro_cate_tv);

        propListView = (ListViewForScrollView) findViewById(R.id.property_list);
        proPrice = (TextView) findViewById(R.id.pro_price);
        proPriceSignTv = (TextView) findViewById(R.id.price_sign);
        proUnit = (TextView) findViewById(R.id.price_unit);
        priceLinear = (LinearLayout) findViewById(R.id.price_linear);
        priceRelative = (RelativeLayout) findViewById(R.id.price_relative);
        alignPrice = (AlignTextView) findViewById(R.id.price);
        ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
        adapter = new MyAdapter();
        pager.setAdapter(adapter);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Highlights the dot at the selected index and resets the rest; it loops over
                // images.size(), which equals pointList's size after initList, so with no images
                // the loop does nothing.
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

        pointLinear = (LinearLayout) findViewById(R.id.start_point_linear);

        // Asynchronous detail request; share is assigned in initBaseTitle, so this callback relies
        // on that having run first. Null data leaves the screen unfilled, a failure closes the
        // activity, and onError does nothing.
        productManager.getMyProductDetail(context, productId, new ServerResponseListener<TncProductInfo>() {
            @Override
            public void onSuccess(TncProductInfo data) {
                if (data != null) {
                    productInfo = data;
                    share.setClickable(true);
                    initViewData();
                }
            }

            @Override
            public void onFailed(String code, String message) {
                finish();
            }

            @Override
            public void onError() {

            }
        });


        //加载详情
        WebView webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        // Appends an app marker to the default user agent so the description page can tell it is
        // shown inside this app.
        webSettings.setUserAgentString(webSettings.getUserAgentString() +
                " tncApp/" + NetConstManager.getNetConst().getAppRs());

        // 设置支持javascript
        webSettings.setJavaScriptEnabled(true);
        //设置允许JS弹窗
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置网页在加载的时候暂时只显示一列，并将内容缩放至webview的宽度 , 此方法和 setLoadWithOverviewMode 组合使用效果最佳 默认false
        webSettings.setUseWideViewPort(true);
        //设置网页在加载的时候缩放至屏幕的大小，此方法通常与setUseWideViewPort动态配合使用，
        webSettings.setLoadWithOverviewMode(true);
        //设置初识加载的时候，初试比例是多少，100代表100%
        webView.setInitialScale(0);
        // 设置缩放控件（屏幕中间（+-）的控制缩放的view）是否显示
        webSettings.setDisplayZoomControls(false);
        //设置允许文件访问
        webSettings.setAllowFileAccess(true);
        // 设置是否使用内置的缩放机制
        webSettings.setBuiltInZoomControls(true);
        //设置是否可以缩放
        webSettings.setSupportZoom(false);
        //设置是否支持多窗口
        webSettings.setSupportMultipleWindows(true);
        //设置字体大小 , 默认 NORMAL
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);

        // An attached WebViewClient keeps link navigation inside this WebView instead of handing
        // it to an external browser; the chrome client lets the page's JavaScript dialogs and
        // window requests reach the WebView.
        webView.setWebViewClient(new WebViewClient() {

        });
        webView.setWebChromeClient(new WebChromeClient() {

        });
        // Loads the product's description page with productId and the cached SSO sign as query
        // values.
        webView.loadUrl("https://m.product-desc.example/products/desc-" + productId + ".html?ssoSign=" + CacheDataManager.getInstance().getSsoSign());

    }


    @Override
    public void initBaseTitle(Toolbar myToolbar) {
        ImageView back = (ImageView) myToolbar.findViewById(R.id.back_btn);
        back.setOnClickListener(this);
        // The toolbar's menu button is kept as share; tapping it opens the action popup through
        // onClick.
        share = (ImageView) myToolbar.findViewById(R.id.menu_btn);
        share.setOnClickListener(this);
        // Disabled here and re-enabled in the detail success callback.
        share.setClickable(false);
    }

    /**
     * Serves the prepared page views in viewList as-is; it inflates nothing, so initList has to
     * fill viewList before notifyDataSetChanged.
     */
    public class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // The base class reports pages as unchanged, so pages already attached stay in place
            // when notifyDataSetChanged runs.
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same View object is added and returned, matching isViewFromObject's identity
            // test.
            container.addView(viewList.get(position));
            return viewList.get(position);
        }
    }

    /**
     * Fills every detail view from productInfo in a fixed order: status, audit state, spot state,
     * name and category, price, parameters, then the scroll listener and finally the image pages.
     */
    private void initViewData() {
        if (productInfo != null) {
            if (CommonUtils.isNotBlank(productInfo.getProductStatusStr())) {
                // Example: a status text of S is shown as " (S)"; a blank status clears the label.
                productUpStatusTv.setText(" (" + productInfo.getProductStatusStr() + ")");
            } else {
                productUpStatusTv.setText("");
            }

            // Only the under-review audit text gets dark grey #333333; every other audit status is
            // shown in red #ff4747.
            if (productInfo.getProductAuditStatusStr().equals("审核中")) {
                productCheckStatusTv.setTextColor(Color.parseColor("#333333"));
            } else {
                productCheckStatusTv.setTextColor(Color.parseColor("#ff4747"));
            }

            // The needs-changes status is the only one that shows the rejection reason, with its
            // <br> tags removed.
            if (productInfo.getProductAuditStatusStr().equals("需要修改")) {
                refuseReasonTv.setVisibility(View.VISIBLE);
                refuseReasonTv.setText(productInfo.getCheckFailReason().replace("<br>", ""));
            } else {
                refuseReasonTv.setVisibility(View.GONE);
            }

            productCheckStatusTv.setText(productInfo.getProductAuditStatusStr());

            // An empty spot-state string hides the label; setText still runs, so the view holds
            // the current value either way.
            if (productInfo.getProductStatusQuo().isEmpty()) {
                productSpotTv.setVisibility(View.GONE);
            } else {
                productSpotTv.setVisibility(View.VISIBLE);
            }
            productSpotTv.setText(productInfo.getProductStatusQuo());

            if (productInfo.getTitle() != null && !productInfo.getTitle().isEmpty()) {
                productNameTv.setText("产品名称: " + productInfo.getTitle());
            } else {
                productNameTv.setText("");
            }
            productCategoryTv.setText("产品分类: " + productInfo.getCategory());

            // Quantity-tier pricing: each tier becomes a row; for example number 100, price "8.5"
            // and unit "kg" give " ≥100kg", "￥8.5" and "元/kg".
            if ("1".equals(productInfo.getPriceType())) {//按数量阶梯报价
                if (productInfo.getNumPrices() != null) {
                    priceRelative.setVisibility(View.GONE);
                    priceLinear.setVisibility(View.VISIBLE);
                    for (TncProductInfo.NumPriceInfo info : productInfo.getNumPrices()) {
                        View numPriceView = LayoutInflater.from(context).inflate(R.layout.yb_pro_item_num_price_my, null);
                        TextView procNum = (TextView) numPriceView.findViewById(R.id.pro_num_tv);
                        TextView procPrice = (TextView) numPriceView.findViewById(R.id.pro_price_tv);
                        TextView procUnit = (TextView) numPriceView.findViewById(R.id.pro_unit_tv);

                        procNum.setText(" ≥" + info.getNumber() + productInfo.getUnit());
                        procPrice.setText("￥" + info.getPrice());
                        String prices = info.getPrice();

                        procUnit.setText("元/" + productInfo.getUnit());
                        priceLinear.addView(numPriceView);
                    }
                } else {
                    // Tier pricing without any tiers hides both price areas.
                    priceRelative.setVisibility(View.GONE);
                    priceLinear.setVisibility(View.GONE);
                }


            } else if ("2".equals(productInfo.getPriceType()) && !productInfo.getSkus().isEmpty()) {//多属性
                // Multi-SKU pricing shows a range across all SKU prices, compared as floats but
                // displayed as the original strings.
                priceRelative.setVisibility(View.VISIBLE);
                priceLinear.setVisibility(View.GONE);
                String minPrice = productInfo.getSkus().get(0).getSkuPrice();
                String maxPrice = productInfo.getSkus().get(0).getSkuPrice();
                // Worked case: prices "12.5","9","15" start min=max="12.5"; "9" lowers min to "9";
                // "15" is not below min, so it raises max to "15"; the label reads "9~15".
                for (int i = 1; i < productInfo.getSkus().size(); i++) {
                    if (Float.valueOf(minPrice) > Float.valueOf(productInfo.getSkus().get(i).getSkuPrice())) {
                        minPrice = productInfo.getSkus().get(i).getSkuPrice();
                    } else if (Float.valueOf(maxPrice) < Float.valueOf(productInfo.getSkus().get(i).getSkuPrice())) {
                        maxPrice = productInfo.getSkus().get(i).getSkuPrice();
                    }
                }
                // Compared as strings, so "10" and "10" show a single price while "10" and "10.0"
                // still show a range.
                if (minPrice.equals(maxPrice)) {
                    proPrice.setText(minPrice);
                } else {
                    proPrice.setText(minPrice + "~" + maxPrice);
                    String p = minPrice + "~" + maxPrice;

                }
                proUnit.setText("元/" + productInfo.getUnit());
            } else {
                // Reached for any other price type, and also for type "2" when the SKU list is
                // empty.
                priceRelative.setVisibility(View.VISIBLE);
                priceLinear.setVisibility(View.GONE);
                proPrice.setText(productInfo.getPrice());
                String prices = productInfo.getPrice();

                // A blank price or the negotiable literal shows the negotiable text, hiding the
                // currency sign and unit.
                if (CommonUtils.isBlank(productInfo.getPrice()) || productInfo.getPrice().equals("面议")) {
                    proUnit.setText("");
                    proPriceSignTv.setVisibility(View.GONE);
                    proPrice.setText("面议");
                } else {
                    proPriceSignTv.setVisibility(View.VISIBLE);
                    proUnit.setText("元/" + productInfo.getUnit());
                    proPrice.setText(productInfo.getPrice());
                }

            }

            // The adapter prepends name and category rows to this list, so the parameter list also
            // carries those two fields.
            if (productInfo.getParams() != null) {
                MyProParamsAdapter adapter = new MyProParamsAdapter(productInfo.getParams());
                propListView.setAdapter(adapter);
            }

            //顶部滚动的图片
            images = productInfo.getImages();

            //获取滚动的View布局
            TranslucentScrollView scrollableView = (TranslucentScrollView) findViewById(R.id.scroll_view);

            //获取渐变的titleBar和标题栏
            ImageView backImg = (ImageView) findViewById(R.id.back_btn);
            ImageView moreImg = (ImageView) findViewById(R.id.menu_btn);
            TextView title = (TextView) findViewById(R.id.tb_title);
            String proTitle = productInfo.getTitle();
            //实现渐变功能
            TranslucentScrollView.DiscolorationScrollChangedListener scrollListener =
                    new TranslucentScrollView
                            .DiscolorationScrollChangedListener(context, toolbar, backImg,
                            moreImg, title, proTitle);

            // Scroll changes on the page's scroll view go to a listener built with the toolbar,
            // both buttons, the title view and the product title.
            scrollableView.setOnScrollChangedListener(scrollListener);

            // Runs last because it reads images, which is set a few lines above.
            initList();
        }

    }


    /**
     * Lists key/value parameter rows whose key column has one shared width, the widest key plus a
     * gap.
     */
    public class MyProParamsAdapter extends BaseAdapter {

        /**
         * In pixels; computed once in the constructor and applied to every row's key and to
         * alignPrice.
         */
        private float textWidth = 0;
        private ArrayList<TncProductInfo.Param> list;

        public MyProParamsAdapter(ArrayList<TncProductInfo.Param> list) {
            this.list = list;

            // Each new Param needs an outer TncProductInfo instance; this one only serves as that
            // outer object.
            TncProductInfo pro = new TncProductInfo();
            TncProductInfo.Param category = pro.new Param();
            category.setKey("产品分类");
            category.setValue(productInfo.getCategory());

            TncProductInfo.Param name = pro.new Param();
            name.setKey("产品名称");
            name.setValue(productInfo.getTitle());

            // Blank values are skipped; because both go in at index 0, name ends up first and
            // category second, e.g. [Color, Width] becomes [name, category, Color, Width].
            if (!CommonUtils.isBlank(category.getValue())) {
                list.add(0, category);
            }
            if (!CommonUtils.isBlank(name.getValue())) {
                list.add(0, name);
            }

            // Takes the largest key width measured at text size 13 plus 7dp; with keys measuring
            // 40px and 60px and 7dp equal to 14px, textWidth becomes 74px.
            for (TncProductInfo.Param param : list) {
                if (CommonUtils.getTextWidth(context, param.getKey(), 13) + CommonUtils.dip2px(context, 7f) > textWidth) {
                    textWidth = CommonUtils.getTextWidth(context, param.getKey(), 13) + CommonUtils.dip2px(context, 7f);
                }

            }
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; nothing here relies on item ids.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated only when there is no recycled view; otherwise the recycled row is
            // refilled.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.yb_pro_item_list_property_my, null);
            }

            AlignTextView propKey = (AlignTextView) convertView.findViewById(R.id.prop_key);
            // Widths are set on every bind because recycled rows may come from any position.
            propKey.setWidth(new Float(textWidth).intValue());
            alignPrice.setWidth(new Float(textWidth).intValue());
            TextView propValue = (TextView) convertView.findViewById(R.id.prop_value);
            propKey.setAlingText(list.get(position).getKey() + "：");
            propValue.setText(list.get(position).getValue());

            return convertView;
        }
    }


    /**
     * Original-size URLs in image order, passed with the tapped index to the full-screen viewer.
     */
    private ArrayList<String> viewPicUrls;

    /**
     * Rebuilds the pager pages and indicator dots from images, one of each per image, then
     * refreshes the pager.
     */
    private void initList() {
        viewPicUrls = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            viewPicUrls.add(images.get(i).getOrigin());
        }
        // Cleared first so a rebuild doesn't append to earlier pages or dots.
        viewList.clear();
        pointList.clear();
        pointLinear.removeAllViews();
        // A single image needs no indicator; with zero images the row stays visible but holds no
        // dots.
        if (images.size() == 1) {
            pointLinear.setVisibility(View.GONE);
        } else {
            pointLinear.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < images.size(); i++) {
            ImageView floatPoint = new ImageView(context);

            floatPoint.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Each dot is 12dp square with a 12dp left gap and a 10-pixel top margin.
            LinearLayout.LayoutParams pointLp = new LinearLayout.LayoutParams(CommonUtils.dip2px(context, 12f), CommonUtils.dip2px(context, 12f));
            pointLp.setMargins(CommonUtils.dip2px(context, 12f), 10, 0, 0);
            floatPoint.setLayoutParams(pointLp);

            // Dot 0 starts highlighted to match the pager's first page, before any onPageSelected
            // call.
            if (i == 0) {
                floatPoint.setImageResource(R.drawable.pro_shape_oval_bg_yellow);
            } else {
                floatPoint.setImageResource(R.drawable.pro_shape_oval_bg_white);
            }

            View v = LayoutInflater.from(context).inflate(R.layout.item_viewpager_purchase_image, null);
            final ImageView floatImg = (ImageView) v.findViewById(R.id.img_start);
            floatImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Copied to a final local so each click handler opens the viewer at its own image's
            // index.
            final int callBackI = i;
            floatImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ImagePagerActivity.class);
                    intent.putExtra("image_urls", viewPicUrls);
                    intent.putExtra("image_index", callBackI);
                    context.startActivity(intent);
                }
            });
            ImageLoaderHelper.displayImage(context, images.get(i).getOrigin(), floatImg, R.drawable.pro_icon_pro_load_img);
            viewList.add(v);
            pointList.add(floatPoint);
            pointLinear.addView(floatPoint);

        }

        // With no images, one placeholder page gets an empty URL, so only the loading drawable
        // shows; it gets no dot and no click handler.
        if (images.size() == 0) {

            View v = LayoutInflater.from(context).inflate(R.layout.item_viewpager_purchase_image, null);
            final ImageView floatImg = (ImageView) v.findViewById(R.id.img_start);

            ImageLoaderHelper.displayImage(context, "", floatImg, R.drawable.pro_icon_pro_load_img);
            viewList.add(v);
        }

        // Tells the pager that viewList changed so it picks up the new page count.
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        // Handles only the toolbar's back and menu buttons, which are registered in initBaseTitle.
        int id = v.getId();
        if (id == R.id.back_btn) {
            finish();
        } else if(id == R.id.menu_btn){
            showPopWindow(v);

        }
    }


    /**
     * 根据审核状态和上架状态显示对应的操作按钮
     */

    private void showPopWindow(View view) {
        // Builds a focusable popup each time it is called; which actions show depends on
        // productInfo's audit and listing status texts.
        View popWindow = LayoutInflater.from(context).inflate(R.layout.yb_pro_window_detail_my_pro, null);
        popupWindow = new PopupWindow(popWindow,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        final String productAuditStatusStr = productInfo.getProductAuditStatusStr();
        final String productStatusStr = productInfo.getProductStatusStr();

        TextView btn01 = (TextView) popWindow.findViewById(R.id.btn_01);
        TextView btn02 = (TextView) popWindow.findViewById(R.id.btn_02);
        TextView btn03 = (TextView) popWindow.findViewById(R.id.btn_03);
        TextView btn04 = (TextView) popWindow.findViewById(R.id.btn_04);
        TextView btn05 = (TextView) popWindow.findViewById(R.id.btn_05);
        TextView btn06 = (TextView) popWindow.findViewById(R.id.btn_06);


        // Approved and listed shows every action except list.
        if (productAuditStatusStr.equals("审核通过") && productStatusStr.equals("已上架")) {
            btn01.setVisibility(View.GONE);
            btn02.setVisibility(View.VISIBLE);
            btn03.setVisibility(View.VISIBLE);
            btn04.setVisibility(View.VISIBLE);
            btn05.setVisibility(View.VISIBLE);
            btn06.setVisibility(View.VISIBLE);

        }

        // Approved but unlisted shows only list, edit and delete.
        if (productAuditStatusStr.equals("审核通过") && productStatusStr.equals("未上架")) {
            btn01.setVisibility(View.VISIBLE);
            btn02.setVisibility(View.GONE);
            btn03.setVisibility(View.GONE);
            btn04.setVisibility(View.VISIBLE);
            btn05.setVisibility(View.VISIBLE);
            btn06.setVisibility(View.GONE);

        }

        // Under review or needing changes allows only edit and delete; any other status
        // combination keeps the layout's default visibilities.
        if (productAuditStatusStr.equals("审核中") || productAuditStatusStr.equals("需要修改")) {
            btn01.setVisibility(View.GONE);
            btn02.setVisibility(View.GONE);
            btn03.setVisibility(View.GONE);
            btn04.setVisibility(View.VISIBLE);
            btn05.setVisibility(View.VISIBLE);
            btn06.setVisibility(View.GONE);

        }

        //上架
        btn01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success the status is set to "1" and the label re-reads the status text; the
                // event and toast are posted whether or not data is true.
                ProductManager.getInstance().onlineProduct(context, productInfo.getMemberId(),
                        productId, new ServerResponseListener<Boolean>() {
                            @Override
                            public void onSuccess(Boolean data) {
                                if (data) {
                                    productInfo.setProductStatus("1");
                                    productUpStatusTv.setText(" (" + productInfo.getProductStatusStr() + ")");
                                }
                                EventBus.getDefault().post(new StrEvent("Product Success"));
                                ToastUtil.showToast("产品上架成功~");
                            }

                            @Override
                            public void onFailed(String code, String message) {
                                ToastUtil.showToast("产品上架失败~");
                            }

                            @Override
                            public void onError() {

                            }
                        });
                // Dismissed right after sending the request, without waiting for its result.
                popupWindow.dismiss();
            }
        });

        //下架
        btn02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the list action but sets status "2".
                ProductManager.getInstance().offlineProduct(context, productInfo.getMemberId(),
                        productId, new ServerResponseListener<Boolean>() {
                            @Override
                            public void onSuccess(Boolean data) {
                                if (data) {
                                    productInfo.setProductStatus("2");
                                    productUpStatusTv.setText(" (" + productInfo.getProductStatusStr() + ")");
                                }
                                EventBus.getDefault().post(new StrEvent("Product Success"));
                                ToastUtil.showToast("产品下架成功~");
                            }

                            @Override
                            public void onFailed(String code, String message) {
                                ToastUtil.showToast("产品下架失败~");
                            }

                            @Override
                            public void onError() {

                            }
                        });
                popupWindow.dismiss();
            }
        });
        //重发
        btn03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a true result posts the event; there is no success toast, while failure and
                // error both toast.
                ProductManager.getInstance().repubProduct(context, productInfo.getMemberId(),
                        productId, new ServerResponseListener<Boolean>() {
                            @Override
                            public void onSuccess(Boolean data) {
                                if(data){
                                    EventBus.getDefault().post(new StrEvent("Product Success"));
                                }
                            }

                            @Override
                            public void onFailed(String code, String message) {
                                ToastUtil.showToast("产品重发失败~");
                            }

                            @Override
                            public void onError() {
                                ToastUtil.showToast("产品重发失败~");
                            }
                        });
                popupWindow.dismiss();
            }
        });
        //编辑
        btn04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Editing is allowed only for products flagged from mobile; it opens the add
                // screen with productId and closes both the popup and this screen.
                if (isFromMobile) {
                    Bundle bundle = new Bundle();
                    bundle.putString("productId", productId);
                    ARouterHelper.build("/activity_product/add").with(bundle).navigation();
                    popupWindow.dismiss();
                    finish();
                } else {
                    Toast.makeText(context, "网站发布的产品不能在手机端编辑，请到电脑端操作", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //删除
        btn05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A true result posts the event and closes this screen; failure and error only
                // toast.
                ProductManager.getInstance().deleteProduct(context, productId, new ServerResponseListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        if(data){
                            EventBus.getDefault().post(new StrEvent("Product Success"));
                            finish();
                        }
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        ToastUtil.showToast("产品删除失败~");
                    }

                    @Override
                    public void onError() {
                        ToastUtil.showToast("产品删除失败~");
                    }
                });
                popupWindow.dismiss();
            }
        });

        //分享

        btn06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the share click before building the share link.
                CountManager.getInstance().sendClickEvent(context, productId, "product", "share");
                String productUrl = "https://m.product-share.example/products/detail-" + productId + ".html" + "?f=" + NetConstManager.getNetConst().getShareRs()
                        + "&fc=" + NetConstManager.getNetConst().getFc();
                // Shares the first image's small version, or the app's default share icon when the
                // product has no images.
                String imgUrl = images.isEmpty() ? NetConstManager.getNetConst().getShareIconUrl() : images.get(0).getSmall();
                ShareHelper shareHelper = new ShareHelper(MyProductDetailActivity.this, productInfo.getTitle(), "我在有布看到一个很不错的商品，快来看看吧。",
                        imgUrl, productUrl, "产品详情页");
                shareHelper.showShareDialog();
            }
        });

        popupWindow.setTouchable(true);
        // An invisible, non-null background lets setOutsideTouchable dismiss the popup on outside
        // touches.
        popupWindow.setBackgroundDrawable(getDrawable());
        popupWindow.setOutsideTouchable(true);
        // Both offsets start from minus the button width; for a 48px button where 16dp and 46dp
        // come to 32px and 92px, the popup shifts 16px left and 44px down.
        popupWindow.showAsDropDown(view,
                -view.getWidth() + CommonUtils.dip2px(context, 16f),
                -view.getWidth() + CommonUtils.dip2px(context, 46f));
    }

    /**
     * A transparent oval, so the popup keeps a real background drawable that draws nothing.
     */
    private Drawable getDrawable() {
        ShapeDrawable bgdDrawable = new ShapeDrawable(new OvalShape());
        bgdDrawable.getPaint().setColor(getResources().getColor(android.R.color.transparent));

        return bgdDrawable;
    }

    @Override
    public boolean isTracker() {
        // Opts this screen into page tracking under the name returned below.
        return true;
    }

    @Override
    public String getTrackerName() {
        return "产品审核详情页";
    }


}
