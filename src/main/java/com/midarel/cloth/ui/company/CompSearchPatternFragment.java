/*
 * Shows the patterns of one company that match a keyword, in a pull-to-refresh grid with paging.
 * initData reads the arguments, builds the search form and registers for EventBus; initUI wires
 * the adapter, refresh and click handlers and then starts the first search. searchProduct fetches
 * a page into the shared list. resetEmptyLinear ends the refresh, limits pull-up to cases where
 * more pages exist, and switches between the empty and loaded views. A KeywordSearchEvent replaces
 * the keyword and restarts from the first page.
 */
package com.midarel.cloth.ui.company;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.data.model.pattern.PatternInfo;
import com.data.model.pattern.PatternSearchForm;
import com.data.yb.manager.PatternManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.midarel.lib.model.base.MspPage;
import com.midarel.lib.ui.base.BaseFragment;
import com.midarel.lib.ui.common.FinishRefresh;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.inter.MspServerResponseListener;
import com.midarel.lib.util.permission.RxPermissionUtil;
import com.midarel.manager.company.CompanyManager;
import com.midarel.pattern.ui.product.adapter.PatternPicSearchGridAdapter;
import com.midarel.pattern.ui.product.widget.VerifyPsdDialog;
import com.midarel.route.arouter.ARouterHelper;
import com.midarel.search.R;
import com.yb.search.pic.ui.load.KeywordSearchEmptyView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CompSearchPatternFragment extends BaseFragment {

    private PullToRefreshGridView proGridView;
    private PatternPicSearchGridAdapter gridAdapter;
    /**
     * The same list instance is given to gridAdapter and is changed in place, followed by
     * notifyDataSetChanged.
     */
    private ArrayList<PatternInfo> proList;
    private String companyId, keyword;
    private String compName;
    private KeywordSearchEmptyView loadView;
    /**
     * Null until the first search. It is then replaced by the page returned from the server, and
     * its hasNext value decides whether pull-up stays enabled.
     */
    private MspPage currentPage;
    private PatternSearchForm searchForm;

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_company_pattern;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // Missing keys fall back to empty strings, but getArguments() must return a bundle, as
        // newInstance supplies.
        companyId = bundle.getString("compId", "");
        compName = bundle.getString("compName", "");
        keyword = bundle.getString("keyword", "");
        proList = new ArrayList<>();
        searchForm = new PatternSearchForm();
        searchForm.setCompanyId(companyId);
        searchForm.setKeyword(keyword);
        // Registered here and unregistered in onDestroy, so keyword events reach this fragment for
        // its whole lifetime.
        EventBus.getDefault().register(this);

    }

    @Override
    public void initUI() {
        proGridView = (PullToRefreshGridView) rootView.findViewById(R.id.pull_refresh_grid);

        loadView = new KeywordSearchEmptyView(proGridView, compName);

        loadView.setOnEmptyTryClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Storage permission is requested before opening the picture search for this
                // company; a denial does nothing.
                RxPermissionUtil.requestPermission(context, new RxPermissionUtil.PermissionListener() {
                    @Override
                    public void onGrant() {

                        Bundle bundle = new Bundle();
                        bundle.putString("companyId", companyId);
                        bundle.putString("companyName", compName);
                        bundle.putInt("position_fragment", 1);
                        ARouterHelper.build("/activity_search/comp_pic_search").with(bundle).navigation();
                    }

                    @Override
                    public void onDeny() {
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            }
        });

        gridAdapter = new PatternPicSearchGridAdapter(getActivity(), proList);
        proGridView.setAdapter(gridAdapter);

        // Both directions are enabled at first; resetEmptyLinear narrows this to pull-down only
        // once no next page remains.
        proGridView.setMode(PullToRefreshBase.Mode.BOTH);
        proGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // 下拉刷新开始
                searchProduct(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // 上啦加载更多
                searchProduct(false);
            }
        });

        proGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // A private pattern first shows the password dialog. Confirming opens the detail
                // and marks the item "0" locally, so later taps on it skip the dialog.
                if (proList.get(position).isPatternPrivate()) {

                    // The dialog title comes from CompanyManager's current company info, not from
                    // compName.
                    VerifyPsdDialog verifyPsdDialog = new VerifyPsdDialog(context, CompanyManager.getInstance().getCompanyInfo().getTitle(), companyId).builder();
                    verifyPsdDialog.setPositionListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("productId", proList.get(position).getProductId());
                            ARouterHelper.build("/activity_pattern/detail").with(bundle).navigation();
                            proList.get(position).setIsPrivate("0");
                            gridAdapter.notifyDataSetChanged();
                        }
                    }).show();

                } else {
                    Bundle b = new Bundle();
                    b.putString("productId", proList.get(position).getProductId());
                    ARouterHelper.build("/activity_pattern/detail").with(b).navigation();
                }
            }
        });
        // The loading state shows until the first search's callback calls resetEmptyLinear.
        loadView.showLoading();
        searchProduct(true);
    }

    /**
     * The bundle is expected to hold compId, compName and keyword, which initData reads.
     */
    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new CompSearchPatternFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void resetEmptyLinear() {

        // Once FinishRefresh ends the refresh, a last page (hasNext false) leaves only pull-down,
        // while any further page re-enables pull-up.
        new FinishRefresh(proGridView, new DataResponseListener() {
            @Override
            public void response(Object obj) {
                if (!currentPage.isHasNext()) {
                    proGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    proGridView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
        }).execute();

        // The empty view appears only when no items have loaded at all; otherwise the grid is
        // restored.
        if (proList.isEmpty()) {
            loadView.showEmpty();
        } else {
            loadView.restore();
        }
    }

    /**
     * true starts a new page and clears the list when results arrive; false appends the next page.
     * For example, the first call sends a new MspPage and stores the returned page P1, and a later
     * pull-up sends P1.
     */
    private void searchProduct(final boolean isFirst) {
        if (isFirst) {
            currentPage = new MspPage();
        }

        PatternManager.getInstance().searchPatternList(getActivity(), searchForm, currentPage, false, new MspServerResponseListener<ArrayList<PatternInfo>>() {
            @Override
            public void onSuccess(ArrayList<PatternInfo> infos, MspPage page) {
                // A null result leaves the list untouched, but the refresh UI is still reset.
                if (null != infos) {
                    if (isFirst) {
                        proList.clear();
                    }
                    proList.addAll(infos);
                    // The companyId is stamped on every item in the list, not only the newly added
                    // ones.
                    for (PatternInfo item : proList) {
                        item.setCompanyId(companyId);
                    }
                    currentPage = page;
                    gridAdapter.notifyDataSetChanged();
                    resetEmptyLinear();
                } else {
                    resetEmptyLinear();
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                // Failures still call resetEmptyLinear so the refresh indicator stops and the
                // empty view can appear.
                resetEmptyLinear();
            }

            @Override
            public void onError() {
                resetEmptyLinear();
            }
        });
    }

    @Subscribe
    public void onEventMainThread(CompanyDetailSearchFragment.KeywordSearchEvent event) {
        if (event != null) {
            searchForm.setKeyword(event.getSearchWord());
            searchProduct(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
