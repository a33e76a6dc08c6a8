/*
 * Shows a pull-to-refresh grid of pattern search results and lets the user narrow them by keyword,
 * by a category picked in SelectPatternCategoryFragment and by a province or city picked in
 * AddressFragment. The keyword, category code and region code are fields that every handler
 * shares. Each change to them resets currentPage and calls searchPattern, which sends them to
 * PatternManager and merges the returned page into patternList. Both filter panels are added under
 * the back-stack name NonePopFragment, so popping that name closes whichever one is open. Tapping
 * an item opens PatternDetailActivity, with a password dialog first for another company's private
 * pattern.
 */
package com.midarel.cloth.ui.pattern.search;

import android.Manifest;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.data.model.pattern.PatternInfo;
import com.data.model.pattern.PatternSearchForm;
import com.data.yb.manager.PatternManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.pro.yb.ui.search.AddressFragment;
import com.pro.yb.ui.widget.AddressSheetDialog;
import com.midarel.lib.application.MyApplication;
import com.midarel.lib.data.CacheDataManager;
import com.midarel.lib.model.base.MspPage;
import com.midarel.lib.ui.base.BaseTitleFragment;
import com.midarel.lib.ui.common.FinishRefresh;
import com.midarel.lib.ui.inter.CancelListener;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.inter.MspServerResponseListener;
import com.midarel.lib.util.permission.RxPermissionUtil;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.lib.utils.KeyboardUtils;
import com.midarel.pattern.R;
import com.midarel.pattern.ui.detail.PatternDetailActivity;
import com.midarel.pattern.ui.product.SelectPatternCategoryFragment;
import com.midarel.pattern.ui.product.adapter.PatternGridAdapter;
import com.midarel.pattern.ui.product.widget.VerifyPsdDialog;
import com.midarel.route.arouter.ARouterHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class PatternSearchFragment extends BaseTitleFragment implements View.OnClickListener
{
    /**
     * Page to request next. It is replaced by the page returned with each accepted response, and
     * by a fresh MspPage whenever a new search starts. Its object identity is what marks a late
     * response as stale.
     */
    private MspPage currentPage;
    private PullToRefreshGridView proGridView;
    private PatternGridAdapter gridAdapter;
    /**
     * Backing list shared with gridAdapter. It is cleared and appended to in place, so the adapter
     * only needs notifyDataSetChanged.
     */
    private ArrayList<PatternInfo> patternList;
    private SearchLoadView loadView;
    private TextView addressView, chooseView, searchTv;
    private ImageView deleteImg, cameraImg, backImg;
    private EditText searchEt;

    /**
     * Search conditions sent with each request. regionCode is always derived from the city or
     * province codes and is never typed in directly.
     */
    private String cateCode = "";
    private String keyword = "";
    private String cityCode = "";
    private String cityName = "";
    private String provinceCode = "";
    private String provinceName = "";
    private String regionCode = "";

    @Override
    public void initData()
    {
        // Keyword and category come from the arguments. A missing key leaves the field null rather
        // than empty, which the null checks in initBaseTitle and switchSearchDelete allow for.
        Bundle bundle = getArguments();
        currentPage = new MspPage();
        patternList = new ArrayList<PatternInfo>();
        if (bundle != null)
        {
            this.cateCode = bundle.getString("cateCode");
            keyword = bundle.getString("keyword");

        }
    }

    @Override
    public void initFragmentUI()
    {
        proGridView = (PullToRefreshGridView) rootView.findViewById(R.id.product_grid);
        // The load view wraps the grid. Its empty state carries a camera button that opens image
        // search once storage permission is granted and does nothing when permission is denied.
        loadView = new SearchLoadView(proGridView);
        loadView.setOnEmptyListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                RxPermissionUtil.requestPermission(context, new RxPermissionUtil.PermissionListener()
                {
                    @Override
                    public void onGrant()
                    {
                        UMTracker.sendEvent(context, "image_search", "screen_name", "花型关键词搜索列表页");

                        Bundle bundle = new Bundle();
                        bundle.putInt("position_fragment", 1);
                        ARouterHelper.build("/activity_search/product").with(bundle).navigation();
                    }

                    @Override
                    public void onDeny()
                    {
                    }

                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
        // The first request is sent before the adapter and refresh listeners are set up, and the
        // loading view stays until a response comes back.
        loadView.showLoading();
        searchPattern(false);

        gridAdapter = new PatternGridAdapter(getActivity(), patternList);
        // Both pull directions start enabled; searchPattern narrows this to pull-from-start when
        // the server reports no next page.
        proGridView.setMode(PullToRefreshBase.Mode.BOTH);
        proGridView.setVisibility(View.VISIBLE);
        proGridView.setAdapter(gridAdapter);
        proGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView)
            {
                // Pull-down starts over from a fresh page so the response replaces the list.
                // Pull-up reuses currentPage, which holds the page returned last time, so the next
                // page is appended.
                currentPage = new MspPage();
                searchPattern(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView)
            {
                searchPattern(false);
            }
        });
        proGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, int position, long id)
            {
                // The click is tracked before any access check, and the keyword is included only
                // when it is not blank.
                HashMap map = new HashMap();
                map.put("object", "花型");
                map.put("offer_id", patternList.get(position).getProductId());
                if (CommonUtils.isNotBlank(keyword))
                    map.put("keyword", keyword);
                map.put("screen_name", "花型关键词搜索列表页");
                UMTracker.sendEvent(context, "search_results_click", map);
                final PatternInfo info = patternList.get(position);
                // A private pattern opens directly only when the cached company id is set and
                // equals the pattern's company. Otherwise the password dialog is shown and the
                // direct jump below is skipped.
                if (info.getIsPrivate().equals("1"))
                {
                    if (CommonUtils.isBlank(CacheDataManager.getInstance().getCompanyId()) || (!info.getCompanyId().equals(CacheDataManager.getInstance().getCompanyId())))
                    {
                        VerifyPsdDialog dialog = new VerifyPsdDialog(context, info.getCompanyName(), info.getCompanyId());
                        dialog.builder().setPositionListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                Bundle bundle = new Bundle();
                                bundle.putString("productId", info.getProductId());
                                CommonUtils.jumpTo(getActivity(), PatternDetailActivity.class, bundle);
                                // After the dialog's positive button the item is marked public in
                                // memory, so later taps open it without the dialog until the list
                                // is reloaded.
                                info.setIsPrivate("0");
                                gridAdapter.notifyDataSetChanged();
                            }
                        }).show();
                        return;
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putString("productId", info.getProductId());
                CommonUtils.jumpTo(getActivity(), PatternDetailActivity.class, bundle);
            }
        });
        addressView = (TextView) rootView.findViewById(com.midarel.search.R.id.address_text);
        addressView.setOnClickListener(this);
        chooseView = (TextView) rootView.findViewById(com.midarel.search.R.id.choose_text);
        chooseView.setOnClickListener(this);

        deleteImg = (ImageView) rootView.findViewById(com.midarel.search.R.id.clean_keyword);
        deleteImg.setOnClickListener(this);
        searchTv = (TextView) rootView.findViewById(com.midarel.search.R.id.cancel_search);
        searchTv.setOnClickListener(this);
        // Uses cameraImg and searchEt, which are assigned only in initBaseTitle, so that method
        // must already have run.
        switchSearchDelete();
    }

    @Override
    public void initBaseTitle(Toolbar toolbar)
    {
        searchEt = (EditText) toolbar.findViewById(com.midarel.search.R.id.search_et);
        searchEt.setInputType(InputType.TYPE_CLASS_TEXT);
        searchEt.setSingleLine(true);
        // keyword is updated on every editor action. Only the search action tracks the search,
        // resets the filters, restarts paging, requests with needRefresh true and saves the
        // keyword to history. Returning false leaves the default IME handling in place.
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                keyword = v.getText().toString().trim();
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    HashMap map = new HashMap();
                    if (CommonUtils.isNotBlank(v.getText().toString().trim()))
                        map.put("keyword", v.getText().toString().trim());
                    map.put("object", "花型");
                    map.put("screen_name", "花型关键词搜索列表页");
                    UMTracker.sendEvent(context, "search", map);
                    // A new keyword search drops the category and region filters, so results are
                    // not narrowed by earlier picks.
                    resetConditions();
                    KeyboardUtils.hideSoftInput(context);
                    currentPage = new MspPage();
                    searchPattern(true);
                    PatternManager.getInstance().putHistoryKeyword(getActivity(), keyword);
                }
                return false;
            }
        });
        // A keyword passed in the arguments is shown in the box; the null check covers a missing
        // argument.
        if (null != keyword && !keyword.isEmpty())
            searchEt.setText(keyword);
        cameraImg = (ImageView) toolbar.findViewById(com.midarel.trade.R.id.camera_img);
        cameraImg.setOnClickListener(this);
        backImg = (ImageView) toolbar.findViewById(R.id.back_img);
        backImg.setOnClickListener(this);
        toolbar.setBackgroundColor(MyApplication.app().getThemeColor());
    }

    /**
     * The bundle may carry cateCode and keyword, which initData reads.
     */
    public static Fragment newInstance(Bundle bundle)
    {
        PatternSearchFragment fragment = new PatternSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getFragmentLayout()
    {
        return com.midarel.search.R.layout.fragment_pattern_search;
    }

    @Override
    public String getTrackerName()
    {
        // The same screen name is sent with the click, search and image-search events.
        return "花型关键词搜索列表页";
    }

    @Override
    public boolean isTracker()
    {
        return true;
    }

    @Override
    public void onClick(View v)
    {
        // Only the camera branch uses this bundle. It sends position_fragment 1 to the image
        // search route, as the empty-view button does.
        final Bundle bundle = new Bundle();
        bundle.putInt("position_fragment", 1);
        int id = v.getId();
        // The address and category buttons toggle panels in one shared container. Selecting one
        // deselects the other and pops NonePopFragment first, so at most one panel is open.
        // Tapping a button that is already selected only closes its panel.
        if (id == com.midarel.search.R.id.address_text)
        {
            if (addressView.isSelected())
            {
                addressView.setSelected(false);
                getFragmentManager().popBackStack("NonePopFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            else
            {
                addressView.setSelected(true);
                chooseView.setSelected(false);
                fm.popBackStack("NonePopFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                // The current names are passed so the picker can show the existing selection.
                Bundle bundle1 = new Bundle();
                bundle1.putString("province", provinceName);
                bundle1.putString("city", cityName);

                AddressFragment fragment = (AddressFragment) AddressFragment.newInstance(bundle1);
                fragment.setOnItemSelectListener(new AddressFragment.OnItemSelectListener()
                {
                    @Override
                    public void onSelect(AddressSheetDialog.AddressInfo province, AddressSheetDialog.AddressInfo city)
                    {
                        // A null province or city clears both its name and its code.
                        if (province != null)
                        {
                            provinceName = province.name;
                            provinceCode = province.code;
                        }
                        else
                        {
                            provinceName = "";
                            provinceCode = "";
                        }

                        if (city != null)
                        {
                            cityName = city.name;
                            cityCode = city.code;
                        }
                        else
                        {
                            cityName = "";
                            cityCode = "";
                        }
                        addressView.setSelected(false);

                        // The most specific choice wins: a picked city's code is the region,
                        // otherwise the province code, otherwise no region. For example, province
                        // code P with no city gives regionCode P.
                        if (!CommonUtils.isBlank(cityCode))
                        {
                            regionCode = cityCode;
                        }
                        else if (!CommonUtils.isBlank(provinceCode))
                        {
                            regionCode = provinceCode;
                        }
                        else
                        {
                            regionCode = "";
                        }

                        currentPage = new MspPage();
                        searchPattern(true);
                    }
                });
                fragment.setCancelListener(new CancelListener()
                {
                    @Override
                    public void cancel()
                    {
                        addressView.setSelected(false);
                    }
                });
                FragmentMangerHelper.addFragment(fm, com.midarel.search.R.id.fragment_pro, fragment, "AddressFragment", "NonePopFragment",
                        com.midarel.lib.R.anim.move_top_in, com.midarel.lib.R.anim.move_top_out);
            }
            KeyboardUtils.hideSoftInput(getActivity());
        }
        else if (id == com.midarel.search.R.id.choose_text)
        {
            // Closing the category panel by tapping the button again restores the default label,
            // but leaves cateCode as it was.
            if (chooseView.isSelected())
            {
                chooseView.setSelected(false);
                ((TextView) rootView.findViewById(com.midarel.search.R.id.choose_text)).setText("工艺筛选");
                getFragmentManager().popBackStack("NonePopFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            else
            {
                chooseView.setSelected(true);
                addressView.setSelected(false);
                fm.popBackStack("NonePopFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                Bundle bundle1 = new Bundle();
                // The current code is passed so the picker starts from the active category.
                bundle1.putString("cateCodes", cateCode);
                SelectPatternCategoryFragment fragment = (SelectPatternCategoryFragment) SelectPatternCategoryFragment.newInstance(bundle1);
                fragment.setListener(new SelectPatternCategoryFragment.onSuccessListener()
                {
                    @Override
                    public void onSuccess(String cateCodeResult, String cateName)
                    {
                        cateCode = cateCodeResult;
                        TextView text = (TextView) rootView.findViewById(com.midarel.search.R.id.choose_text);
                        // The literal compared here marks the no-filter choice. For it the button
                        // shows its default label instead of the category name.
                        if (cateName.equals("全部"))
                        {
                            text.setText("工艺筛选");
                        }
                        else
                        {
                            text.setText(cateName);
                        }
                        currentPage = new MspPage();
                        searchPattern(true);
                        chooseView.setSelected(false);
                        // Only the top back-stack entry is popped here, closing the picker after
                        // the new search has been started.
                        fm.popBackStack();
                    }
                });
                FragmentMangerHelper.addFragment(fm, com.midarel.search.R.id.fragment_pro, fragment, "ProductCategoryFragment", "NonePopFragment",
                        com.midarel.lib.R.anim.move_top_in, com.midarel.lib.R.anim.move_top_out);
            }
            KeyboardUtils.hideSoftInput(getActivity());
        }
        else if (id == com.midarel.trade.R.id.camera_img)
        {
            RxPermissionUtil.requestPermission(context, new RxPermissionUtil.PermissionListener()
            {
                @Override
                public void onGrant()
                {
                    UMTracker.sendEvent(context, "image_search", "screen_name", "花型关键词搜索列表页");
                    ARouterHelper.build("/activity_search/product").with(bundle).navigation();
                }

                @Override
                public void onDeny()
                {
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        else if (id == R.id.back_img)
        {
            getActivity().finish();
        }
        else if (id == com.midarel.search.R.id.clean_keyword)
        {
            // Clearing the text only updates the box and, through the text watcher, the icons. The
            // stored keyword and the results stay until the next search.
            searchEt.setText("");
        }
        else if (id == com.midarel.search.R.id.cancel_search)
        {
            // Unlike the IME search, this keeps the current filters and uses the text untrimmed.
            keyword = searchEt.getText().toString();
            currentPage = new MspPage();
            searchPattern(true);
        }
    }

    /**
     * Sets the camera and clear icons once from the stored keyword, then keeps them in step with
     * the box: any text shows the clear icon, and empty text shows the camera. Each call adds one
     * more watcher.
     */
    private void switchSearchDelete()
    {
        if (null != keyword && keyword.length() > 0)
        {
            cameraImg.setVisibility(View.GONE);
            deleteImg.setVisibility(View.VISIBLE);
        }
        else
        {
            cameraImg.setVisibility(View.VISIBLE);
            deleteImg.setVisibility(View.GONE);
        }
        searchEt.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                if (s.length() > 0)
                {
                    cameraImg.setVisibility(View.GONE);
                    deleteImg.setVisibility(View.VISIBLE);
                }
                else
                {
                    cameraImg.setVisibility(View.VISIBLE);
                    deleteImg.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Starts a search from outside with a new keyword: it shows loading, restarts paging and
     * requests with needRefresh false. A blank keyword is still stored but leaves the box text
     * unchanged.
     */
    public void searchPattern(String keyword)
    {
        loadView.showLoading();
        this.keyword = keyword;
        if (CommonUtils.isNotBlank(this.keyword))
            searchEt.setText(this.keyword);
        currentPage = new MspPage();
        searchPattern(false);
    }

    /**
     * Builds the request from the current keyword, category and region and asks PatternManager for
     * currentPage, passing needRefresh through unchanged. requestPage captures the page object
     * this request was made for.
     */
    public void searchPattern(boolean needRefresh)
    {
        PatternSearchForm form = new PatternSearchForm();
        form.setKeyword(keyword);
        form.setCateCode(cateCode);
        form.setRegionId(regionCode);
        final MspPage requestPage = currentPage;
        PatternManager.getInstance().searchPatternList(getActivity(), form, currentPage, needRefresh, new MspServerResponseListener<ArrayList<PatternInfo>>()
        {
            @Override
            public void onSuccess(ArrayList<PatternInfo> dataList, MspPage pageNav)
            {
                // A null list, or a response whose page was replaced by a newer search, leaves the
                // list, page and load view untouched.
                if (null != dataList && requestPage == currentPage)
                {
                    // A requested page numbered 0 marks a new search, so old results are dropped
                    // before appending. Any other page appends to what is already shown.
                    if (currentPage.getCurrentPage() == 0)
                        patternList.clear();
                    patternList.addAll(dataList);
                    // The returned page becomes the cursor for the next pull-up.
                    currentPage = pageNav;
                    new FinishRefresh(proGridView, new DataResponseListener()
                    {
                        @Override
                        public void response(Object result)
                        {
                            // Pull-up is turned off once the server reports no next page, and
                            // turned back on when a later response has one.
                            if (!currentPage.isHasNext())
                            {
                                proGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                            else
                            {
                                proGridView.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                        }
                    }).execute();

                    // A response for page 1 scrolls the grid back to the top.
                    if (pageNav.getCurrentPage() == 1)
                    {
                        proGridView.getRefreshableView().smoothScrollToPosition(0);
                    }
                    gridAdapter.notifyDataSetChanged();
                    resetEmptyLinear();
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg)
            {
                // A failure or error leaves the list unchanged and runs the same state update that
                // a success does.
                resetEmptyLinear();
            }

            @Override
            public void onError()
            {
                resetEmptyLinear();
            }
        });
    }

    /**
     * Shows the empty view when nothing is listed and the grid otherwise. It then runs
     * FinishRefresh with no callback, so the pull mode is left as it is.
     */
    private void resetEmptyLinear()
    {
        if (patternList.isEmpty())
        {
            loadView.showEmpty();
        }
        else
        {
            loadView.restore();
        }
        new FinishRefresh(proGridView, null).execute();
    }

    /**
     * Clears the category and every region field but keeps the keyword.
     */
    private void resetConditions()
    {
        cateCode = "";
        provinceCode = "";
        provinceName = "";
        cityCode = "";
        cityName = "";
        regionCode = "";
    }

    /**
     * Deselects both filter buttons without closing any panel; resetFragments is what pops the
     * panel.
     */
    public void resetConditionLayout()
    {
        chooseView.setSelected(false);
        addressView.setSelected(false);
    }

    public void resetFragments()
    {
        getFragmentManager().popBackStack("NonePopFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
