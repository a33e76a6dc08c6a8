/*
 * Shows the pattern-design market home page: a screen-width carousel, two counts, horizontal rows
 * of popular products, theme topics and trend topics, and a grid of all products, all filled from
 * one server response. bindUI wires the two search entry points and then fires getMainPage. On
 * success the response's lists are copied into the five member lists, and initViewData builds
 * every section from them. Those member lists are shared between the section builders and the
 * click handlers, which look items up by position, so initData must have created them before the
 * response arrives. Taps lead either to the product detail screen with an "id" extra or to the
 * routed web view with title, url, share and tracking extras.
 */
package com.midarel.pro.ui.hyhg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.midarel.lib.model.base.ImageInfo;
import com.midarel.lib.ui.base.databinding.SimpleTitleBindActivity;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.ui.widget.ImageCycleView;
import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.manager.product.ProductManager;
import com.midarel.model.product.RecommendInfo;
import com.midarel.model.product.hyhg.ProHyhgInfo;
import com.midarel.pro.R;
import com.midarel.pro.databinding.ProActivityBindHyhgMainBinding;
import com.midarel.pro.ui.ProductDetailActivity;
import com.midarel.pro.ui.adapter.hyhg.ProHyhgGridAdapter;
import com.midarel.route.arouter.ARouterHelper;
import com.midarel.subject.pro.hyhg.HyhgMainPageSubject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 花样画稿市场主页
 */

public class ProHyhgMainActivity extends SimpleTitleBindActivity {
    /**
     * Set in bindUI; every builder below reads its containers from it, so none of them may run
     * before bindUI.
     */
    private ProActivityBindHyhgMainBinding binding;

    /**
     * Backs the all-products grid adapter and its click handler, which reads the product id at the
     * tapped position.
     */
    private ArrayList<ProHyhgInfo> allProductList;
    /**
     * Carousel entries; the carousel image list is built from this in the same order, so a click
     * position maps straight back to an entry here.
     */
    private ArrayList<RecommendInfo> carouselAdvertiseList;
    private ArrayList<HyhgMainPageSubject.TopicInfo> themeTopicList;
    private ArrayList<HyhgMainPageSubject.TopicInfo> trendTopicList;
    private ArrayList<ProHyhgInfo> popularProductList;

    /**
     * Creates the five empty lists; getMainPage's callback clears and fills them, so this must run
     * before that response arrives.
     */
    public void initData() {
        allProductList = new ArrayList<>();
        carouselAdvertiseList = new ArrayList<>();
        themeTopicList = new ArrayList<>();
        trendTopicList = new ArrayList<>();
        popularProductList = new ArrayList<>();
    }

    public void initTitle() {
        setMiddleView(true, "花样画稿市场");
        setLeftBackView(true);
    }

    /**
     * Casts the generic binding to this page's type, sizes the carousel and hooks the search
     * entries before starting the page request, so the binding is ready when the response is
     * shown.
     */
    public void bindUI(ViewDataBinding rootBinding) {/* 花样画稿市场 */
        binding = (ProActivityBindHyhgMainBinding) rootBinding;
        ViewGroup.LayoutParams params = binding.imgCycle.getLayoutParams();
        // -1 is MATCH_PARENT, so the carousel spans the full width.
        params.width = -1;
        // Height is 44% of the screen width; on a 1080-pixel-wide screen that is 475.2, truncated
        // to 475.
        params.height = (int) (CommonUtils.SCREEN_WIDTH * 0.44);
        // The search box and the "more" link both open the search screen, but only the search box
        // logs an analytics event first.
        binding.tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				/* 友盟事件统计 */
                HashMap<String, String> entry = new HashMap<>();
                entry.put("object", "花型设计");
                entry.put("screen_name", "花型设计关键词搜索列表页");
                UMTracker.sendEvent(context, "search_box_click", entry);

                CommonUtils.jumpTo(context, ProHyhgSearchActivity.class);
            }
        });
        binding.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.jumpTo(context, ProHyhgSearchActivity.class);
            }
        });

        // Called last so the request starts only once the binding and listeners are in place.
        getMainPage();
    }

    public int getActivityLayout() {
        return R.layout.pro_activity_bind_hyhg_main;
    }
    /* 获取花样画稿市场主页信息 */

    private void getMainPage() {
        // Results arrive through this listener; the failure and error callbacks do nothing, so the
        // sections stay empty when the request fails.
        ProductManager.getInstance().getHyhgMainPage(context, new ServerResponseListener<HyhgMainPageSubject>() {
            @Override
            public void onSuccess(HyhgMainPageSubject data) {
                // A null response leaves everything as it was; a null sub-list keeps that list's
                // earlier contents instead of clearing it.
                if (data != null) {
                    if (data.getCarouselAdvertiseList() != null) {
                        carouselAdvertiseList.clear();
                        carouselAdvertiseList.addAll(data.getCarouselAdvertiseList());
                    }

                    if (data.getAllProductList() != null) {
                        allProductList.clear();
                        allProductList.addAll(data.getAllProductList());
                    }

                    if (data.getTrendTopicList() != null) {
                        trendTopicList.clear();
                        trendTopicList.addAll(data.getTrendTopicList());
                    }

                    if (data.getThemeTopicList() != null) {
                        themeTopicList.clear();
                        themeTopicList.addAll(data.getThemeTopicList());
                    }

                    if (data.getPopularProductList() != null) {
                        popularProductList.clear();
                        popularProductList.addAll(data.getPopularProductList());
                    }
                    /* 初始化view数据 */
                    initViewData(data);
                }
            }

            @Override
            public void onFailed(String errorCode, String errorDesc) {

            }

            @Override
            public void onError() {

            }
        });
    }
    /* 初始化view数据 */

    private void initViewData(HyhgMainPageSubject data) {
        // The counts are read straight from the response, while the section builders below read
        // the member lists copied in onSuccess.
        binding.tvTotalNum.setText(data.getTotalProductNumber());
        binding.tvNewNum.setText(data.getNewProductNumber());

        initAdv();
        initPopularHyhg();//初始化热门推荐
        initThemeHyhg();//初始化主题花型
        initTrendHyhg();//初始化趋势花型
        initAllHyhg();//初始化全部花型
    }
    /* 初始化广告图 */

    private void initAdv() {
        // One ImageInfo per carousel entry, index for index, each with an empty second field.
        ArrayList<ImageInfo> advs = new ArrayList<>();
        for (RecommendInfo recommendInfo : carouselAdvertiseList) {
            ImageInfo advInfo = new ImageInfo(recommendInfo.getImg(), "");
            advs.add(advInfo);
        }

        // position indexes advs, which matches carouselAdvertiseList by construction.
        binding.imgCycle.setImageResources(advs, new ImageCycleView.ImageCycleViewListener() {
            // Entries without a non-blank url do nothing when tapped; otherwise the routed web
            // view gets the title, url, share type 1 and tracking extras.
            public void onImageClick(int position, View imageView) {
				/* 打开H5页面 */
                if (CommonUtils.isNotBlank(carouselAdvertiseList.get(position).getUrl())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", carouselAdvertiseList.get(position).getTitle());
                    bundle.putString("advType", "0");
                    bundle.putString("url", carouselAdvertiseList.get(position).getUrl());
                    bundle.putInt("shareType", 1);
                    bundle.putString("trackerName", "花型设计专题详情页");
                    bundle.putBoolean("isTracker", true);
                    ARouterHelper.build("/activity_main/pro_webView").with(bundle).navigation();
                }
            }
        });
    }
    /* 初始化热门推荐 */

    private void initPopularHyhg() {
        // Each product gets its own inflated item appended to llHotRec in list order; an empty
        // list leaves the row untouched.
        if (!popularProductList.isEmpty()) {
            for (int i = 0; i < popularProductList.size(); i++) {
                LinearLayout recView = getPopularView(popularProductList.get(i));
                binding.llHotRec.addView(recView);
            }
        }
    }
    /* 初始化主题花型 */

    private void initThemeHyhg() {
        // Topics are appended to llTheme in list order; nothing is added for an empty list.
        if (!themeTopicList.isEmpty()) {
            for (int i = 0; i < themeTopicList.size(); i++) {
                LinearLayout recView = getThemeTopicView(themeTopicList.get(i));
                binding.llTheme.addView(recView);
            }
        }
    }
    /* 初始化趋势花型 */

    private void initTrendHyhg() {
        // Topics are appended to llTrend in list order; nothing is added for an empty list.
        if (!trendTopicList.isEmpty()) {
            for (int i = 0; i < trendTopicList.size(); i++) {
                LinearLayout recView = getTrendTopicView(trendTopicList.get(i));
                binding.llTrend.addView(recView);
            }
        }
    }
    /* 初始化全部花型 */

    private void initAllHyhg() {
        // The adapter gets the same list the click handler indexes, so grid positions map directly
        // to products.
        ProHyhgGridAdapter mAdapter = new ProHyhgGridAdapter(context, allProductList);
        binding.gvAllHyhg.setAdapter(mAdapter);
        binding.gvAllHyhg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            /**
             * 跳转到商品详情
             */
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                /* 友盟事件统计 */
                UMTracker.sendEvent(context, "design_recommended_click", "recommend_position",
                        "花样画稿市场页全部花型");

                Bundle connectionBundle = new Bundle();
                // The product id at the tapped position becomes the "id" extra for the detail
                // screen.
                connectionBundle.putString("id", allProductList.get(position).getProductId());
                CommonUtils.jumpTo(context, ProductDetailActivity.class, connectionBundle);
            }
        });
    }
    /**
     * 热门推荐每个item
     */
    private LinearLayout getPopularView(final ProHyhgInfo info) {
        // Inflated against llHotRec with attachToRoot false, so its layout params come from that
        // parent while the adding is left to initPopularHyhg.
        ViewGroup parent = binding.llHotRec;
        LinearLayout recView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_grid_pro_hyhg, parent, false);
        recView.setPadding(CommonUtils.dip2px(context, 14), 0, 0, CommonUtils.dip2px(context, 15));

        ImageView img = (ImageView) recView.findViewById(R.id.img);
        TextView tvPrice = (TextView) recView.findViewById(R.id.tv_price);
        TextView tvNo = (TextView) recView.findViewById(R.id.tv_no);

        ViewGroup.LayoutParams params = img.getLayoutParams();
        // Width fits about 2.7 items across after 45dp of margins; with a 1080-pixel screen and
        // 45dp at 135 pixels, (1080 - 135) / 2.7 = 350, and the height is 350 × 1.47 = 514.5,
        // truncated to 514.
        params.width = (int) ((CommonUtils.SCREEN_WIDTH - CommonUtils.dip2px(context, 45)) / 2.7);
        params.height = (int) (params.width * 1.47);

        // Without an image object, an empty string is passed to the loader instead of an origin
        // address.
        if (info.getProductImageView() != null)
            ImageLoaderHelper.displayImage(context, info.getProductImageView().getOrigin(), img);
        else
            ImageLoaderHelper.displayImage(context, "", img);

        // The custom number is shown in parentheses, so 123 becomes "(123)".
        tvNo.setText("(" + info.getProductCustomNumber() + ")");

        String price = "";
        // With both prices the text is "￥download/￥buyout" (download 10 and buyout 50 give
        // "￥10/￥50"); with one price it shows only that one; with neither the text is left empty.
        if (CommonUtils.isNotBlank(info.getDownloadPrice()) && CommonUtils.isNotBlank(info.getBuyoutPrice()))
            price = "￥" + info.getDownloadPrice() + "/￥" + info.getBuyoutPrice();
        else if (CommonUtils.isNotBlank(info.getBuyoutPrice()))
            price = "￥" + info.getBuyoutPrice();
        else if (CommonUtils.isNotBlank(info.getDownloadPrice()))
            price = "￥" + info.getDownloadPrice();

        tvPrice.setText(price);

        recView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /* 友盟事件统计 */
                UMTracker.sendEvent(context, "design_recommended_click", "recommend_position",
                        "花样画稿市场页热门推荐");

                Bundle bundle = new Bundle();
                bundle.putString("id", info.getProductId());
                // Opens the detail screen through the router by path, carrying the product id
                // under "id" as the grid does.
                ARouterHelper.build("/activity_product/detail").with(bundle).navigation();
            }
        });
        return recView;
    }
    /**
     * 主题花型每个item
     */
    private LinearLayout getThemeTopicView(final HyhgMainPageSubject.TopicInfo info) {
        ViewGroup parent = binding.llTheme;
        // Theme and trend items share this layout and sizing and differ only in their container
        // and analytics label.
        LinearLayout recView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_grid_pro_hyhg_topic, parent, false);
        recView.setPadding(CommonUtils.dip2px(context, 14), 0, 0, CommonUtils.dip2px(context, 3));

        ImageView img = (ImageView) recView.findViewById(R.id.img);
        TextView name = (TextView) recView.findViewById(R.id.tv_name);

        ViewGroup.LayoutParams params = img.getLayoutParams();
        // Two columns after 45dp of margins in int arithmetic: 1080 pixels minus 135 gives 945 / 2
        // = 472 with the remainder dropped, and the height is 472 × 0.57 = 269.04, truncated to
        // 269.
        params.width = (CommonUtils.SCREEN_WIDTH - CommonUtils.dip2px(context, 45)) / 2;
        params.height = (int) (params.width * 0.57);   /* 高宽比57:100 */

        ImageLoaderHelper.displayImage(context, info.getBackgroundImageUrl(), img);
        name.setText(info.getTopicTitle());

        // Only topics with a non-blank url get a click listener here.
        if (CommonUtils.isNotBlank(info.getTopicUrl())) {
            recView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /* 友盟事件统计 */
                    UMTracker.sendEvent(context, "design_recommended_click", "recommend_position",
                            "花样画稿市场页主题花型");

                    Bundle bundle = new Bundle();
                    bundle.putString("title", info.getTopicTitle());
                    bundle.putString("url", info.getTopicUrl());
                    // Share type 3 and a shareName are sent here, unlike the carousel, which sends
                    // share type 1 and no shareName.
                    bundle.putInt("shareType", 3);
                    bundle.putString("shareName", "花型设计专题详情页");
                    bundle.putString("trackerName", "花型设计专题详情页");
                    bundle.putBoolean("isTracker", true);
                    ARouterHelper.build("/activity_main/pro_webView").with(bundle).navigation();
                }
            });
        }
        return recView;
    }
    /**
     * 趋势花型每个item
     */
    private LinearLayout getTrendTopicView(final HyhgMainPageSubject.TopicInfo info) {
        // Same as getThemeTopicView, except the parent is llTrend and the logged position label
        // names the trend section.
        ViewGroup parent = binding.llTrend;
        LinearLayout recView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_grid_pro_hyhg_topic, parent, false);
        recView.setPadding(CommonUtils.dip2px(context, 14), 0, 0, CommonUtils.dip2px(context, 3));

        ImageView img = (ImageView) recView.findViewById(R.id.img);
        TextView name = (TextView) recView.findViewById(R.id.tv_name);

        ViewGroup.LayoutParams params = img.getLayoutParams();
        params.width = (CommonUtils.SCREEN_WIDTH - CommonUtils.dip2px(context, 45)) / 2;
        params.height = (int) (params.width * 0.57);

        ImageLoaderHelper.displayImage(context, info.getBackgroundImageUrl(), img);
        name.setText(info.getTopicTitle());

        if (CommonUtils.isNotBlank(info.getTopicUrl())) {
            recView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /* 友盟事件统计 */
                    UMTracker.sendEvent(context, "design_recommended_click", "recommend_position",
                            "花样画稿市场页趋势花型");

                    Bundle bundle = new Bundle();
                    bundle.putString("title", info.getTopicTitle());
                    bundle.putString("url", info.getTopicUrl());
                    bundle.putInt("shareType", 3);
                    bundle.putString("shareName", "花型设计专题详情页");
                    bundle.putString("trackerName", "花型设计专题详情页");
                    bundle.putBoolean("isTracker", true);
                    ARouterHelper.build("/activity_main/pro_webView").with(bundle).navigation();
                }
            });
        }
        return recView;
    }
    /* 友盟事件统计组件 */

    public String getTrackerName() {
        // Fixed page name used as this screen's analytics label.
        return "花样画稿市场页";
    }

    public boolean isTracker() {
        return true;
    }

}
