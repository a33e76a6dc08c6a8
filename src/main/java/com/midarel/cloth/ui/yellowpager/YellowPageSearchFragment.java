/*
 * Shows a pull-to-refresh list of companies for the category passed in the arguments, with a
 * banner carousel as the list header, and lets the user narrow the list by address (province and
 * city, or the "距离最近" option) and by business mode. The search state is kept in fields: province
 * and city codes, business name, latitude and longitude, and the current MspPage. Every filter
 * change or pull gesture hands these fields to searchCompany, which calls CompanyManager and then
 * refills the shared compList that backs the adapter. The first search starts only when the
 * location callback delivers coordinates. FavCompanyEvent posts update the follow flag of matching
 * rows in place.
 */
package com.midarel.cloth.ui.yellowpager;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pro.yb.ui.search.AddressFragment;
import com.pro.yb.ui.widget.AddressSheetDialog;
import com.midarel.cloth.ui.adapter.YellowPageSearchCompanyAdapter;
import com.midarel.company.ui.search.BussinessCodeFragment;
import com.midarel.eventbus.events.FavCompanyEvent;
import com.midarel.lib.application.MyApplication;
import com.midarel.lib.location.BaiduLocation;
import com.midarel.lib.model.base.ImageInfo;
import com.midarel.lib.model.base.MspPage;
import com.midarel.lib.ui.base.BaseTitleFragment;
import com.midarel.lib.ui.common.FinishRefresh;
import com.midarel.lib.ui.common.QfcLoadView;
import com.midarel.lib.ui.inter.CancelListener;
import com.midarel.lib.ui.widget.ImageCycleView;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.lib.utils.KeyboardUtils;
import com.midarel.login.R;
import com.midarel.manager.company.CompanyManager;
import com.midarel.model.company.CompanyInfo;
import com.midarel.model.product.RecommendInfo;
import com.midarel.route.arouter.ARouterHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * One click listener serves the back image, the address bar and the business bar, and onClick
 * tells them apart by view id.
 */
public class YellowPageSearchFragment extends BaseTitleFragment implements View.OnClickListener {
    private ImageView backImg;
    private LinearLayout linear;
    private LinearLayout busiLinear;
    private TextView addressName;
    /**
     * The single list the adapter was built with. Searches change it in place with clear and
     * addAll and never replace it, so the adapter keeps showing current data.
     */
    private ArrayList<CompanyInfo> compList;
    private String productStatusQuo;
    private YellowPageSearchCompanyAdapter adapter;
    /**
     * Sent to the search as it is. It starts empty, but initFragmentUI sets it to the default
     * label text before the first search can run.
     */
    private String currentBusName = "";
    private static final String TAG = "SearchResultFragment";
    private PullToRefreshListView listView;
    /**
     * Paging cursor. Each first-page search replaces it with a fresh MspPage; a pull-up load
     * passes the same object again.
     */
    private MspPage currentPage;
    ImageCycleView viewPager;
    private QfcLoadView loadView;
    private Handler mHandler;
    private String cateId;
    /**
     * The names feed the address picker and the label text, and the codes feed the search. Picking
     * a location or the nearest option sets all four back to empty strings.
     */
    private String currentProvinceName, currentProvinceCode;
    private String currentCityName, currentCityCode;
    private String currentRegionCode;
    AddressFragment addressFragment;
    private String currentBusCode = null;
    BussinessCodeFragment busiFragment;
    /**
     * Latitude and longitude start empty and are filled only by the location callback. The
     * nearest-option handler checks them for blankness to decide whether to search by distance.
     */
    private String latitude = "";
    private String longitude = "";
    private String cateName = "";

    @Override
    public void initData() {
        // This registration is paired with the unregister call in onDestroy. Without it, the bus
        // would keep a reference to this fragment and keep delivering events to it.
        EventBus.getDefault().register(this);
        // A no-argument Handler binds to the looper of the thread that runs initData. It is used
        // to move location callbacks onto that thread before views and fields are touched.
        mHandler = new Handler();
        compList = new ArrayList<>();
        currentPage = new MspPage();
    }

    /**
     * The bundle is expected to carry "cateId" and "cateName", which initFragmentUI reads.
     */
    public static Fragment newInstance(Bundle bundle) {
        YellowPageSearchFragment orderFragment = new YellowPageSearchFragment();
        orderFragment.setArguments(bundle);
        return orderFragment;
    }

    @Override
    public void initFragmentUI() {
        Bundle args = getArguments();
        // Without arguments, cateId stays null and cateName keeps its initial empty string.
        if (args != null) {
            cateId = args.getString("cateId");
            cateName = args.getString("cateName");
        }
        linear = (LinearLayout) rootView.findViewById(R.id.address);
        busiLinear = (LinearLayout) rootView.findViewById(R.id.busi);
        linear.setOnClickListener(this);
        busiLinear.setOnClickListener(this);
        // The adapter receives cateName when it is built, so the arguments must be read before
        // this line.
        adapter = new YellowPageSearchCompanyAdapter(getActivity(), cateName, compList);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.company_list);
        // The load view wraps the list. It is shown below and restored after every search
        // response, whatever the outcome.
        loadView = new QfcLoadView(listView);
        View headerView = View.inflate(context, R.layout.view_main_image_cycle, null);


        viewPager = (ImageCycleView) headerView.findViewById(R.id.viewpager);
        // The banner height is 0.26666668 of the screen width. For example, a width of 1080 px
        // gives (int)(1080 × 0.26666668) = 288 px. searchCompany applies the same formula again
        // when banners arrive.
        int height = (int) (CommonUtils.SCREEN_WIDTH * 0.26666668f);
        LinearLayout.LayoutParams layoutS = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        layoutS.height = height;
        layoutS.width = LinearLayout.LayoutParams.MATCH_PARENT;
        viewPager.setLayoutParams(layoutS);
        // The header is added before setAdapter, which is the order older ListView versions
        // require.
        listView.getRefreshableView().addHeaderView(headerView);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
        adapter.notifyDataSetChanged();
        TextView cateNameL = (TextView) rootView.findViewById(R.id.cate_name);
        if (CommonUtils.isNotBlank(cateName)) {
            cateNameL.setText(cateName);
        }
        TextView busiName = (TextView) rootView.findViewById(R.id.busi_name);
        addressName = (TextView) rootView.findViewById(R.id.address_name);
        // The label and currentBusName get the same default text, so the filter shown on screen
        // matches the parameter sent to the search.
        busiName.setText("制造商、工厂");

        currentBusName = "制造商、工厂";
        loadView.showLoading();
        // No search starts from initFragmentUI itself. The first one runs only when this callback
        // fires, so the loading view stays up until then.
        BaiduLocation.getInstance().setLocationCallbackListener(new BaiduLocation.LocationCallbackListener() {

            @Override
            public void onCallback(final String latitude, final String longitude) {
                // The callback is posted through mHandler, so the field updates and the search run
                // on the handler's thread.
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        // A location fix clears province and city, so the first search uses only
                        // the coordinates, with an empty distance.
                        currentProvinceName = "";
                        currentProvinceCode = "";
                        currentCityName = "";
                        currentCityCode = "";
                        YellowPageSearchFragment.this.latitude = latitude;
                        YellowPageSearchFragment.this.longitude = longitude;
                        searchCompany(true, false, "");
                    }
                });
            }

        }).startLocation(context);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The distance comes from the address label: when it reads "距离最近", "12000" is
                // passed, otherwise an empty string. Pull-down reloads from the first page, and
                // pull-up appends the next page to the current list.
                if (addressName.getText().equals("距离最近")) {
                    searchCompany(true, false, "12000");
                } else {
                    searchCompany(true, false, "");
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (addressName.getText().equals("距离最近")) {
                    searchCompany(false, false, "12000");
                } else {
                    searchCompany(false, false, "");
                }
            }
        });
    }

    @Override
    public void initBaseTitle(Toolbar headTitleView) {
        setTitleBg(MyApplication.app().getThemeColor());
        backImg = (ImageView) headTitleView.findViewById(R.id.back_img);
        backImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_img) {
            // The back image closes the whole activity, not just this fragment.
            getActivity().finish();
        } else if (id == R.id.address) {
            KeyboardUtils.hideSoftInput(getActivity());
            // Each bar works as a toggle through its selected state. Tapping a selected bar pops
            // the back-stack entry "CompanyNonePopFragment" inclusively, which closes its picker.
            // Tapping an unselected bar deselects the other bar, pops any open picker, and then
            // adds its own picker under the same back-stack name, so only one picker is open at a
            // time.
            if (linear.isSelected()) {
                linear.setSelected(false);
                fm.popBackStack("CompanyNonePopFragment", fm.POP_BACK_STACK_INCLUSIVE);
            } else {
                linear.setSelected(true);
                busiLinear.setSelected(false);
                getFragmentManager().popBackStack("CompanyNonePopFragment", fm.POP_BACK_STACK_INCLUSIVE);
                Bundle bundle = new Bundle();
                bundle.putString("province", currentProvinceName);
                bundle.putString("city", currentCityName);
                // Tells the picker whether the nearest option is the current choice, judged from
                // the label text.
                bundle.putBoolean("isNearSelect", addressName.getText().toString().equals("距离最近"));
                bundle.putString("isShow", "near");
                addressFragment = (AddressFragment) AddressFragment.newInstance(bundle);
                addressFragment.setOnItemSelectListener(new AddressFragment.OnItemSelectListener() {

                    @Override
                    public void onSelect(AddressSheetDialog.AddressInfo provInfo, AddressSheetDialog.AddressInfo cityInfo) {
                        // A null province or city clears both its name and its code.
                        if (provInfo != null) {
                            currentProvinceName = provInfo.name;
                            currentProvinceCode = provInfo.code;
                        } else {
                            currentProvinceName = "";
                            currentProvinceCode = "";
                        }
                        if (cityInfo != null) {
                            currentCityName = cityInfo.name;
                            currentCityCode = cityInfo.code;
                        } else {
                            currentCityName = "";
                            currentCityCode = "";
                        }
                        linear.setSelected(false);
                        // The label prefers the city, then the province, and otherwise shows "全部".
                        // For example, a province picked with no city shows the province name.
                        if (CommonUtils.isNotBlank(currentCityName)) {
                            addressName.setText(currentCityName);
                        } else if (CommonUtils.isNotBlank(currentProvinceName)) {
                            addressName.setText(currentProvinceName);
                        } else {
                            addressName.setText("全部");
                        }
                        // An address pick always searches with an empty distance, which leaves
                        // nearest mode.
                        searchCompany(true, true, "");
                    }
                });
                addressFragment.setNearSelectListener(new AddressFragment.OnNearSelectListener() {

                    @Override
                    public void onSelect() {
                        linear.setSelected(false);
                        FragmentMangerHelper.popFragment(getFragmentManager());
                        // With known coordinates, the search passes "12000" as the distance;
                        // otherwise it passes an empty distance. In both cases the label becomes
                        // "距离最近", which later makes the pull handlers pass "12000".
                        if (!CommonUtils.isBlank(latitude) && !CommonUtils.isBlank(longitude)) {
                            currentProvinceName = "";
                            currentProvinceCode = "";
                            currentCityName = "";
                            currentCityCode = "";
                            searchCompany(true, true, "12000");
                        } else {
                            currentProvinceName = "";
                            currentProvinceCode = "";
                            currentCityName = "";
                            currentCityCode = "";
                            YellowPageSearchFragment.this.latitude = latitude;
                            YellowPageSearchFragment.this.longitude = longitude;
                            searchCompany(true, true, "");
                        }
                        addressName.setText("距离最近");
                        linear.setSelected(false);
                    }
                });
                // Cancel only clears the selected state and does not pop the picker itself.
                addressFragment.setCancelListener(new CancelListener() {

                    @Override
                    public void cancel() {
                        linear.setSelected(false);
                    }
                });
                // The picker goes into the R.id.fragment container under the back-stack name
                // "CompanyNonePopFragment", which the toggle branches above pop.
                FragmentMangerHelper.addFragment(getFragmentManager(), R.id.fragment, addressFragment, "CompanyAddressFragment",
                        "CompanyNonePopFragment", R.anim.move_top_in, R.anim.move_top_out);
            }
        } else if (id == R.id.busi) {
            KeyboardUtils.hideSoftInput(getActivity());
            if (busiLinear.isSelected()) {
                busiLinear.setSelected(false);
                fm.popBackStack("CompanyNonePopFragment", fm.POP_BACK_STACK_INCLUSIVE);
            } else {
                busiLinear.setSelected(true);
                linear.setSelected(false);
                getFragmentManager().popBackStack("CompanyNonePopFragment", fm.POP_BACK_STACK_INCLUSIVE);
                Bundle bundle = new Bundle();
                // The current business name is passed so the picker can reflect the current
                // choice.
                bundle.putString("bussiness", currentBusName);
                busiFragment = (BussinessCodeFragment) BussinessCodeFragment.newInstance(bundle);
                busiFragment.setOnItemSelectListener(new BussinessCodeFragment.OnBusiItemSelectListener() {

                    @Override
                    public void onSelect(String busName) {
                        currentBusName = busName;
                        TextView bussinessMode = (TextView) rootView.findViewById(R.id.busi_name);
                        // A blank selection shows "经营模式" as the label, while the blank
                        // currentBusName is still what gets sent to the search.
                        if (CommonUtils.isBlank(currentBusName)) {
                            bussinessMode.setText("经营模式");
                        } else {
                            bussinessMode.setText(currentBusName);
                        }

                        currentBusCode = CompanyManager.getInstance().getCompanyBussinessModeCode(currentBusName);
                        busiLinear.setSelected(false);
                        // The business filter keeps whichever distance mode the address label
                        // currently shows.
                        if (addressName.getText().equals("距离最近")) {
                            searchCompany(true, true, "12000");
                        } else {
                            searchCompany(true, true, "");
                        }
                    }
                });
                FragmentMangerHelper.addFragment(getFragmentManager(), R.id.fragment, busiFragment, "BussinessCodeFragment",
                        "CompanyNonePopFragment", R.anim.move_top_in, R.anim.move_top_out);
            }
        }
    }

    /**
     * When isFirst is true, the page is reset and, on success, the list is cleared and scrolled to
     * the top. When it is false, results are appended using the same page object. isSelect is only
     * forwarded to CompanyManager. distance is either empty or "12000" at every call site.
     */
    private void searchCompany(final boolean isFirst, final boolean isSelect, String distance) {
        if (isFirst) {
            currentPage = new MspPage();
        }
        CompanyManager.getInstance().searchYellowPageList(getActivity(), currentRegionCode, currentCityCode, currentProvinceCode,
                currentBusName, cateId, cateName, latitude, longitude, distance,
                currentPage, isSelect, new CompanyManager.YellowPageDataResponseListener() {
                    @Override
                    public void onSuccess(final ArrayList<RecommendInfo> advList,
                                          final ArrayList<CompanyInfo> companyList, MspPage page) {
                        if (isFirst) {
                            listView.getRefreshableView().smoothScrollToPosition(0);
                        }
                        // A null advList leaves the banner as it is. An empty list collapses the
                        // banner to a height of 0. A non-empty list restores the width-based
                        // height and loads one image per ad.
                        if (advList != null) {
                            ArrayList<ImageInfo> mainTopAdvInfos = new ArrayList<ImageInfo>();
                            for (RecommendInfo info : advList) {
                                ImageInfo mainTopAdvInfo = new ImageInfo(info.getImg(), "");
                                mainTopAdvInfos.add(mainTopAdvInfo);
                            }
                            if (advList.size() < 1) {
                                LinearLayout.LayoutParams layoutS = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
                                layoutS.height = 0;
                                layoutS.width = LinearLayout.LayoutParams.MATCH_PARENT;
                                viewPager.setLayoutParams(layoutS);

                            } else {
                                int height = (int) (CommonUtils.SCREEN_WIDTH * 0.26666668f);
                                LinearLayout.LayoutParams layoutS = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
                                layoutS.height = height;
                                layoutS.width = LinearLayout.LayoutParams.MATCH_PARENT;
                                viewPager.setLayoutParams(layoutS);
                                viewPager.setImageResources(mainTopAdvInfos, new ImageCycleView.ImageCycleViewListener() {

                                    @Override
                                    public void onImageClick(int position, View imageView) {
                                        // Clicks act only for ads with a non-blank ref id. Type
                                        // "1" opens the company detail route and type "2" the
                                        // product detail route, each with the ref id. Any other
                                        // type opens YellowPageADActivity with the title and url,
                                        // provided the url is non-empty. An ad with a url but a
                                        // blank ref id does nothing.
                                        if (CommonUtils.isNotBlank(advList.get(position).getAdvRefId())) {
                                            if (advList.get(position).getAdvType().equals("1")) {//商家
                                                Bundle bundle = new Bundle();
                                                bundle.putString("id", advList.get(position).getAdvRefId());
                                                ARouterHelper.build("/activity_company/detail")
                                                        .with(bundle).navigation();
                                            } else if (advList.get(position).getAdvType().equals("2")) {//商品
                                                Bundle bundle = new Bundle();
                                                bundle.putString("id", advList.get(position).getAdvRefId());
                                                ARouterHelper.build("/activity_product/detail")
                                                        .with(bundle).navigation();
                                            } else if (advList.get(position).getUrl() != null && !advList.get(position).getUrl().isEmpty()) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("title",
                                                        advList.get(position).getTitle());
                                                bundle.putString("url",
                                                        advList.get(position).getUrl());
                                                CommonUtils.jumpTo(getActivity(),
                                                        YellowPageADActivity.class, bundle);
                                            }
                                        }

                                    }
                                });
                            }
                        }
                        if (compList != null) {
                            // Pull-up results land here with isFirst false and are appended after
                            // the rows already shown.
                            if (isFirst) {
                                compList.clear();
                            }
                            compList.addAll(companyList);
                        }

                        // The refresh indicator is finished and the loading view removed on success,
                        // failure and error alike. On failure or error the list is left unchanged.
                        new FinishRefresh(listView, null).execute();
                        // The adapter is notified only after compList has been changed in place.
                        adapter.notifyDataSetChanged();
                        loadView.restore();

                    }

                    @Override
                    public void onFailed(String error, String errInfo) {
                        new FinishRefresh(listView, null).execute();
                        loadView.restore();
                    }

                    @Override
                    public void onError() {
                        new FinishRefresh(listView, null).execute();
                        loadView.restore();
                    }
                });
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_company_yellow_search;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows from compList on every resume.
        adapter.notifyDataSetChanged();

    }

    @Subscribe
    public void onEventMainThread(FavCompanyEvent event) {
        if (compList != null) {
            for (CompanyInfo info : compList) {
                if (info.getId().equals(event.getInfo().getId())) {
                    if (event.isCollect()) {
                        info.setFollow("1");
                    } else {
                        info.setFollow("0");
                    }
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops the location updates started in initFragmentUI, so no callback can start a search
        // after the fragment is destroyed.
        BaiduLocation.getInstance().stopLocation();
    }

}
