/*
 * Builds the home tab: a banner carousel and three recommendation grids (products, companies,
 * patterns), plus shortcut tiles that open search, scanning, purchase, factory-directory and
 * fitting screens. initData takes list references from RecommendManager, and initFragmentUI hands
 * those same lists to the adapters, so initData must run first. All three data requests (the first
 * local load, onResume and pull-to-refresh) report to recDataResponseListener. That listener
 * redraws by notifying adapters over the shared lists. Private products and patterns show a
 * password dialog unless the cached company id owns them, and a TabMainPushEvent switches the
 * purchase tile icon.
 */
package com.midarel.cloth.ui.main;

import android.Manifest;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.data.manager.message.MessageManager;
import com.data.model.pattern.PatternInfo;
import com.data.yb.event.push.TabMainPushEvent;
import com.midarel.cloth.manager.RecommendManager;
import com.midarel.cloth.ui.adapter.RecommendCompAdapter;
import com.midarel.cloth.ui.adapter.RecommendGridAdapter;
import com.midarel.cloth.ui.adapter.RecommendHxAdapter;
import com.midarel.cloth.ui.scan.MipcaActivityCapture;
import com.midarel.cloth.ui.search.SearchResultActivity;
import com.midarel.cloth.ui.yellowpager.YellowPageActivity;
import com.midarel.fitting3d.ui.Fitting2DWebActivity;
import com.midarel.lib.data.CacheDataManager;
import com.midarel.lib.model.base.ImageInfo;
import com.midarel.lib.ui.base.BaseTitleFragment;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.widget.AlertDialog;
import com.midarel.lib.ui.widget.ImageCycleView;
import com.midarel.lib.ui.widget.TranslucentScrollView;
import com.midarel.lib.util.permission.RxPermissionUtil;
import com.midarel.lib.util.tracker.CountManager;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.model.company.CompanyInfo;
import com.midarel.model.product.ProductInfo;
import com.midarel.model.product.RecommendInfo;
import com.midarel.pattern.ui.detail.PatternDetailActivity;
import com.midarel.pattern.ui.product.PatternRecActivity;
import com.midarel.pro.ui.dialog.VerifyPsdDialog;
import com.midarel.route.arouter.ARouterHelper;
import com.midarel.trade.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import skin.support.content.res.SkinCompatResources;

public class TabMainFragment extends BaseTitleFragment implements View.OnClickListener {

    private static final String TAG = "TabMainFragment";
    private ImageCycleView          viewPager;
    private EditText                searchEditView;
    private SwipeRefreshLayout      mSwipeLayout;
    /**
     * Set only by onEventMainThread. When true, tapping the purchase tile sends selectedPosition 2
     * to the purchase screen.
     */
    private boolean                 hasNewPurchase = false;

    private TextView                moreProTv, moreComTv, moreHxTv;
    private LinearLayout            hotProMoreLinear, hotCompMoreLinear, recHxMoreLinear;
    private GridView recProGrid, recComGrid, recHxGrid;
    private ImageView               scanImg, cameraImg;
    private LinearLayout            camSearch, purchaseList, fitting3dEnter, yellowPage;
    private ImageView               purchaseListImg;

    private RecommendGridAdapter    hotProAdapter;
    private RecommendCompAdapter    hotCompAdapter;
    private RecommendHxAdapter      recHxAdapter;

    /**
     * These hold the manager's own list objects and are never reassigned here. New data shows on
     * screen only when the manager changes these same lists in place and the listener then
     * notifies the adapters.
     */
    private ArrayList<RecommendInfo> advList;
    private ArrayList<ProductInfo>   hotProductInfos;
    private ArrayList<CompanyInfo>   hotCompInfos;
    private ArrayList<PatternInfo>   recHxProducts;

    private RecommendManager        recommendManager;

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_main_pager;
    }

    /**
     * Must run before initFragmentUI, because the adapters built there take these list references.
     * If they were still null, the grids would have nothing to show.
     */
    @Override
    public void initData() {
        recommendManager = RecommendManager.getInstance();
        advList = recommendManager.getAdvList();
        hotProductInfos = recommendManager.getRecProList();
        hotCompInfos = recommendManager.getRecComList();
        recHxProducts = recommendManager.getRecHxList();
        // Paired with the unregister in onDestroy, so the fragment stays subscribed for its whole
        // lifetime, not only while it is resumed.
        EventBus.getDefault().register(this);
    }

    /**
     * Binds every view, wires the click handlers and sizes the banner. It ends by requesting the
     * locally stored page data, so the grids fill before any later getMainPageInfos call.
     */
    @Override
    public void initFragmentUI() {
        cameraImg = (ImageView) rootView.findViewById(R.id.camera_img);
        cameraImg.setOnClickListener(this);
        scanImg = (ImageView) rootView.findViewById(R.id.search_scan);
        scanImg.setOnClickListener(this);
        fitting3dEnter = (LinearLayout) rootView.findViewById(R.id.fitting3d_enter);
        fitting3dEnter.setOnClickListener(this);

        camSearch = (LinearLayout) rootView.findViewById(R.id.cam_search);
        purchaseList = (LinearLayout) rootView.findViewById(R.id.purchase_list);
        yellowPage = (LinearLayout) rootView.findViewById(R.id.yellow_page);
        camSearch.setOnClickListener(this);
        purchaseList.setOnClickListener(this);
        yellowPage.setOnClickListener(this);

        searchEditView = (EditText) rootView.findViewById(R.id.search_et);
        // The search box acts as a button. Each new touch gesture opens the search screen on its
        // history tab and logs an event first.
        searchEditView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("object", "产品");
                    map.put("screen_name", "首页");
                    UMTracker.sendEvent(context, "search_box_click", map);

                    Bundle bundle = new Bundle();
                    bundle.putInt("firstFragment", SearchResultActivity.TYPE_HISTORY);
                    CommonUtils.jumpTo(getActivity(), SearchResultActivity.class, bundle);
                }
                // Returning true consumes every touch event, so the EditText never takes focus or
                // opens the keyboard.
                return true;
            }
        });

        // ---推荐商品---
        moreProTv = (TextView) rootView.findViewById(R.id.more_pro_tv);
        moreProTv.setOnClickListener(this);
        hotProMoreLinear = (LinearLayout) rootView.findViewById(R.id.more_pro_linear);
        // The adapter wraps the hotProductInfos object itself. This is why notifyDataSetChanged in
        // the listener, or after unlocking a private item, is enough to redraw the grid.
        hotProAdapter = new RecommendGridAdapter(context, hotProductInfos, 3,
                20, 10);
        recProGrid = (GridView) rootView.findViewById(R.id.hot_pro_grid);
        recProGrid.setAdapter(hotProAdapter);
        recProGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                HashMap<String, String> map = new HashMap<>();
                map.put("object", "产品");
                // The slot label is 1-based: tapping the first cell (position 0) reports slot 1.
                map.put("recommend_position", "推荐位" + (position + 1));
                UMTracker.sendEvent(context, "hp_recommend_offer_click", map);

                // The trace id joins the tapped product's id to a fixed tag. The company grid uses
                // a different path and tag, so the two kinds of event stay apart.
                String traceId = "//www.textile-site.example/recommend/youbu-prod-hot/"
                        + hotProductInfos.get(position).getId() + "|1";
                CountManager.getInstance().sendRecEvent(context, traceId);
                final ProductInfo info = hotProductInfos.get(position);
                // Gated case: the item is marked private ("1") and either no company id is cached
                // or it differs from the item's. For example, a private item from company A asks
                // for a password when the user has no company or belongs to company B. If the user
                // belongs to A, the detail page opens directly.
                if (info.getIsPrivate().equals("1") && (CommonUtils.isBlank(CacheDataManager.getInstance()
                        .getCompanyId()) || !info.getCompanyId().equals(CacheDataManager.getInstance().getCompanyId()))) {
                    VerifyPsdDialog verifyPsdDialog = new VerifyPsdDialog(context, info.getCompanyName(), info.getCompanyId());
                    verifyPsdDialog.builder().setPositionListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("id", info.getId());
                            ARouterHelper.build("/activity_product/detail").with(bundle1).navigation();

                            // Once the dialog confirms, the item is marked public on this
                            // in-memory object, so later taps skip the dialog. The change lasts
                            // until the manager replaces the object.
                            info.setIsPrivate("0");
                            hotProAdapter.notifyDataSetChanged();
                        }
                    }).show();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", info.getId());
                    ARouterHelper.build("/activity_product/detail").with(bundle).navigation();
                }
            }
        });

        // ---推荐企业---
        moreComTv = (TextView) rootView.findViewById(R.id.more_comp_tv);
        moreComTv.setOnClickListener(this);
        hotCompMoreLinear = (LinearLayout) rootView.findViewById(R.id.more_comp_linear);
        hotCompAdapter = new RecommendCompAdapter(context, hotCompInfos);
        recComGrid = (GridView) rootView.findViewById(R.id.rec_comp_grid);
        recComGrid.setAdapter(hotCompAdapter);
        recComGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, String> map = new HashMap<>();
                map.put("object", "企业");
                map.put("recommend_position", "推荐位" + (position + 1));
                UMTracker.sendEvent(context, "hp_recommend_offer_click", map);

                // Company taps always go straight to the detail route. There is no private check
                // here, unlike the product and pattern grids.
                String traceId = "//www.textile-site.example/recommend/youbu-company/"
                        + hotCompInfos.get(position).getId() + "|5";
                CountManager.getInstance().sendRecEvent(context, traceId);

                Bundle bundle = new Bundle();
                bundle.putString("id", hotCompInfos.get(position).getId());
                ARouterHelper.build("/activity_company/detail").with(bundle).navigation();
            }
        });

        // ---推荐花型---
        moreHxTv = (TextView) rootView.findViewById(R.id.more_hx_tv);
        moreHxTv.setOnClickListener(this);
        recHxMoreLinear = (LinearLayout) rootView.findViewById(R.id.more_xh_linear);
        recHxGrid = (GridView) rootView.findViewById(R.id.rec_hx_grid);
        recHxAdapter = new RecommendHxAdapter(context, recHxProducts, 3,
                20, 10);
        recHxGrid.setAdapter(recHxAdapter);
        recHxGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, String> map = new HashMap<>();
                map.put("object", "花型");
                map.put("recommend_position", "推荐位" + (position + 1));
                UMTracker.sendEvent(context, "hp_recommend_offer_click", map);

                // Patterns use the same private check as products. They open PatternDetailActivity
                // by productId instead of a router path, and send no trace event.
                final PatternInfo info = recHxProducts.get(position);
                if (info.getIsPrivate().equals("1") && (CommonUtils.isBlank(CacheDataManager.getInstance()
                        .getCompanyId()) || !info.getCompanyId().equals(CacheDataManager.getInstance().getCompanyId()))) {
                    VerifyPsdDialog verifyPsdDialog = new VerifyPsdDialog(context,
                            info.getCompanyName(), info.getCompanyId());
                    verifyPsdDialog.builder().setPositionListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("productId", info.getProductId());
                            CommonUtils.jumpTo(context,
                                    PatternDetailActivity.class, bundle1);
                            // Clearing the flag and redrawing lets the next tap on this pattern
                            // open directly.
                            info.setIsPrivate("0");
                            recHxAdapter.notifyDataSetChanged();
                        }
                    }).show();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("productId", info.getProductId());
                    CommonUtils.jumpTo(context, PatternDetailActivity.class,
                            bundle);
                }
            }
        });

        viewPager = (ImageCycleView) rootView.findViewById(R.id.viewpager);

        // The float cast matters: with integer division, 160/300 would be 0 and the banner would
        // collapse. For a 1080-pixel-wide screen the banner is 1080 × 160 / 300 = 576 pixels tall.
        int imageHeight = (int) (CommonUtils.SCREEN_WIDTH * (160 / (float) 300));
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rootView
                .findViewById(R.id.pager_fl).getLayoutParams();
        // 轮播区域高度为屏幕宽度的 160/300，宽度铺满
        linearParams.height = imageHeight;
        linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        rootView.findViewById(R.id.pager_fl).setLayoutParams(linearParams);
        mSwipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh);

        // The refresh spinner scales in from the top and settles 50dp down, which is 150 pixels at
        // density 3.0. This keeps it clear of the overlaid toolbar.
        mSwipeLayout.setProgressViewOffset(true, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources()
                        .getDisplayMetrics()));

        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reuses the shared response listener, which stops the spinner
                // on any result.
                recommendManager.getMainPageInfos(context, recDataResponseListener);
            }
        });

        mSwipeLayout.setColorSchemeResources(R.color.theme_color);

        TranslucentScrollView scrollView = (TranslucentScrollView) rootView.findViewById(R.id.scroll_view);
        scrollView.setOnScrollChangedListener(new TranslucentScrollView.DefaultScrollChangedListener(context,
                toolbar, R.color.theme_color));
        purchaseListImg = (ImageView) rootView.findViewById(R.id.purchase_list_img);
        // The first fill uses the local variant. onResume and pull-to-refresh call
        // getMainPageInfos, and all of them deliver to the same listener.
        recommendManager.getMainPageInfoLocal(context, recDataResponseListener);
        MessageManager.getInstance().tabMainStart();
    }

    @Override
    public void initBaseTitle(Toolbar toolbar) {
        toolbar.setBackgroundColor(SkinCompatResources.getColor(context,
                R.color.theme_color));
        cameraImg = (ImageView) toolbar.findViewById(R.id.camera_img);
        cameraImg.setOnClickListener(this);
        scanImg = (ImageView) toolbar.findViewById(R.id.search_scan);
        scanImg.setOnClickListener(this);
        searchEditView = (EditText) toolbar.findViewById(R.id.search_et);
        // Unlike the body's search box, this toolbar copy opens the search screen without logging
        // an analytics event.
        searchEditView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("firstFragment", SearchResultActivity.TYPE_HISTORY);
                    CommonUtils.jumpTo(getActivity(), SearchResultActivity.class, bundle);
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // This bundle is final so that the permission callbacks below can fill it after onClick
        // has returned.
        final Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.camera_img:
                // Image search asks for storage access. Only when it is granted does it open the
                // product image-search route. A denial shows a dialog telling the user to allow
                // album access in the system settings.
                UMTracker.sendEvent(context, "image_search", "screen_name", "首页");
                RxPermissionUtil.requestPermission(context,
                        new RxPermissionUtil.PermissionListener() {
                            @Override
                            public void onGrant() {
                                ARouterHelper.build("/activity_search/product").navigation();
                            }

                            @Override
                            public void onDeny() {
                                new AlertDialog(context).builder()
                                        .setMsg("请在手机的权限设置中，允许有布访问您的相册。")
                                        .setPositiveButton("好的", null).show();
                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;

            case R.id.cam_search:
                UMTracker.sendEvent(context, "hp_column_click", "column_name", "拍照对花");
                RxPermissionUtil.requestPermission(context,
                        new RxPermissionUtil.PermissionListener() {
                            @Override
                            public void onGrant() {
                                ARouterHelper.build("/activity_search/product").navigation();
                            }

                            @Override
                            public void onDeny() {
                                new AlertDialog(context).builder()
                                        .setMsg("请在手机的权限设置中，允许有布访问您的相册。")
                                        .setPositiveButton("好的", null).show();
                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;

            case R.id.purchase_list:
                UMTracker.sendEvent(context, "hp_column_click", "column_name", "查看采购");
                // Without a pending new purchase the bundle stays empty, and the purchase screen
                // opens on whatever tab it picks itself.
                if (hasNewPurchase) {
                    bundle.putInt("selectedPosition", 2);
                }
                ARouterHelper.build("/activity_main/purchase_sub").with(bundle).navigation();
                break;

            case R.id.yellow_page:
                UMTracker.sendEvent(context, "hp_column_click", "column_name", "找加工厂");
                Bundle bundle2 = new Bundle();
                bundle2.putString("entrans", "");
                CommonUtils.jumpTo(getActivity(), YellowPageActivity.class, bundle2);
                break;

            case R.id.fitting3d_enter:
                UMTracker.sendEvent(context, "hp_column_click", "column_name", "面料试衣");
                CommonUtils.jumpTo(context, Fitting2DWebActivity.class, new Bundle());
                break;

            // The QR scanner needs camera permission. A denial shows a settings hint and does not
            // open the scanner.
            case R.id.search_scan:
                UMTracker.sendEvent(context, "qrcode_scanning", "screen_name", "首页");
                RxPermissionUtil.requestPermission(context,
                        new RxPermissionUtil.PermissionListener() {
                            @Override
                            public void onGrant() {
                                CommonUtils.jumpTo(getActivity(), MipcaActivityCapture.class);
                            }

                            @Override
                            public void onDeny() {
                                new AlertDialog(context).builder()
                                        .setMsg("请在手机的相机权限设置中，允许有布访问您的相机。")
                                        .setPositiveButton("好的", null).show();
                            }
                        }, Manifest.permission.CAMERA);

                break;

            case R.id.more_pro_tv:
                // Location permission is asked for, but both outcomes log the same event and open
                // the product search tab. The request never blocks navigation.
                RxPermissionUtil.requestPermission(context, new RxPermissionUtil.PermissionListener() {
                    @Override
                    public void onGrant() {
                        UMTracker.sendEvent(context, "hp_recommend_list_click", "object", "产品");
                        bundle.putInt("firstFragment", SearchResultActivity.TYPE_PRODUCT);
                        CommonUtils.jumpTo(getActivity(), SearchResultActivity.class, bundle);
                    }

                    @Override
                    public void onDeny() {
                        UMTracker.sendEvent(context, "hp_recommend_list_click", "object", "产品");
                        bundle.putInt("firstFragment", SearchResultActivity.TYPE_PRODUCT);
                        CommonUtils.jumpTo(getActivity(), SearchResultActivity.class, bundle);
                    }
                }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

                break;

            case R.id.more_comp_tv:
                // Same pattern as the product list: the location request is made, and search opens
                // on the company tab whether or not it is granted.
                RxPermissionUtil.requestPermission(context, new RxPermissionUtil.PermissionListener() {
                    @Override
                    public void onGrant() {
                        UMTracker.sendEvent(context, "hp_recommend_list_click", "object", "企业");
                        bundle.putInt("firstFragment", SearchResultActivity.TYPE_COMPANY);
                        CommonUtils.jumpTo(getActivity(), SearchResultActivity.class, bundle);
                    }

                    @Override
                    public void onDeny() {
                        UMTracker.sendEvent(context, "hp_recommend_list_click", "object", "企业");
                        bundle.putInt("firstFragment", SearchResultActivity.TYPE_COMPANY);
                        CommonUtils.jumpTo(getActivity(), SearchResultActivity.class, bundle);
                    }
                }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
                break;

            case R.id.more_hx_tv:
                UMTracker.sendEvent(context, "hp_recommend_list_click", "object",
                        "花型");
                bundle.putString("entrans", "");
                // PatternRecActivity is opened with no extras.
                CommonUtils.jumpTo(getActivity(), PatternRecActivity.class);
                break;

            default:
                break;
        }
    }

    /**
     * Created as a field initialiser, so it already exists when initFragmentUI and onResume pass
     * it on. It only reads the shared lists: true means they hold fresh data, false means nothing
     * was updated.
     */
    private DataResponseListener<Boolean> recDataResponseListener = new DataResponseListener<Boolean>() {
        @Override
        public void response(Boolean result) {
            // A false result leaves every view as it was, except that a running refresh indicator is stopped.
            if (result) {
                ArrayList<ImageInfo> infoList = new ArrayList<>();
                // One carousel image per ad, in the same order as advList. This lets the click
                // callback index advList directly by carousel position.
                for (RecommendInfo info : advList) {
                    infoList.add(new ImageInfo(info.getImg(), ""));
                }
                if (infoList.isEmpty()) {
                    // With no ads the whole carousel is hidden, not left showing stale images.
                    viewPager.setVisibility(View.GONE);
                } else {
                    viewPager.setVisibility(View.VISIBLE);
                    ImageCycleView.ImageCycleViewListener imageCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
                        @Override
                        public void onImageClick(int position, View imageView) {
                            UMTracker.sendEvent(context, "hp_ads_click", "carousel_ads_position", "轮播广告" + (position + 1));
                            // An ad with a null or empty url is logged but opens nothing.
                            // Otherwise a web page opens with the ad's title, sharing enabled and
                            // a tracker name built from its 1-based slot.
                            if (advList.get(position).getUrl() != null && !advList.get(position).getUrl().isEmpty()) {
                                Bundle bundle = new Bundle();
                                bundle.putString("title", advList.get(position).getTitle());
                                bundle.putString("url", advList.get(position).getUrl());
                                bundle.putInt("shareType", 1);
                                bundle.putString("trackerName", "轮播广告" + (position + 1) + "详情页");
                                bundle.putBoolean("isTracker", true);
                                CommonUtils.jumpTo(context, ProWebViewActivity.class, bundle);
                            }
                        }
                    };
                    viewPager.setImageResources(infoList, imageCycleViewListener);
                }

                // For each grid, the adapter is redrawn and its header row with the more link is
                // shown only when the list has items. For example, an empty company list hides the
                // company header entirely.
                hotProAdapter.notifyDataSetChanged();
                if (hotProductInfos.isEmpty()) {
                    hotProMoreLinear.setVisibility(View.GONE);
                } else {
                    hotProMoreLinear.setVisibility(View.VISIBLE);
                }

                hotCompAdapter.notifyDataSetChanged();
                if (hotCompInfos.isEmpty()) {
                    hotCompMoreLinear.setVisibility(View.GONE);
                } else {
                    hotCompMoreLinear.setVisibility(View.VISIBLE);
                }

                recHxAdapter.notifyDataSetChanged();
                if (recHxProducts.isEmpty()) {
                    recHxMoreLinear.setVisibility(View.GONE);
                } else {
                    recHxMoreLinear.setVisibility(View.VISIBLE);
                }

                // The spinner is stopped on both success and failure. Without this, a failed
                // pull-to-refresh would leave it spinning.
                if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
                    mSwipeLayout.setRefreshing(false);
                }
            } else if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
                mSwipeLayout.setRefreshing(false);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this tab requests the page data again, so the grids and carousel reflect
        // the latest server state.
        recommendManager.getMainPageInfos(context, recDataResponseListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in initData, so no events reach a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(TabMainPushEvent event) {
        // The flag and the icon change together. The icon shows the new-purchase drawable exactly
        // while the next purchase-tile tap will ask for tab 2.
        hasNewPurchase = event.hasNew;
        purchaseListImg.setImageResource(hasNewPurchase ? R.drawable.purchase_list_new : R.drawable.purchase_list);
    }

    @Override
    public boolean isTracker() {
        return true;
    }

    @Override
    public String getTrackerName() {
        return "首页";
    }

}
