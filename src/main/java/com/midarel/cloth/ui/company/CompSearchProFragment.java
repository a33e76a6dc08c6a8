/*
 * Shows one company's products that match a keyword in a pull-to-refresh grid, loading them page
 * by page through ProductManager. initData builds the search form from the fragment arguments and
 * subscribes to EventBus. initUI wires the grid and starts the first search. A pull down restarts
 * from a fresh page, and a pull up continues from the page the last response returned. Every
 * search callback ends in resetEmptyLinear, which stops the refresh, allows pulling up only while
 * more results exist, and switches between the empty view and the grid. A keyword event from the
 * enclosing search screen replaces the keyword and reruns the search.
 */
package com.midarel.cloth.ui.company;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.midarel.company.adapter.CompProductGridAdapter;
import com.midarel.company.ui.widget.CompVerifyPsdDialog;
import com.midarel.lib.data.CacheDataManager;
import com.midarel.lib.model.base.MspPage;
import com.midarel.lib.ui.base.BaseFragment;
import com.midarel.lib.ui.common.FinishRefresh;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.inter.MspServerResponseListener;
import com.midarel.lib.util.permission.RxPermissionUtil;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.manager.company.CompanyManager;
import com.midarel.manager.product.ProductManager;
import com.midarel.model.product.ProductInfo;
import com.midarel.model.product.ProductSearchForm;
import com.midarel.route.arouter.ARouterHelper;
import com.midarel.search.R;
import com.yb.search.pic.ui.load.KeywordSearchEmptyView;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CompSearchProFragment extends BaseFragment {
    private PullToRefreshGridView proGridView;
    private CompProductGridAdapter gridAdapter;
    private String companyId;
    private String compName;
    private KeywordSearchEmptyView loadView;
    private String keyword;
    private ProductSearchForm searchForm; // 产品搜索条件变量
    /**
     * Same list instance the grid adapter reads, so changes show up after notifyDataSetChanged.
     */
    private ArrayList<ProductInfo> proList;
    /**
     * Null until the first searchProduct(true); after that it holds the page object from the
     * latest successful response.
     */
    private MspPage currentPage;

    @Override
    public void initData() {

        // Expects arguments as set through newInstance; any missing key falls back to an empty
        // string.
        Bundle b = getArguments();
        companyId = b.getString("compId", "");
        compName = b.getString("compName", "");
        keyword = b.getString("keyword", "");

        // 变量初始化
        proList = new ArrayList<ProductInfo>();
        searchForm = new ProductSearchForm();
        searchForm.setCompanyId(companyId);
        searchForm.setKeyword(keyword);

        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initUI() {

        proGridView = rootView.findViewById(R.id.pull_refresh_grid);
        // Empty-state view over the grid; its retry button leads to the company picture search
        // instead of repeating the keyword search.
        loadView = new KeywordSearchEmptyView(proGridView, compName);
        loadView.setOnEmptyTryClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picture search opens only once storage write permission is granted; a denial
                // does nothing.
                RxPermissionUtil.requestPermission(context, new RxPermissionUtil.PermissionListener() {
                    @Override
                    public void onGrant() {
                        Bundle bundle = new Bundle();
                        bundle.putString("companyId", companyId);
                        bundle.putString("companyName", compName);
                        bundle.putInt("position_fragment", 2);
                        ARouterHelper.build("/activity_search/comp_pic_search").with(bundle).navigation();
                    }

                    @Override
                    public void onDeny() {

                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
        gridAdapter = new CompProductGridAdapter(context, proList);
        proGridView.setAdapter(gridAdapter);
        // Both pull directions start enabled; resetEmptyLinear narrows this to pull-down only once
        // the last page is reached.
        proGridView.setMode(PullToRefreshBase.Mode.BOTH);

        // 设置下拉上拉对应事件
        proGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

            // 下拉刷新效果
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                searchProduct(true);
            }

            // 上拉加载更多
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                searchProduct(false);
            }
        });

        // 设置产品点击事件
        proGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 点击搜索产品item会向友盟统计数据
                HashMap<String, Object> umap = new HashMap<>();
                // The keyword goes into the analytics event only when it is not blank.
                if (CommonUtils.isNotBlank(searchForm.getKeyword())) {
                    umap.put("keyword", searchForm.getKeyword());
                }
                umap.put("object", "产品");
                umap.put("screen_name", "企业详情页关键词搜索列表页");
                UMTracker.sendEvent(context, "search_results_click", umap);
                // The click position is used directly as an index into proList, the adapter's
                // backing list.
                final ProductInfo info = proList.get(position);
                // A product marked private ("1") asks for the company password unless the cached
                // company id is non-blank and equals this company's id. For example, a blank
                // cached id always shows the dialog, while the company's own account opens the
                // detail directly.
                if (info.getIsPrivate().equals("1") && (CommonUtils.isBlank(CacheDataManager.getInstance().getCompanyId())
                        || !companyId.equals(CacheDataManager.getInstance().getCompanyId()))) {
                    CompVerifyPsdDialog dialog = new CompVerifyPsdDialog(context,
                            CompanyManager.getInstance().getCompanyInfo().getTitle(), companyId).builder();
                    // After the dialog succeeds, the product opens and is marked non-private in
                    // memory, so later taps skip the dialog until a reload replaces the list.
                    dialog.setPositionListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", info.getId());
                            ARouterHelper.build("/activity_product/detail").with(bundle).navigation();
                            info.setIsPrivate("0");
                            gridAdapter.notifyDataSetChanged();
                        }
                    });
                    dialog.show();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", info.getId());
                    ARouterHelper.build("/activity_product/detail").with(bundle).navigation();
                }
            }
        });

        // Shows the loading state until the first response reaches resetEmptyLinear.
        loadView.showLoading();
        searchProduct(true);
    }

    public static Fragment newInstance(Bundle bundle) {
        CompSearchProFragment fragment = new CompSearchProFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void resetEmptyLinear() {
        // The callback reads currentPage, so this method is only called from search callbacks,
        // after a page has been set.
        FinishRefresh fr = new FinishRefresh(proGridView, new DataResponseListener() {

            @Override
            public void response(Object obj) {
                // With no next page, only pull-to-refresh stays enabled, so pull-up cannot request
                // past the last page.
                if (!currentPage.isHasNext()) {
                    proGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    proGridView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
        });

        fr.execute();

        // Checked after the list update, so an empty first page shows the empty view and a
        // non-empty list restores the grid.
        if (proList.isEmpty()) {
            loadView.showEmpty();
        } else {
            loadView.restore();
        }
    }

    private void searchProduct(final boolean isFirst) {

        // A first search starts from a new MspPage. Otherwise the page from the previous response
        // is sent, so the server returns the following page.
        if (isFirst) {
            currentPage = new MspPage();
        }

        ProductManager.getInstance().searchProduct(context, searchForm, currentPage, false,
                new MspServerResponseListener<ArrayList<ProductInfo>>() {

                    @Override
                    public void onSuccess(ArrayList<ProductInfo> obj, MspPage page) {
                        // A null result leaves the list and the page as they were, but
                        // resetEmptyLinear still ends the refresh.
                        if (obj != null) {
                            // A first page replaces the list; later pages are appended to it.
                            if (isFirst) {
                                proList.clear();
                            }

                            proList.addAll(obj);
                            currentPage = page;
                            gridAdapter.notifyDataSetChanged();

                            resetEmptyLinear();
                        } else {
                            resetEmptyLinear();
                        }
                    }

                    @Override
                    public void onFailed(String retcode, String retmsg) {
                        // On failure or error the current list and page stay as they are; only the
                        // refresh state and empty view are updated.
                        resetEmptyLinear();

                    }

                    @Override
                    public void onError() {

                        resetEmptyLinear();
                    }
                });

    }

    /**
     * Replaces the keyword in the shared search form and restarts from the first page; the old
     * results remain until the response clears them. A null event is ignored.
     */
    @Subscribe
    public void onEventMainThread(CompanyDetailSearchFragment.KeywordSearchEvent event) {
        if (event != null) {
            searchForm.setKeyword(event.getSearchWord());
            searchProduct(true);
        }
    }

    @Override
    public int getFragmentLayout() {
        return com.midarel.cloth.hi.R.layout.comp_fragment_detail_product;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
