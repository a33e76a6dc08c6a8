/*
 * Shows a pull-to-refresh grid of pattern-design search results, filtered by the keyword typed in
 * the search box and by the choices made in a category fragment that is pushed over the screen.
 * Each new search (first bind, pull-down, the keyboard search action or a category choice)
 * replaces currentPage with a fresh nine-item page and calls getListData, which sends the shared
 * searchForm and currentPage to ProductManager. Pull-up reuses the page object the server last
 * returned. The response listener fills the list backing the adapter, then resetEmptyLinear sets
 * the pull mode and the load view. Analytics events go out on each search and on item taps, and a
 * tap opens the product detail screen.
 */
package com.midarel.pro.ui.hyhg;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.midarel.form.pro.hyhg.HyhgSearchForm;
import com.midarel.lib.model.base.MspPage;
import com.midarel.lib.ui.base.databinding.BaseBindFragment;
import com.midarel.lib.ui.common.FinishRefresh;
import com.midarel.lib.ui.common.OnMultiClickListener;
import com.midarel.lib.ui.common.QfcLoadView;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.inter.MspServerResponseListener;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.lib.utils.KeyboardUtils;
import com.midarel.manager.product.ProductManager;
import com.midarel.model.product.hyhg.ProHyhgInfo;
import com.midarel.pro.R;
import com.midarel.pro.databinding.ProFragmentBindHyhgSearchBinding;
import com.midarel.pro.ui.ProductDetailActivity;
import com.midarel.pro.ui.adapter.hyhg.ProHyhgGridAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class ProHyhgSearchFragment extends BaseBindFragment {

    protected ProHyhgGridAdapter adapter;
    private ProFragmentBindHyhgSearchBinding binding;
    /**
     * Backs the adapter and is only changed in place, never reassigned, so notifyDataSetChanged
     * shows the new items.
     */
    private ArrayList<ProHyhgInfo> list;
    protected QfcLoadView loadView;
    /**
     * One form is shared by every request, so the keyword, category code and pvids stay in force
     * across later pages and searches.
     */
    private HyhgSearchForm searchForm;
    /**
     * A new search replaces this with a fresh page; after a success it holds the page the server
     * returned, which decides whether results are cleared or appended and which pull mode is set.
     */
    private MspPage currentPage;

    /**
     * These hold the last category-fragment choices so they can be passed back for preselection;
     * they start empty, not null.
     */
    private String selectContentStr = "";
    private String selectHhStr = "";
    private String selectTypeStr = "";


    @Override
    public void initData() {
        searchForm = new HyhgSearchForm();
        // The category code starts as an empty string, so the isNotBlank checks skip it and
        // selectInfo gets an empty first entry.
        searchForm.setCateCode("");
        list = new ArrayList<>();
        currentPage = new MspPage();
        // Nine results per request; every reset below repeats this size.
        currentPage.setPageSize(9);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.pro_fragment_bind_hyhg_search;
    }

    @Override
    public void bindBaseUI(ViewDataBinding viewDataBinding) {
        binding = (ProFragmentBindHyhgSearchBinding) viewDataBinding;

        loadView = new QfcLoadView(binding.list);
        adapter = new ProHyhgGridAdapter(context, list);
        binding.list.setAdapter(adapter);


        binding.list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> gridViewPullToRefreshBase) {
                // Pull-down restarts paging without showLoading, so only the pull indicator is
                // seen.
                currentPage = new MspPage();
                currentPage.setPageSize(9);
                getListData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> gridViewPullToRefreshBase) {
                // Pull-up passes the page object stored by the last successful response.
                getListData();
            }
        });

        binding.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                HashMap<String, String> map = new HashMap<>();
                map.put("object", "花型设计");
                // Position i indexes the list directly; the same product id goes to analytics and
                // to the detail screen.
                map.put("offer_id", list.get(i).getProductId());
                if (CommonUtils.isNotBlank(searchForm.getKeyword())) {
                    map.put("keyword",searchForm.getKeyword());
                }
                if (CommonUtils.isNotBlank(searchForm.getCateCode())) {
                    map.put("category_keyword",searchForm.getCateCode());
                }
                map.put("screen_name", "花型设计关键词搜索列表页");
                UMTracker.sendEvent(context, "search_results_click", map);
                Bundle bundle = new Bundle();
                bundle.putString("id", list.get(i).getProductId());
                CommonUtils.jumpTo(context, ProductDetailActivity.class, bundle);
            }
        });


        binding.imgCategory.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Bundle bundle = new Bundle();
                ArrayList<String> list = new ArrayList<>();
                // This local list hides the field. Its order (category code, hh, type, content) is
                // the order the category fragment receives in selectInfo.
                list.add(searchForm.getCateCode());
                list.add(selectHhStr);
                list.add(selectTypeStr);
                list.add(selectContentStr);

                bundle.putStringArrayList("selectInfo", list);
                ProHyhgCategoryFragment fragment = ProHyhgCategoryFragment.newInstance(bundle);

                fragment.setListener(new ProHyhgCategoryFragment.OnSelect() {
                    @Override
                    public void onResponse(String cateCode, String content, String hhStr, String typeStr) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("object", "花型设计");
                        if (CommonUtils.isNotBlank(searchForm.getKeyword())) {
                            map.put("keyword",searchForm.getKeyword());
                        }
                        if (CommonUtils.isNotBlank(cateCode)) {
                            map.put("category_keyword",cateCode);
                        }
                        map.put("screen_name", "花型设计关键词搜索列表页");
                        UMTracker.sendEvent(context, "search", map);
                        // Keyword and category are read at selection time, so the event carries
                        // the new category code and the last searched keyword.
                        searchForm.setCateCode(cateCode);

                        // The pvids order is content, hh, type, unlike the selectInfo order; both
                        // must stay in step with the category fragment. For example, choices x, y,
                        // z become [x, y, z] before being joined into one string.
                        ArrayList<String> list = new ArrayList<String>();
                        list.add(content);
                        list.add(hhStr);
                        list.add(typeStr);

                        selectContentStr = content;
                        selectHhStr = hhStr;
                        selectTypeStr = typeStr;

                        searchForm.setPvids(CommonUtils.convertListToString(list));
                        loadView.showLoading();
                        currentPage = new MspPage();
                        currentPage.setPageSize(9);
                        getListData();
                    }
                });
                // The category fragment is added over the fl_main container, with the same string
                // as its tag and its second tag argument.
                FragmentMangerHelper.addFragment(fm, R.id.fl_main, fragment, "ProHyhgCategoryFragment", "ProHyhgCategoryFragment");
            }
        });


        // Single-line text makes the enter key raise an editor action instead of a new line.
        binding.etSearch.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        binding.etSearch.setSingleLine(true);

        binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The trimmed text is stored even when blank, so searching an empty box drops
                    // the keyword filter.
                    String keyword = v.getText().toString().trim();

                    HashMap<String, String> map = new HashMap<>();
                    map.put("object", "花型设计");
                    if (CommonUtils.isNotBlank(keyword)) {
                        map.put("keyword",keyword);
                    }
                    if (CommonUtils.isNotBlank(searchForm.getCateCode())) {
                        map.put("category_keyword",searchForm.getCateCode());
                    }
                    map.put("screen_name", "花型设计关键词搜索列表页");
                    UMTracker.sendEvent(context, "search", map);

                    // The keyword changes only on the search action, so item-click events report
                    // the last searched keyword, not the text currently typed.
                    searchForm.setKeyword(keyword);
                    loadView.showLoading();
                    currentPage = new MspPage();
                    currentPage.setPageSize(9);
                    getListData();
                    KeyboardUtils.hideSoftInput(context);
                }
                // Returning false marks the action as not handled.
                return false;
            }
        });

        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only for non-blank text; whitespace alone hides it.
                if (CommonUtils.isNotBlank(s.toString())) {
                    binding.imgTvDel.setVisibility(View.VISIBLE);
                } else {
                    binding.imgTvDel.setVisibility(View.GONE);
                }
            }
        });

        binding.imgTvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text does not search again; the stored keyword stays until the next
                // search action.
                binding.etSearch.setText("");
            }
        });

        loadView.showLoading();
        getListData();
    }

    /**
     * Every request goes through here with the current form and page; the answer arrives at
     * mspServerResponseListener.
     */
    private void getListData() {
        ProductManager.getInstance().searchProHyhgList(context, searchForm, currentPage, mspServerResponseListener);
    }


    /**
     * Runs after every response, including failures. With no next page only pull-down stays
     * enabled; otherwise pull-up can load more.
     */
    public void resetEmptyLinear() {
        new FinishRefresh(binding.list, new DataResponseListener() {
            @Override
            public void response(Object data) {
                if (!currentPage.isHasNext()) {
                    binding.list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    binding.list.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
        }).execute();
        resetLoadView();
    }

    public void resetLoadView() {
        // A failed first load also ends here with an empty list, so the empty view is shown, not
        // an error view.
        if (list.isEmpty()) {
            loadView.showEmpty();
        } else {
            loadView.restore();
        }
    }

    private MspServerResponseListener<ArrayList<ProHyhgInfo>> mspServerResponseListener = new MspServerResponseListener<ArrayList<ProHyhgInfo>>() {
        @Override
        public void onSuccess(ArrayList<ProHyhgInfo> list, MspPage mspPage) {
            // A null list is handled like a failure: the page and the items stay as they were.
            if (list != null) {
                // currentPage is still the page that was sent, so a reset page reporting 0
                // replaces the items and later pages append.
                if (currentPage.getCurrentPage() == 0) {
                    ProHyhgSearchFragment.this.list.clear();
                }
                ProHyhgSearchFragment.this.list.addAll(list);
                // The server page is stored before resetEmptyLinear so that its hasNext check uses
                // the new response.
                currentPage = mspPage;
                resetEmptyLinear();
                adapter.notifyDataSetChanged();

            } else {
                resetEmptyLinear();
            }
        }

        @Override
        public void onFailed(String code, String msg) {
            resetEmptyLinear();
        }

        @Override
        public void onError() {
            resetEmptyLinear();
        }
    };


    public static ProHyhgSearchFragment newInstance(Bundle args) {

        ProHyhgSearchFragment fragment = new ProHyhgSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }


}
