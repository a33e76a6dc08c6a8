/*
 * Shows one company's pattern products in a paged pull-to-refresh grid and opens a product's
 * detail page on tap. initData takes the company id from the "id" argument, and initUI wires the
 * grid and its pull listeners and then loads the first page. searchProduct requests a page from
 * PatternManager using currentPage, then either replaces or appends to proList and stores the
 * returned page. resetEmptyLinear ends the refresh animation, turns pull-up off when no next page
 * exists, and swaps in the empty view when the list is empty. Tapping a private item asks for a
 * password in a dialog before navigating.
 */
package com.midarel.pattern.ui.company;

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
import com.midarel.lib.ui.common.QfcLoadView;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.inter.MspServerResponseListener;
import com.midarel.manager.company.CompanyManager;
import com.midarel.pattern.R;
import com.midarel.pattern.ui.product.adapter.PatternPicSearchGridAdapter;
import com.midarel.pattern.ui.product.widget.VerifyPsdDialog;
import com.midarel.route.arouter.ARouterHelper;

import java.util.ArrayList;

public class CompanyPatternFragment extends BaseFragment{
    private String companyId;
    private QfcLoadView loadView;

    private PullToRefreshGridView proGridView;
    private ArrayList<PatternInfo> proList;
    private PatternPicSearchGridAdapter gridAdapter;
    /**
     * Paging cursor: replaced with a fresh MspPage on each first-page load and with the server's
     * page after each success.
     */
    private MspPage currentPage;

    @Override
    public void initData() {
        // Requires arguments with an "id" entry; newInstance must be given such a bundle.
        companyId = getArguments().getString("id");
        proList = new ArrayList<>();
    }

    @Override
    public void initUI() {
        proGridView = (PullToRefreshGridView) rootView.findViewById(R.id.pull_refresh_grid);
        loadView = new QfcLoadView(proGridView);
        loadView.setEmptyHint("该企业还未上传花型产品");
        gridAdapter = new PatternPicSearchGridAdapter(getActivity(),proList);
        proGridView.setAdapter(gridAdapter);
        // Both directions start enabled; resetEmptyLinear drops pull-up once the last page is
        // reached.
        proGridView.setMode(PullToRefreshBase.Mode.BOTH);
        proGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                searchProduct(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                searchProduct(false);
            }
        });
        proGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                //隐私校验
                if (proList.get(position).isPatternPrivate()) {
                    // The dialog gets the company title from CompanyManager's current company info
                    // and this fragment's company id.
                    VerifyPsdDialog dialog = new VerifyPsdDialog(context,CompanyManager.getInstance().getCompanyInfo().getTitle(), companyId);
                    dialog.builder().setPositionListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle extras = new Bundle();
                            extras.putString("productId", proList.get(position).getProductId());
                            ARouterHelper.build("/activity_pattern/detail").with(extras).navigation();

                            //设置成无密码模式
                            proList.get(position).setIsPrivate("0");
                            gridAdapter.notifyDataSetChanged();
                        }
                    }).show();
                } else {
                    Bundle extras = new Bundle();
                    extras.putString("productId", proList.get(position).getProductId());
                    ARouterHelper.build("/activity_pattern/detail").with(extras).navigation();
                }
            }
        });

        loadView.showLoading();
        searchProduct(true);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_company_pattern;
    }

    public static Fragment newInstance(Bundle bundle) {
        CompanyPatternFragment fragment = new CompanyPatternFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Uses currentPage inside the finish callback, so it relies on searchProduct having set a page
     * first.
     */
    private void resetEmptyLinear(){
        new FinishRefresh(proGridView, new DataResponseListener() {

            @Override
            public void response(Object obj) {
                // When the page has no next page, only pull-down stays available, which hides
                // load-more at the end of the list.
                if (!currentPage.isHasNext()) {
                    proGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    proGridView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
        }).execute();
        if (proList.isEmpty()) {
            loadView.showEmpty();
        } else {
            loadView.restore();
        }
    }

    /**
     * true reloads from the first page and replaces the list; false loads the page after
     * currentPage and appends to it.
     */
    private void searchProduct(final boolean isFirst){
        if (isFirst) {
            currentPage = new MspPage();
        }
        PatternSearchForm form = new PatternSearchForm();
        form.setCompanyId(companyId);

        PatternManager.getInstance().searchPatternList(getActivity(), form, currentPage, false, new MspServerResponseListener<ArrayList<PatternInfo>>() {
            @Override
            public void onSuccess(ArrayList<PatternInfo> patternInfo, MspPage page) {
                // A null result leaves the list and the page as they were, but still ends the refresh.
                if(patternInfo != null){
                    if (isFirst) {
                        proList.clear();
                    }
                    proList.addAll(patternInfo);
                    // Stamps the company id on every item in the list, not only the new ones, so
                    // each grid item carries it.
                    for(PatternInfo proInfo : proList){
                        proInfo.setCompanyId(companyId);
                    }
                    currentPage = page;
                    gridAdapter.notifyDataSetChanged();
                    resetEmptyLinear();
                } else {
                    resetEmptyLinear();
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                // Failures keep the current list and page, so a later pull retries the same page.
                resetEmptyLinear();
            }

            @Override
            public void onError() {
                resetEmptyLinear();
            }
        });
    }

}
