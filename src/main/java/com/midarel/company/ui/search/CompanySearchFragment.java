/*
 * Shows a company search screen: a keyword from the toolbar or the arguments, plus region,
 * nearest-distance and business-mode filters, drives a paged search whose results fill a
 * pull-to-refresh list. Every search path writes the shared filter fields, usually resets
 * currentPage, and then calls the private searchCompany, which reads those fields and sends them
 * to CompanyManager. Each response ends in resetEmptyLinear, which stops the refresh, chooses the
 * pull modes from the returned page and toggles the empty view. The first search runs once the
 * location callback delivers coordinates. Follow-state changes arrive over EventBus between
 * initData and onDestroy.
 */
package com.midarel.company.ui.search;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.midarel.company.R;
import com.midarel.company.adapter.SearchCompanyAdapter;
import com.midarel.company.ui.widget.AddressSheetDialog;
import com.midarel.eventbus.events.FavCompanyEvent;
import com.midarel.lib.application.MyApplication;
import com.midarel.lib.location.BaiduLocation;
import com.midarel.lib.model.base.MspPage;
import com.midarel.lib.ui.base.BaseTitleFragment;
import com.midarel.lib.ui.common.FinishRefresh;
import com.midarel.lib.ui.common.QfcLoadView;
import com.midarel.lib.ui.inter.CancelListener;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.inter.MspServerResponseListener;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.lib.utils.KeyboardUtils;
import com.midarel.manager.company.CompanyManager;
import com.midarel.model.company.CompanyInfo;
import com.midarel.route.arouter.ARouterHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CompanySearchFragment extends BaseTitleFragment implements View.OnClickListener {

    private String currentCityName;

    private String currentCityCode;

    private String currentProvinceCode;

    private String currentRegionCode;

    private String currentProvinceName;

    //当前选中的经营模式
    private String currentBusName = "";

    private EditText searchEt;

    //清空关键字
    private ImageView deleteImg;

    //取消搜索
    private TextView cancelTv;

    private SearchCompanyAdapter adapter;

    private LinearLayout linear;

    private LinearLayout busiLinear;

    private String keyword;

    private QfcLoadView loadView;

    private PullToRefreshListView listView;

    private ArrayList<CompanyInfo> compList;

    private TextView addressName;

    private MspPage currentPage;

    private LinearLayout emptyLinear;

    /**
     * 当前纬度
     */
    private String latitude = "";

    /**
     * 当前经度
     */
    private String longitude = "";

    /**
     * 搜索范围
     */
    private String radius = "";

    private ImageView backImg;

    /**
     * Hold the most recently opened filter panel so its listeners can be attached before it is
     * added to the container.
     */
    private AddressFragment addressFragment;

    private BussinessCodeFragment busiFragment;

    /**
     * Created in initData and used to post location results back to the thread that created it, so
     * the UI fields are changed there.
     */
    private Handler mHandler;

    @Override
    public int getFragmentLayout() {
        return R.layout.comp_fragment_search;
    }

    @Override
    public void initData() {
        // Pairs with the unregister in onDestroy; without it onEventMainThread never receives
        // follow changes.
        EventBus.getDefault().register(this);
        // A fresh MspPage marks a first-page search: searchCompany clears compList only when
        // currentPage reports page 0.
        currentPage = new MspPage();
        compList = new ArrayList<>();
        mHandler = new Handler();
    }

    public static Fragment newInstance(Bundle bundle) {
        CompanySearchFragment fragment = new CompanySearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initFragmentUI() {
        emptyLinear = (LinearLayout)rootView.findViewById(R.id.empty_view);
        linear = (LinearLayout)rootView.findViewById(R.id.address);
        busiLinear = (LinearLayout)rootView.findViewById(R.id.busi);
        linear.setOnClickListener(this);
        deleteImg = (ImageView)rootView.findViewById(R.id.clean_keyword);
        deleteImg.setOnClickListener(this);
        cancelTv = (TextView)rootView.findViewById(R.id.cancel_search);
        cancelTv.setOnClickListener(this);
        addressName = (TextView)rootView.findViewById(R.id.address_name);
        busiLinear.setOnClickListener(this);
        adapter = new SearchCompanyAdapter(getActivity(), compList, true);
        listView = (PullToRefreshListView)rootView.findViewById(R.id.company_list);
        loadView = new QfcLoadView(listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                HashMap<String, String> maps = new HashMap<String, String>();
                maps.put("object", "企业");
                // Item positions are offset by one from compList, so a tap at position 1 reads
                // compList.get(0) for the tracked id and the detail id.
                maps.put("offer_id", compList.get(position - 1).getId());
                if (CommonUtils.isNotBlank(keyword)) {
                    maps.put("keyword", keyword);
                }
                maps.put("screen_name", "企业关键词搜索列表页");
                UMTracker.sendEvent(context, "search_results_click", maps);

                Bundle bundle = new Bundle();
                bundle.putString("id", compList.get(position - 1).getId());

                ARouterHelper.build("/activity_company/detail").with(bundle).navigation();
            }

        });

        // searchEt is assigned in initBaseTitle, so that must run before this code copies the
        // argument keyword into it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            keyword = bundle.getString("keyword");
            if (keyword != null && !keyword.isEmpty()) {
                searchEt.setText(keyword);
            }
        }


        BaiduLocation.getInstance().setLocationCallbackListener(new BaiduLocation.LocationCallbackListener() {
            @Override
            public void onCallback(final String latitude, final String longitude) {
                // Posting moves the callback onto mHandler's thread before the filter fields and
                // the list are changed.
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {

                        if (CommonUtils.isBlank(latitude)) {

                        }
                        // A location result drops any province or city, so the search below runs
                        // on coordinates and keyword alone, with no radius.
                        currentProvinceName = "";
                        currentProvinceCode = "";
                        currentCityName = "";
                        currentCityCode = "";
                        CompanySearchFragment.this.latitude = latitude;
                        CompanySearchFragment.this.longitude = longitude;
                        currentPage = new MspPage();
                        searchCompany(true, "");
                    }
                });
            }
        }).startLocation(context);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at the first page. Pull-up keeps currentPage, so the next
                // page is fetched and appended. Both keep the 12000 radius while the nearest label
                // is shown.
                currentPage = new MspPage();
                if (addressName.getText().equals("距离最近")) {
                    searchCompany(false, "12000");
                } else {
                    searchCompany(false, "");
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (addressName.getText().equals("距离最近")) {
                    searchCompany(false, "12000");
                } else {
                    searchCompany(false, "");
                }
            }

        });

        // Runs after the argument keyword is set. The text was written before the watcher existed,
        // so the initial delete-button state comes from keyword here.
        switchSearchDelete();
    }

    @Override
    public void initBaseTitle(Toolbar mToolbar) {
        setTitleBg(MyApplication.app().getThemeColor());
        searchEt = (EditText)mToolbar.findViewById(R.id.search_et);
        searchEt.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        searchEt.setSingleLine(true);
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // A search clears the region and business filters first, so the label chosen next
                // reads the filter the search uses: the nearest label with its "12000" radius, or
                // "所在地区".
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    resetConditions();
                }
                // The label follows the narrowest filter left: city over province, then the
                // nearest option, then "所在地区". Only the nearest case sets a radius.
                if (CommonUtils.isNotBlank(currentCityName)) {
                    addressName.setText(currentCityName);
                    radius = "";
                } else if (CommonUtils.isNotBlank(currentProvinceName)) {
                    addressName.setText(currentProvinceName);
                    radius = "";
                } else if (addressName.getText().toString().equals("距离最近")) {
                    addressName.setText("距离最近");
                    radius = "12000";
                } else {
                    addressName.setText("所在地区");
                    radius = "";
                }

                // The keyword is taken on every editor action, but only the search action logs,
                // hides the keyboard, restarts at page 0, searches and saves the keyword to
                // history.
                keyword = v.getText().toString().trim();
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    HashMap<String, String> maps = new HashMap<String, String>();
                    maps.put("object", "企业");
                    if (CommonUtils.isNotBlank(keyword)) {
                        maps.put("keyword", keyword);
                    }
                    maps.put("screen_name", "企业关键词搜索列表页");
                    UMTracker.sendEvent(context, "search", maps);

                    KeyboardUtils.hideSoftInput(context);
                    currentPage = new MspPage();
                    searchCompany(true, radius);
                    CompanyManager.getInstance().putHistoryKeyword(getActivity(), keyword);
                }

                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });

        backImg = (ImageView)mToolbar.findViewById(R.id.back_img);
        backImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_img) {
            getActivity().finish();
        } else if (id == R.id.address) {
            KeyboardUtils.hideSoftInput(getActivity());
            // The address bar works as a toggle. A second tap closes the open panel by popping the
            // shared "CompanyNonePopFragment" back-stack entry.
            if (linear.isSelected()) {
                linear.setSelected(false);
                fm.popBackStack("CompanyNonePopFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else {
                linear.setSelected(true);
                busiLinear.setSelected(false);
                // Popping inclusively first removes any panel that is already open, such as the
                // business panel, so only one panel is stacked at a time.
                getFragmentManager().popBackStack("CompanyNonePopFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                Bundle bundle = new Bundle();
                bundle.putString("province", currentProvinceName);
                bundle.putString("city", currentCityName);
                // The panel gets the current region names and whether the nearest option is
                // active, so it can mark the current choice.
                bundle.putBoolean("isNearSelect", addressName.getText().toString().equals("距离最近"));
                bundle.putString("isShow", "near");
                addressFragment = (AddressFragment)AddressFragment.newInstance(bundle);
                addressFragment.setOnItemSelectListener(new AddressFragment.OnItemSelectListener() {

                    @Override
                    public void onSelect(AddressSheetDialog.AddressInfo firstInfo, AddressSheetDialog.AddressInfo secondInfo) {
                        linear.setSelected(false);
                        // A null level clears both its name and code. Example: choosing a province
                        // with no city gives the province's name and code, empty city fields, and
                        // the province name as the label.
                        if (firstInfo != null) {
                            currentProvinceName = firstInfo.name;
                            currentProvinceCode = firstInfo.code;
                        } else {
                            currentProvinceName = "";
                            currentProvinceCode = "";
                        }
                        if (secondInfo != null) {
                            currentCityName = secondInfo.name;
                            currentCityCode = secondInfo.code;
                        } else {
                            currentCityName = "";
                            currentCityCode = "";
                        }
                        currentPage = new MspPage();
                        if (CommonUtils.isNotBlank(currentCityName)) {
                            addressName.setText(currentCityName);
                        } else if (CommonUtils.isNotBlank(currentProvinceName)) {
                            addressName.setText(currentProvinceName);
                        } else {
                            addressName.setText("全部");
                        }
                        // A region pick searches with no radius, which switches off any
                        // nearest-distance filter.
                        searchCompany(true, "");
                    }
                });

                addressFragment.setNearSelectListener(new AddressFragment.OnNearSelectListener() {

                    @Override
                    public void onSelect() {
                        linear.setSelected(false);
                        // Unlike the region pick, this path pops the panel itself, clears every
                        // region field and searches with the 12000 radius.
                        FragmentMangerHelper.popFragment(getFragmentManager());
                        currentProvinceName = "";
                        currentProvinceCode = "";
                        currentCityName = "";
                        currentCityCode = "";
                        currentPage = new MspPage();
                        searchCompany(true, "12000");
                        addressName.setText("距离最近");
                        linear.setSelected(false);
                    }

                });
                addressFragment.setCancelListener(new CancelListener() {

                    @Override
                    public void cancel() {
                        linear.setSelected(false);
                    }

                });
                // Both panels share the "CompanyNonePopFragment" back-stack name, which is what
                // the inclusive pops above remove.
                FragmentMangerHelper.addFragment(getFragmentManager(), R.id.fragment, addressFragment, "CompanyAddressFragment",
                        "CompanyNonePopFragment", R.anim.move_top_in, R.anim.move_top_out);
            }
        } else if (id == R.id.busi) {

            KeyboardUtils.hideSoftInput(getActivity());
            // Closing by a second tap puts back the default label but keeps currentBusName, so
            // later searches still use the previous mode.
            if (busiLinear.isSelected()) {
                busiLinear.setSelected(false);
                TextView textView = (TextView)rootView.findViewById(R.id.busi_name);
                textView.setText("经营模式");
                fm.popBackStack("CompanyNonePopFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else {
                busiLinear.setSelected(true);
                linear.setSelected(false);
                getFragmentManager().popBackStack("CompanyNonePopFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                Bundle bundle = new Bundle();
                bundle.putString("bussiness", currentBusName);
                busiFragment = (BussinessCodeFragment)BussinessCodeFragment.newInstance(bundle);
                busiFragment.setOnItemSelectListener(new BussinessCodeFragment.OnBusiItemSelectListener() {

                    @Override
                    public void onSelect(String info) {

                        HashMap<String, String> maps = new HashMap<String, String>();
                        maps.put("object", "企业");
                        if (CommonUtils.isNotBlank(keyword)) {
                            maps.put("keyword", keyword);
                        }
                        maps.put("screen_name", "企业关键词搜索列表页");
                        UMTracker.sendEvent(context, "search", maps);

                        currentBusName = info;
                        TextView textView = (TextView)rootView.findViewById(R.id.busi_name);
                        // A blank mode shows the default label and leaves currentBusName blank,
                        // which searchCompany sends as no mode.
                        if (CommonUtils.isBlank(currentBusName)) {
                            textView.setText("经营模式");
                        } else {
                            textView.setText(currentBusName);
                        }
                        busiLinear.setSelected(false);
                        currentPage = new MspPage();
                        // Restarts at page 0 without the full loading view, and with no radius.
                        searchCompany(false, "");
                    }
                });

                FragmentMangerHelper.addFragment(getFragmentManager(), R.id.fragment, busiFragment, "BussinessCodeFragment",
                        "CompanyNonePopFragment", R.anim.move_top_in, R.anim.move_top_out);
            }
        } else if (id == R.id.clean_keyword) {
            // Clearing the text fires the watcher, which hides this button. keyword and the
            // results stay as they are until the next search.
            searchEt.setText("");
        } else if (id == R.id.cancel_search) {
            // Cancel keeps the typed keyword but drops every filter, then searches again from page
            // 0 with the loading view.
            keyword = searchEt.getText().toString();
            resetConditions();
            KeyboardUtils.hideSoftInput(context);
            currentPage = new MspPage();
            searchCompany(true, "");
        }
    }

    /**
     * 切换删除状态
     */
    private void switchSearchDelete() {
        // Sets the state once for the argument keyword. From then on the watcher tracks the text:
        // any character shows the button and empty text hides it.
        if (keyword != null && keyword.length() > 0) {
            deleteImg.setVisibility(View.VISIBLE);
        } else {
            deleteImg.setVisibility(View.GONE);
        }
        searchEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    deleteImg.setVisibility(View.VISIBLE);
                } else {
                    deleteImg.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 根据关键字检索企业
     */
    public void searchCompany(String searchKey) {
        // Public entry for a new keyword. The text field is overwritten only when the keyword is
        // non-blank, while keyword itself is replaced even with a blank value. The filters stay as
        // they are.
        keyword = searchKey;
        if (!CommonUtils.isBlank(keyword)) {
            searchEt.setText(keyword);
        }
        currentPage = new MspPage();
        searchCompany(true, "");
    }

    /**
     * 搜索企业
     */
    private void searchCompany(final boolean isNeedLoadBar, String radius) {
        // One mode value is widened before sending: "制造商、工厂" goes out as "制造商、工厂,面料加工", and any
        // other value, including "", goes out unchanged.
        String bName = "";
        if (currentBusName.equals("制造商、工厂")) {
            bName = "制造商、工厂,面料加工";
        } else {
            bName = currentBusName;
        }
        // Only user-started searches pass true. Pull refreshes and business picks skip the loading
        // view because the list's refresh indicator is already in use.
        if (isNeedLoadBar) {
            loadView.showLoading();
        }
        // Region, city and province codes, coordinates and radius are all sent at once, so the
        // filters combine, and currentPage selects which page comes back.
        CompanyManager.getInstance().searchCompanyList(getActivity(), currentRegionCode, currentCityCode, currentProvinceCode,
                keyword, bName, latitude, longitude, radius, false, currentPage,
                new MspServerResponseListener<ArrayList<CompanyInfo>>() {

                    @Override
                    public void onSuccess(ArrayList<CompanyInfo> data, MspPage page) {
                        // When data is null the list and the page are left unchanged, but the
                        // refresh still ends.
                        if (data != null) {
                            // Clearing and scrolling to the top happen only for page 0. Later
                            // pages are appended below the current rows.
                            if (currentPage.getCurrentPage() == 0) {
                                compList.clear();
                            }
                            compList.addAll(data);
                            if (currentPage.getCurrentPage() == 0) {
                                listView.getRefreshableView().smoothScrollToPosition(0);
                            }
                            // The returned page replaces currentPage, so the next pull-up asks for
                            // the page after it, and resetEmptyLinear reads its hasNext.
                            currentPage = page;
                            resetEmptyLinear();
                            adapter.notifyDataSetChanged();
                        } else {
                            resetEmptyLinear();
                        }
                    }

                    @Override
                    public void onFailed(final String errorCode, final String errorMsg) {
                        // Failures and errors leave compList unchanged. resetEmptyLinear still
                        // ends the refresh, so the pull indicator does not stay spinning.
                        resetEmptyLinear();
                    }

                    @Override
                    public void onError() {
                        resetEmptyLinear();
                    }
                });
    }

    /**
     * 重置搜索条件
     */
    private void resetConditions() {
        // Region fields become null here, while other paths use "". Both count as blank in the
        // label checks above.
        TextView textView = (TextView)rootView.findViewById(R.id.busi_name);
        textView.setText("经营模式");
        currentProvinceCode = null;
        currentCityCode = null;
        currentRegionCode = null;
        currentProvinceName = null;
        currentCityName = null;
        currentBusName = "";
    }

    /**
     * 结束刷新并切换空视图
     */
    private void resetEmptyLinear() {

        // Once the refresh finishes, pull-up is allowed only while the last page reports a next
        // page. Otherwise only pull-down stays active.
        new FinishRefresh(listView, new DataResponseListener() {

            @Override
            public void response(Object result) {
                if (!currentPage.isHasNext()) {
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                }

            }
        }).execute();

        // The empty view depends on the whole list, not on the last response, so an empty later
        // page keeps the earlier rows visible.
        if (compList.isEmpty()) {
            loadView.showEmpty();
        } else {
            loadView.restore();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows on return to the screen, so changes made to the shared CompanyInfo
        // objects while away are shown.
        adapter.notifyDataSetChanged();
    }

    /**
     * 重置条件布局
     */
    public void resetConditionLayout() {
        // Only clears the highlighted state of both filter bars. Any open panel stays on the back
        // stack.
        linear.setSelected(false);
        busiLinear.setSelected(false);
    }

    @Subscribe
    public void onEventMainThread(FavCompanyEvent event) {
        // Only the first row with a matching id gets its follow flag set, "1" for collect and "0"
        // otherwise, and the loop then stops.
        if (compList == null) {
            return;
        }
        for (CompanyInfo companyInfo : compList) {
            if (companyInfo.getId().equals(event.getInfo().getId())) {
                if (event.isCollect()) {
                    companyInfo.setFollow("1");
                } else {
                    companyInfo.setFollow("0");
                }
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initData. Stopping location here ends the updates started in
        // initFragmentUI.
        EventBus.getDefault().unregister(this);
        BaiduLocation.getInstance().stopLocation();
    }

    @Override
    public String getTrackerName() {
        // Same screen name that the search and click events send as "screen_name".
        return "企业关键词搜索列表页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }
}
