/*
 * Shows a pull-to-refresh grid of product search results built from one ProductSearchForm that
 * every query reads. The form is seeded from the fragment arguments, then changed by the keyboard
 * search action, by the address and category panels that slide in over the list, and by the device
 * location reported after each resume. Each of these changes ends in searchProduct, which sends
 * the form and a MspPage to ProductManager and merges the answer into productList. productList is
 * the same list the grid adapter shows, and loadView switches between loading, empty and list
 * views after each response. Tapping a product sends a tracking event and opens its detail screen,
 * behind a password dialog for private products of other companies.
 */
package com.pro.yb.ui.search;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.pro.yb.ui.adapter.ProductGridAdapter;
import com.pro.yb.ui.category.FabricSortFragment;
import com.pro.yb.ui.widget.AddressSheetDialog;
import com.midarel.lib.application.MyApplication;
import com.midarel.lib.data.CacheDataManager;
import com.midarel.lib.location.BaiduLocation;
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
import com.midarel.manager.product.ProductManager;
import com.midarel.model.company.PoiInfo;
import com.midarel.model.product.ProductInfo;
import com.midarel.model.product.ProductSearchForm;
import com.midarel.pro.R;
import com.midarel.pro.ui.ProductDetailActivity;
import com.midarel.pro.ui.dialog.VerifyPsdDialog;
import com.midarel.pro.ui.load.ProSearchLoadView;
import com.midarel.route.arouter.ARouterHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductSearchFragment extends BaseTitleFragment implements View.OnClickListener {
    private PullToRefreshGridView proGridView;
    /**
     * Created once in initData and handed to the adapter in initFragmentUI; later code only clears
     * and fills it, so the adapter and this field stay the same list and notifyDataSetChanged is
     * enough to redraw the grid.
     */
    private ArrayList<ProductInfo> productList;
    /**
     * Paging cursor: replaced by a fresh MspPage for a new search, otherwise kept as the page
     * object from the last successful response and sent again for the pull-up request.
     */
    private MspPage currentPage;
    private ProductGridAdapter gridAdapter;
    /**
     * Holds every filter sent to the server (company, category code, keyword, pvids, product
     * status, province and city codes, and a PoiInfo with coordinates and distance).
     */
    private ProductSearchForm searchForm;
    private ImageView cameraImg, backImg, deleteImg;
    private TextView addressView, chooseView;
    private EditText searchEt;
    private ProSearchLoadView loadView;
    private Handler mHandler;
    /**
     * Display names of the chosen province and city, kept apart from the codes stored in
     * searchForm; they label the address tab and seed the address panel.
     */
    private String cityName, provinceName;
    /**
     * Looked up from the same address_text id as addressView, so its text is the address tab
     * label; the literal "距离最近" in that label is what later code reads to decide the distance
     * filter.
     */
    private TextView addressName;

    @Override
    public int getFragmentLayout() {
        return R.layout.yb_pro_fragment_search;
    }

    @Override
    public String getTrackerName() {
        return trackerName;
    }

    /**
     * Also sent as the screen_name value in each tracking event raised here.
     */
    private String trackerName = "产品搜索列表页";

    @Override
    public boolean isTracker() {
        return true;
    }

    @Override
    public void initData() {
        // Must run before initFragmentUI, which hands productList to the adapter, and before any
        // search, which reads searchForm and its PoiInfo.
        productList = new ArrayList<>();
        currentPage = new MspPage();
        searchForm = new ProductSearchForm();
        // A PoiInfo is set up front because searchProduct calls setDistance on it without a null
        // check.
        PoiInfo poi=new PoiInfo();
        searchForm.setPoi(poi);
        Bundle bundle = getArguments();
        if (bundle != null) {
            searchForm.setCompanyId(bundle.getString("companyId"));//公司Id
            searchForm.setCateCode(bundle.getString("cateCode"));//分类Code
            searchForm.setKeyword(bundle.getString("keyword"));//搜索关键字
            searchForm.setPvids(bundle.getString("pvids"));//属性筛选
            searchForm.setProductStatusQuo(bundle.getString("productStatusQuo"));//商品现状
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Location starts again on every resume; each fix replaces the PoiInfo with the new
        // coordinates and runs a fresh search, so returning to the screen reloads page one with
        // the current position.
        BaiduLocation.getInstance().setLocationCallbackListener(new BaiduLocation.LocationCallbackListener() {
            @Override
            public void onCallback(final String latitude, final String longitude) {
                // The callback's work is posted through mHandler so the form and list are changed
                // on the thread that created the handler in initFragmentUI; the location callback
                // therefore has to arrive after that method has run.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        PoiInfo poi=new PoiInfo();
                        poi.setLatitude(latitude);
                        poi.setLongitude(longitude);
                        // The new PoiInfo has no distance yet; searchProduct fills it in from the
                        // address label before the request goes out.
                        searchForm.setPoi(poi);
                        searchProduct(true, false,"");
                    }
                });
            }
        }).startLocation(context);
    }

    public static Fragment newInstance(Bundle bundle) {
        ProductSearchFragment fragment = new ProductSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initFragmentUI() {
        mHandler = new Handler();
        proGridView = rootView.findViewById(R.id.product_grid);
        loadView = new ProSearchLoadView(proGridView);
        loadView.showLoading();
        gridAdapter = new ProductGridAdapter(getActivity(), productList, true);
        // Both pull directions start enabled; after each response FinishRefresh narrows this to
        // pull-down only when the server reports no further page.
        proGridView.setMode(PullToRefreshBase.Mode.BOTH);
        proGridView.setAdapter(gridAdapter);
        proGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Both directions pass "12000" while the label reads "距离最近" and an empty distance
                // otherwise; pull-down restarts at a fresh page, pull-up keeps the current one.
                if(addressName.getText().equals("距离最近")){
                    searchProduct(true, false,"12000");
                }else{
                    searchProduct(true, false,"");
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                if(addressName.getText().equals("距离最近")){
                    searchProduct(false, false,"12000");
                }else{
                    searchProduct(false, false,"");
                }
            }
        });
        proGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, String> keywordMap = new HashMap<>();
                keywordMap.put("object", "产品");
                // The position indexes productList directly, which works because the grid adapter
                // draws the same list.
                keywordMap.put("offer_id", productList.get(position).getId());
                if (CommonUtils.isNotBlank(searchForm.getKeyword())) {
                    keywordMap.put("keyword", searchForm.getKeyword());
                }
                if (CommonUtils.isNotBlank(searchForm.getCateCode())) {
                    keywordMap.put("category_keyword", searchForm.getCateCode());
                }
                keywordMap.put("screen_name", trackerName);
                UMTracker.sendEvent(context, "search_results_click", keywordMap);

                final ProductInfo info = productList.get(position);

                // Dialog case: the product is marked private ("1") and the user either has no
                // cached company id or belongs to a different company. Example: isPrivate "1",
                // product company "A", cached company "B" gives the dialog; cached company "A"
                // opens the detail at once.
                if (info.getIsPrivate().equals("1")
                        && (CommonUtils.isBlank(CacheDataManager.getInstance().getCompanyId())
                        || !info.getCompanyId().equals(CacheDataManager.getInstance().getCompanyId()))) {//商品是私有的且当前用户不是商品所属公司
                    VerifyPsdDialog psdDialog = new VerifyPsdDialog(context, info.getCompanyName(), info.getCompanyId());
                    psdDialog.builder().setPositionListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", info.getId());
                            CommonUtils.jumpTo(context, ProductDetailActivity.class, bundle);
                            // Once the dialog's positive button is pressed the item is flagged "0"
                            // in memory, so later taps on it skip the dialog until a search
                            // reloads the list.
                            info.setIsPrivate("0");
                            gridAdapter.notifyDataSetChanged();
                        }
                    }).show();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", info.getId());
                    CommonUtils.jumpTo(context, ProductDetailActivity.class, bundle);
                }
            }
        });

        addressView = rootView.findViewById(R.id.address_text);
        addressView.setOnClickListener(this);
        chooseView = rootView.findViewById(R.id.choose_text);
        chooseView.setOnClickListener(this);
        // The empty view doubles as an entry point to image search, using the same storage
        // permission and route as the camera icon.
        loadView.setOnEmptyListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RxPermissionUtil.requestPermission(context, new RxPermissionUtil.PermissionListener() {
                    @Override
                    public void onGrant() {
                        UMTracker.sendEvent(context, "image_search", "screen_name", trackerName);
                        Bundle bundle = new Bundle();
                        bundle.putInt("position_fragment", 0);
                        ARouterHelper.build("/activity_search/product").with(bundle).navigation();
                    }

                    @Override
                    public void onDeny() {

                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            }
        });
        deleteImg = rootView.findViewById(R.id.clean_keyword);
        deleteImg.setOnClickListener(this);
        TextView cancelBtn = rootView.findViewById(R.id.cancel_search);
        cancelBtn.setOnClickListener(this);
        addressName=rootView.findViewById(R.id.address_text);
        // Reads cameraImg and searchEt, which are only found in initBaseTitle, so the toolbar has
        // to be set up before this point.
        switchSearchDelete();
    }



    @Override
    public void initBaseTitle(Toolbar toolbar) {
        searchEt = toolbar.findViewById(R.id.search_et);
        searchEt.setInputType(InputType.TYPE_CLASS_TEXT);
        searchEt.setSingleLine(true);
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action triggers a query; the keyword is trimmed here,
                // while the search itself later reads the untrimmed edit text.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = v.getText().toString().trim();
                    searchForm.setKeyword(keyword);
                    HashMap<String, String> keywordMap = new HashMap<>();
                    keywordMap.put("object", "产品");
                    if (CommonUtils.isNotBlank(searchForm.getKeyword())) {
                        keywordMap.put("keyword", searchForm.getKeyword());
                    }
                    if (CommonUtils.isNotBlank(searchForm.getCateCode())) {
                        keywordMap.put("category_keyword", searchForm.getCateCode());
                    }
                    keywordMap.put("screen_name", trackerName);
                    UMTracker.sendEvent(context, "search", keywordMap);

                    // Filters are reset before the label is chosen, so the label falls through
                    // city, then province, then keeps the "距离最近" state (also writing "12000" into
                    // the PoiInfo), and otherwise shows "所在地区".
                    resetConditions();
                    if (CommonUtils.isNotBlank(searchForm.getCity())) {
                        addressName.setText(searchForm.getCity());
                    } else if (CommonUtils.isNotBlank(searchForm.getProvince())) {
                        addressName.setText(searchForm.getProvince());
                    } else if(addressName.getText().equals("距离最近")){
                        addressName.setText("距离最近");
                        if (searchForm.getPoi() != null) {
                            searchForm.getPoi().setDistance("12000");
                        }
                    }else {
                        addressName.setText("所在地区");
                    }
                    KeyboardUtils.hideSoftInput(context);
                    // A fresh, unfiltered search; the typed keyword is stored in history after the
                    // request is started.
                    searchProduct(true, false, "");
                    ProductManager.getInstance().putHistoryKeyword(getActivity(), keyword);
                }
                // Returning false leaves the editor action to the default handling as well.
                return false;
            }
        });
        if (CommonUtils.isNotBlank(searchForm.getKeyword())) {
            searchEt.setText(searchForm.getKeyword());
        }
        cameraImg = toolbar.findViewById(R.id.camera_img);
        cameraImg.setOnClickListener(this);
        toolbar.setNavigationIcon(R.drawable.white_back);
        toolbar.setBackgroundColor(MyApplication.app().getThemeColor());
    }

    @Override
    public void onClick(View v) {
        // Declared final because the camera branch reads it inside the permission callback; only
        // that branch uses it.
        final Bundle bundle = new Bundle();
        bundle.putInt("position_fragment", 0);
        int id = v.getId();
        if (id == R.id.address_text) {
            // The tab works as a toggle: a second tap closes the panel by popping the
            // "NonePopFragment" back stack entry inclusively, which removes whatever panel was
            // added under that name.
            if (addressView.isSelected()) {
                addressView.setSelected(false);
                getFragmentManager().popBackStack("NonePopFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else {
                addressView.setSelected(true);
                chooseView.setSelected(false);
                // Any open panel, including the category one, is popped before the address panel
                // is added, so at most one panel is shown at a time.
                fm.popBackStack("NonePopFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                Bundle addres=new Bundle();
                addres.putString("province",provinceName);
                addres.putString("city",cityName);
                addres.putString("isShow","near");
                // Tells the address panel whether the nearest-distance option is the current
                // choice, based only on the label text.
                addres.putBoolean("isNearSelect",addressName.getText().toString().equals("距离最近"));
                AddressFragment addressFragment = (AddressFragment) AddressFragment.newInstance(addres);
                addressFragment.setOnItemSelectListener(new AddressFragment.OnItemSelectListener() {
                    @Override
                    public void onSelect(AddressSheetDialog.AddressInfo province, AddressSheetDialog.AddressInfo city) {
                        // A null province or city clears both its name and its code, so picking a
                        // province alone drops any earlier city filter.
                        if (province != null) {
                            provinceName = province.name;
                            searchForm.setProvince(province.code);
                        } else {
                            provinceName = "";
                            searchForm.setProvince("");
                        }

                        if (city != null) {
                            cityName = city.name;
                            searchForm.setCity(city.code);
                        } else {
                            cityName = "";
                            searchForm.setCity("");
                        }
                        addressView.setSelected(false);
                        if (CommonUtils.isNotBlank(cityName)) {
                            addressName.setText(cityName);
                        } else if (CommonUtils.isNotBlank(provinceName)) {
                            addressName.setText(provinceName);
                        } else {
                            // With neither name set the label becomes "全部", which is not "距离最近",
                            // so searchProduct then clears the distance.
                            addressName.setText("全部");
                        }
                        searchProduct(true, true,"");
                    }
                });
                addressFragment.setNearSelectListener(new AddressFragment.OnNearSelectListener() {
                    @Override
                    public void onSelect() {
                        provinceName = "";
                        cityName = "";
                        FragmentMangerHelper.popFragment(getFragmentManager());
                        // The distance is passed directly, so the search takes the distance branch
                        // even though the label is only set to "距离最近" afterwards.
                        searchProduct(true, true, "12000");
                        addressName.setText("距离最近");
                        addressView.setSelected(false);
                    }
                });
                addressFragment.setCancelListener(new CancelListener() {
                    @Override
                    public void cancel() {
                        addressView.setSelected(false);
                    }
                });
                // The panel is added into fragment_pro under back stack name "NonePopFragment",
                // the name every close path pops.
                FragmentMangerHelper.addFragment(fm, R.id.fragment_pro, addressFragment, "AddressFragment",
                        "NonePopFragment", R.anim.move_top_in, R.anim.move_top_out);
            }
            KeyboardUtils.hideSoftInput(getActivity());
        } else if (id == R.id.choose_text) {//选择类目
            if (chooseView.isSelected()) {
                chooseView.setSelected(false);
                getFragmentManager().popBackStack("NonePopFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else {
                chooseView.setSelected(true);
                addressView.setSelected(false);
                fm.popBackStack("NonePopFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                Bundle category = new Bundle();
                // Seeds the category panel with the current choices; pvids goes under the key
                // "pivs" and, like productStatusQuo, only when not blank.
                category.putString("cateCodes", searchForm.getCateCode());
                if (CommonUtils.isNotBlank(searchForm.getProductStatusQuo())) {
                    category.putString("productStatusQuo", searchForm.getProductStatusQuo());
                }

                if (CommonUtils.isNotBlank(searchForm.getPvids())) {
                    category.putString("pivs", searchForm.getPvids());
                }

                FabricSortFragment categoryFragment = (FabricSortFragment) FabricSortFragment.newInstance(category);
                categoryFragment.setListener(new FabricSortFragment.OnFabricSortListener() {
                    @Override
                    public void response(String cateCode, String pvids, String productStatusQuo) {

                        HashMap<String, String> keywordMap = new HashMap<>();
                        keywordMap.put("object", "产品");
                        if (CommonUtils.isNotBlank(searchForm.getKeyword())) {
                            keywordMap.put("keyword", searchForm.getKeyword());
                        }
                        if (CommonUtils.isNotBlank(cateCode)) {
                            keywordMap.put("category_keyword", cateCode);
                        }
                        keywordMap.put("screen_name", trackerName);
                        // The event is sent before the form is updated, so its keyword comes from
                        // the form while the category comes from the panel's new value.
                        UMTracker.sendEvent(context, "search", keywordMap);
                        searchForm.setCateCode(cateCode);
                        searchForm.setPvids(pvids);
                        searchForm.setProductStatusQuo(productStatusQuo);
                        chooseView.setSelected(false);
                        // A fresh, filtered search; chooseView is deselected here, and the panel
                        // itself is not popped in this listener.
                        searchProduct(true, true, "");
                    }
                });
                FragmentMangerHelper.addFragment(fm, R.id.fragment_pro, categoryFragment, "ProductCategoryFragment",
                        "NonePopFragment", R.anim.move_top_in, R.anim.move_top_out);
            }
            KeyboardUtils.hideSoftInput(context);
        } else if (id == R.id.camera_img) {
            RxPermissionUtil.requestPermission(context, new RxPermissionUtil.PermissionListener() {
                @Override
                public void onGrant() {
                    UMTracker.sendEvent(context, "image_search", "screen_name", trackerName);
                    ARouterHelper.build("/activity_search/product").with(bundle).navigation();
                }

                @Override
                public void onDeny() {

                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        } else if (id == R.id.clean_keyword) {
            searchEt.setText("");
        } else if (id == R.id.cancel_search) {
            // The cancel button reruns a fresh filtered search with whatever text is in the box,
            // including an empty string.
            searchForm.setKeyword(searchEt.getText().toString());
            searchProduct(true, true, "");
        }
    }


    private void switchSearchDelete() {
        // Sets the starting icon from the keyword given in the arguments, then a watcher swaps the
        // camera and clear icons on every edit: text present shows clear, empty shows camera.
        if (CommonUtils.isNotBlank(searchForm.getKeyword())) {
            cameraImg.setVisibility(View.GONE);
            deleteImg.setVisibility(View.VISIBLE);
        } else {
            cameraImg.setVisibility(View.VISIBLE);
            deleteImg.setVisibility(View.GONE);
        }
        // Each call adds another watcher, so this is meant to run once per view setup.
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    cameraImg.setVisibility(View.GONE);
                    deleteImg.setVisibility(View.VISIBLE);
                } else {
                    cameraImg.setVisibility(View.VISIBLE);
                    deleteImg.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Search by a given keyword: always starts at a new page, sends isFiltered false, leaves the
     * PoiInfo distance as it is, and writes the keyword into the box only when it is not blank.
     */
    public void searchProduct(String keywordStr) {
        loadView.showLoading();
        searchForm.setKeyword(keywordStr);
        if (CommonUtils.isNotBlank(searchForm.getKeyword())) {
            searchEt.setText(keywordStr);
        }
        currentPage = new MspPage();
        ProductManager.getInstance().searchProduct(context, searchForm, currentPage, false, new MspServerResponseListener<ArrayList<ProductInfo>>() {
            @Override
            public void onSuccess(ArrayList<ProductInfo> data, final MspPage page) {
                if (data != null) {
                    // Clearing depends on the page held in the field when the answer arrives, not
                    // on the page this call created.
                    if (currentPage.getCurrentPage() == 0) {
                        productList.clear();
                    }
                    productList.addAll(data);
                    currentPage = page;
                    new FinishRefresh(proGridView, new DataResponseListener() {
                        @Override
                        public void response(Object dataObj) {
                            if (!page.isHasNext()) {
                                proGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            } else {
                                proGridView.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                        }
                    }).execute();
                    gridAdapter.notifyDataSetChanged();
                    resetEmptyLinear();
                    GridView gridView = proGridView.getRefreshableView();
                    // This variant always scrolls back to the top after a successful response.
                    gridView.smoothScrollToPosition(0);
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
        });

    }
    /**
     * isFresh chooses between a new first page and continuing from the last response's page;
     * isFiltered goes to ProductManager unchanged; distance, when not blank, overrides the
     * label-based distance choice.
     */
    public void searchProduct(boolean isFresh, boolean isFiltered, String distance) {
        if (isFresh) {
            currentPage = new MspPage();
        }
        // Distance rule, example: distance "12000" sets it and then clears the form; blank
        // distance with label "距离最近" sets "12000" and keeps the other filters; any other label
        // sets "".
        if(CommonUtils.isNotBlank(distance)){
            searchForm.getPoi().setDistance(distance);
            searchForm.clear();
        }else if(addressName.getText().toString().equals("距离最近")){
            searchForm.getPoi().setDistance("12000");
        }else{
            searchForm.getPoi().setDistance("");
        }
        // The edit text is the source of the keyword for every search through this method, so text
        // typed without pressing search still applies on the next pull or filter change.
        searchForm.setKeyword(searchEt.getText().toString());
        ProductManager.getInstance().searchProduct(context, searchForm, currentPage, isFiltered, new MspServerResponseListener<ArrayList<ProductInfo>>() {
            @Override
            public void onSuccess(ArrayList<ProductInfo> data, final MspPage page) {
                // When data is null the list and the page stay as they were, and the loading view
                // gives way to the empty view or the list.
                if (data != null) {
                    // A response whose page object is still page 0 replaces the list; later pages
                    // are appended after the items already shown.
                    if (currentPage.getCurrentPage() == 0) {
                        productList.clear();
                    }
                    productList.addAll(data);
                    // The page from the server becomes the cursor for the next pull-up.
                    currentPage = page;
                    new FinishRefresh(proGridView, new DataResponseListener() {
                        @Override
                        public void response(Object dataObj) {
                            // With no next page only pull-down stays enabled, which stops pull-up
                            // requests past the last page.
                            if (!page.isHasNext()) {
                                proGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            } else {
                                proGridView.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                        }
                    }).execute();
                    gridAdapter.notifyDataSetChanged();
                    resetEmptyLinear();
                    // Only a response reporting page 1 scrolls to the top, so appending later
                    // pages keeps the user's scroll position.
                    if (page.getCurrentPage() == 1) {
                        GridView gridView = proGridView.getRefreshableView();
                        gridView.smoothScrollToPosition(0);
                    }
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
        });

    }

    /**
     * Chooses the view from productList alone: an empty list shows the empty view (whose tap opens
     * image search), otherwise the grid is shown again.
     */
    private void resetEmptyLinear() {
        if (productList.isEmpty()) {
            loadView.showEmpty();
        } else {
            loadView.restore();
        }
    }

    /**
     * Clears the form through ProductSearchForm.clear and forgets both display names, so the next
     * address panel opens with no province or city selected.
     */
    private void resetConditions() {
        searchForm.clear();
        provinceName = null;
        cityName = null;
    }

    /**
     * Only drops the highlighted state of both filter tabs; open panels and the form stay as they
     * are.
     */
    public void resetConditionLayout() {
        chooseView.setSelected(false);
        addressView.setSelected(false);
    }

    public void resetFragments() {
        // Closes any open filter panel by popping the shared "NonePopFragment" back stack entry
        // inclusively.
        getFragmentManager().popBackStack("NonePopFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the location updates that each onResume starts.
        BaiduLocation.getInstance().stopLocation();
    }


}
