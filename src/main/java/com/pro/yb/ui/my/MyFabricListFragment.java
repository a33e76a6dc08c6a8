/*
 * Shows the signed-in account's own products in a pull-to-refresh list whose header holds three
 * single-choice filter rows: category, series and status. Filter clicks, pull-down, deletion
 * events and doSearch all call searchProduct with the filter values kept in fields; these calls
 * start from a fresh page and replace the list, while pull-up keeps the returned page and appends.
 * Every response path ends in resetEmptyLinear, which stops the refresh, enables pull-up only
 * while the server page reports more data, and toggles the empty hint. A non-blank keyword hides
 * the filter header, and scroll direction is broadcast as sticky events.
 */
package com.pro.yb.ui.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.data.yb.event.SearchEvent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pro.yb.ui.adapter.TncMyProductAdapter;
import com.midarel.eventbus.events.StrEvent;
import com.midarel.lib.model.base.MspPage;
import com.midarel.lib.ui.base.BaseFragment;
import com.midarel.lib.ui.common.FinishRefresh;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.inter.MspServerResponseListener;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.ui.widget.LongClickAlertDialog;
import com.midarel.lib.util.permission.RxPermissionUtil;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.manager.company.CompanyManager;
import com.midarel.manager.login.LoginManager;
import com.midarel.manager.product.ProductManager;
import com.midarel.model.company.CompanyInfo;
import com.midarel.model.product.TncProductInfo;
import com.midarel.pro.R;
import com.midarel.route.arouter.ARouterHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的面料列表
 *
 */
public class MyFabricListFragment extends BaseFragment implements View.OnClickListener {

    //列表控件
    public PullToRefreshListView list;
    /**
     * Wraps the pull-to-refresh list. It shows the loading layout before the first search and is
     * restored after every search response, whatever the outcome.
     */
    private MyFabricLoadView fabricLoadView;
    //产品列表
    private ArrayList<TncProductInfo> productList = new ArrayList<>();
    //listView的adapter
    private TncMyProductAdapter adapter;
    //绑定listView
    ListView listView;
    //头部view，滑动时移动，filter的选择器
    LinearLayout headView;
    //分类的栏目
    ArrayList<TextView> cateItems = new ArrayList<>();
    //系列的栏目
    ArrayList<TextView> seriesItems = new ArrayList<>();
    //状态的栏目
    ArrayList<TextView> statusItems = new ArrayList<>();

    //当前页
    private MspPage currentPage;
    //公司信息
    CompanyInfo companyInfo;

    //搜索Key
    private String keyword = "";
    //fromChannel
    private String fromChannel = "";
    //isPrivate
    private String isPrivate = "";
    //分类
    private String cateCode = "";
    //系列
    private String series = "";
    //产品状态
    private String productStatus = "";
    //审核状态
    private String auditStatus = "";

    //空布局
    private LinearLayout emptyHint;
    //系列
    ArrayList<CompanyInfo.SeriesInfo> listSeries = new ArrayList<>();

    @Override
    public int getFragmentLayout() {
        return R.layout.yb_pro_fragment_list_my_pro;
    }

    /**
     * initUI reads companyInfo to build the series row, so this must have run first. The EventBus
     * registration here lets onEvent receive deletion notices, and onDestroy undoes it.
     */
    @Override
    public void initData() {
        //当前页初始化
        currentPage = new MspPage();
        companyInfo = CompanyManager.getInstance().getMyCompanyInfo();
        EventBus.getDefault().register(this);
    }

    @Override
    public void initUI() {

        list = rootView.findViewById(R.id.list);
        fabricLoadView = new MyFabricLoadView(list);
        emptyHint = rootView.findViewById(R.id.empty_hint);
        rootView.findViewById(R.id.empty_search).setOnClickListener(this);


        listView = list.getRefreshableView();
        //初始化adapter，添加到listView中
        adapter = new TncMyProductAdapter(context, null, productList);
        list.setAdapter(adapter);

        // The filter header is inflated once and kept in a field, so searchProduct can remove and
        // re-add the same instance depending on the keyword.
        headView = (LinearLayout) View.inflate(context, R.layout.yb_pro_view_my_pro_list_head, null);
        //初始化三个selector栏
        LinearLayout cateLinear = headView.findViewById(R.id.cate_linear);
        LinearLayout seriesLinear = headView.findViewById(R.id.series_linear);
        LinearLayout statusLinear = headView.findViewById(R.id.status_linear);
        //具体填充的分类数据
        String[] strCate = {"全部", "成品", "坯布"};
        //状态
        String[] strStatus = {"全部", "已上架", "未上架", "审核通过", "审核驳回", "审核中"};
        // Copies the company's series so that prepending the "全部" entry, whose empty id means no
        // series filter, leaves the list held by companyInfo unchanged.
        listSeries = new ArrayList<>(companyInfo.getListSeries());
        CompanyInfo.SeriesInfo info= new CompanyInfo.SeriesInfo();
        info.setProductSeriesId("");
        info.setProductSeriesName("全部");
        //请求到的数据里没有"全部选项需要手动添加"
        listSeries.add(0, info);
        //三个循环为三个view分别添加item
        for (String item : strCate) {
            addViews(cateLinear, item, this, 1);
        }
        //获取公司系列
        for(int i = 0; i < listSeries.size(); i ++) {
            // Series chips carry only the name. onClick maps the tapped name back to an id through
            // listSeries, so the names here must match that list.
            addViews(seriesLinear, listSeries.get(i).getProductSeriesName(), this, 2);
        }
        for (String item : strStatus) {
            addViews(statusLinear, item, this, 3);
        }
        //设置ListView头部view
        listView.addHeaderView(headView);
        // The loading layout stays until the first response reaches resetEmptyLinear.
        fabricLoadView.showLoading();
        //搜索产品
        searchProduct(true, false, cateCode, series, productStatus,auditStatus, fromChannel, isPrivate, keyword);

        //上下拉刷新
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from a fresh page and replaces the list. isFilter is false
                // here, unlike filter taps and doSearch.
                searchProduct(true, false, cateCode, series, productStatus, auditStatus, fromChannel, isPrivate, keyword);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up keeps currentPage from the last response, so the next page is appended.
                // This path is only reachable while resetEmptyLinear has set Mode.BOTH.
                searchProduct(false , false, cateCode, series, productStatus, auditStatus, fromChannel, isPrivate, keyword);
            }
        });
        //处理listView长按删除事件
        list.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Long presses on header rows are ignored, and returning false leaves the event
                // unconsumed.
                if (position < listView.getHeaderViewsCount()) {
                    return false;
                }
                LongClickAlertDialog choiceDialog = new LongClickAlertDialog(getActivity());
                choiceDialog.builder().setInitViewGone();
                choiceDialog.addView("删除", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //头部数量随是否有搜索词而变化
                                int index = position - listView.getHeaderViewsCount();
                                // The list is not changed here. On success a sticky StrEvent is
                                // posted, onEvent answers it with a fresh first-page search, and
                                // that search rebuilds productList. The index uses the header
                                // count at tap time, since a keyword search may have removed
                                // headView.
                                ProductManager.getInstance()
                                        .deleteProduct(getActivity(), productList.get(index).getProductId(),
                                                new ServerResponseListener<Boolean>() {
                                                    @Override
                                                    public void onSuccess(Boolean aBoolean) {
                                                        EventBus.getDefault().postSticky(new StrEvent("Product Success"));
                                                    }

                                                    @Override
                                                    public void onFailed(String errorCode, String errorMsg) {
                                                        ToastUtil.showToast("产品删除失败！");
                                                    }

                                                    // onError shows nothing; only onFailed shows a
                                                    // toast.
                                                    @Override
                                                    public void onError() {

                                                    }
                                                });
                            }
                        });
                choiceDialog.show();
                return true;
            }
        });
        //跳转产品详情
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, final long id) {
                Bundle bundle = new Bundle();
                //头部数量随是否有搜索词而变化
                int index = position - listView.getHeaderViewsCount();
                // A negative index means a header row was tapped, so nothing opens.
                if (index < 0) {
                    return;
                }
                // The detail route receives the product id, the product name as title, and whether
                // the product came from mobile.
                bundle.putString("id", productList.get(index).getProductId());
                bundle.putString("title", productList.get(index).getProductName());
                bundle.putBoolean("isFromMobile", productList.get(index).isFromMobile());
                ARouterHelper.build("/activity_product/my_detail").with(bundle).navigation();
            }
        });

        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            // The last seen first-visible position, kept across callbacks so each scroll can be
            // compared with the one before.
            int oldVisibleItem = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCOunt) {

                // A larger first visible position means the content moved up. For example, going
                // from 3 to 4 posts SCROLL_UP, going from 4 to 3 posts SCROLL_DOWN, and an
                // unchanged position posts nothing.
                if (firstVisibleItem > oldVisibleItem) {
                    EventBus.getDefault().postSticky(new SearchEvent("SCROLL_UP", ""));
                }
                if (firstVisibleItem < oldVisibleItem) {
                    EventBus.getDefault().postSticky(new SearchEvent("SCROLL_DOWN", ""));
                }

                oldVisibleItem = firstVisibleItem;
            }
        });
    }

    /**
     * Builds one filter chip for cateType 1 (category), 2 (series) or 3 (status) and adds it to
     * the matching list, so onClick can clear its siblings. The chip labelled "全部" is preselected.
     * Any other cateType adds nothing, and the parent passed in is returned either way.
     */
    public ViewGroup addViews(ViewGroup parent, String text, View.OnClickListener listener, int cateType) {
        //不同的cateType决定后续的子项选择
        switch (cateType) {
            case 1:
                View view1 = LayoutInflater.from(context).inflate(R.layout.yb_pro_item_my_pro_list_category, null);
                TextView cateItem = view1.findViewById(R.id.cate_items);
                cateItem.setText(text);
                cateItem.setOnClickListener(listener);
                parent.addView(view1);
                //添加三个列表，用于色彩的变样
                cateItems.add(cateItem);
                // Only the "全部" chip starts selected, which matches the empty filter fields at
                // start.
                if(text.equals("全部")) {
                    cateItem.setSelected(true);
                }
                break;
            case 2:
                View view2 = LayoutInflater.from(context).inflate(R.layout.yb_pro_item_my_pro_list_series, null);
                TextView seriesItem = view2.findViewById(R.id.series_items);
                seriesItem.setText(text);
                seriesItem.setOnClickListener(listener);
                parent.addView(view2);
                seriesItems.add(seriesItem);
                if(text.equals("全部")) {
                    seriesItem.setSelected(true);
                }
                break;
            case 3:
                View view3 = LayoutInflater.from(context).inflate(R.layout.yb_pro_item_my_pro_list_status, null);
                TextView statusItem = view3.findViewById(R.id.status_items);
                statusItem.setText(text);
                statusItem.setOnClickListener(listener);
                parent.addView(view3);
                statusItems.add(statusItem);
                if(text.equals("全部")) {
                    statusItem.setSelected(true);
                }
                break;
        }
        return parent;
    }

    /**
     * Each row acts as a single choice. A tap clears every chip in that row, updates the filter
     * fields from the chip text, selects the tapped chip, and searches from the first page with
     * isFilter true.
     */
    @Override
    public void onClick(View v) {
        //点击事件回调
        if (v.getId() == R.id.cate_items) {
            //只支持选中一种
            for (TextView cateItem : cateItems) {
                cateItem.setSelected(false);
            }
            //选中某个有选中样式的子控件
            TextView cateItem = (TextView) v;
            //选中后根据选中控件中的文字选中对应的分类
            switch (cateItem.getText().toString()) {
                // The label text selects the code, so a chip whose text matches no case keeps the
                // previous cateCode.
                case "全部":
                    cateCode = "";
                    break;
                case "成品":
                    cateCode = "004";
                    break;
                case "坯布":
                    cateCode = "005";
                    break;
            }
            //选中后将选中view赋予选中样式
            cateItem.setSelected(true);
            searchProduct(true, true, cateCode, series, productStatus, auditStatus, fromChannel, isPrivate, keyword);
        } else if (v.getId() == R.id.series_items) {
            //同分类重置
            for (TextView seriesItem : seriesItems) {
                seriesItem.setSelected(false);
            }
            TextView seriesItem = (TextView) v;
            //根据选中的text产生具体内容
            for(int i =0; i < listSeries.size(); i++) {
                // Matching is by display name and the loop does not stop at a hit. If two series
                // share a name, the last one's id wins; if no name matches, series keeps its old
                // value.
                if(listSeries.get(i).getProductSeriesName().equals(seriesItem.getText().toString())) {
                    series = listSeries.get(i).getProductSeriesId();
                }
            }
            seriesItem.setSelected(true);
            searchProduct(true, true, cateCode, series, productStatus, auditStatus, fromChannel, isPrivate, keyword);

        } else if (v.getId() == R.id.status_items) {
            //同分类重置
            for (TextView statusItem : statusItems) {
                statusItem.setSelected(false);
            }
            TextView statusItem = (TextView) v;
            // Each status case sets both productStatus and auditStatus, so switching chips never
            // leaves a value behind from the previous choice.
            switch (statusItem.getText().toString()) {
                case "全部":
                    productStatus = "";
                    auditStatus = "";
                    break;
                case "已上架":
                    productStatus = "1";
                    auditStatus = "";
                    break;
                case "未上架":
                    productStatus = "0";
                    auditStatus = "1";
                    break;
                case "审核通过":
                    productStatus = "";
                    auditStatus = "1";
                    break;
                case "审核驳回":
                    productStatus = "";
                    auditStatus = "2";
                    break;
                case "审核中":
                    productStatus = "";
                    auditStatus = "0";
                    break;

            }
            // The chip is selected after the search starts. The request reads the fields rather
            // than the chip, so this order does not change the query.
            searchProduct(true, true, cateCode, series, productStatus, auditStatus, fromChannel, isPrivate, keyword);
            statusItem.setSelected(true);
        } else if (v.getId() == R.id.empty_search) {
            // Opening the picture search first asks for the storage permission, and nothing
            // happens on deny. The search screen receives the user's company id and position 0 for
            // this tab.
            RxPermissionUtil.requestPermission(context, new RxPermissionUtil.PermissionListener() {
                @Override
                public void onGrant() {
                    Bundle bundle = new Bundle();
                    bundle.putString("companyId", LoginManager.getInstance().getUser().getCompanyId());
                    //位置为我的面料
                    bundle.putInt("position_fragment", 0);
                    ARouterHelper.build("/activity_search/my_pic_search").with(bundle).navigation();
                }

                @Override
                public void onDeny() {

                }
            }, "android.permission.WRITE_EXTERNAL_STORAGE");
        }
    }

    @Subscribe
    public void onEvent(StrEvent mspEvent) {
        // Only the "Product Success" message triggers a reload, which keeps the current filters
        // and keyword.
        if (mspEvent != null && mspEvent.getMsg().equals("Product Success")) {
            searchProduct(true, true, cateCode, series, productStatus, auditStatus, fromChannel, isPrivate, keyword);
        }
    }

    /** 搜索产品 searchProduct
     * @param mIsFirst 是否是第一页
     * @param isFilter 是否过滤
     * @param cateCode 分类
     * @param series 系列
     * @param productStatus 产品状态
     * @param auditStatus 审核状态
     * @param fromChannel 来源渠道
     * @param isPrivate 是否是私密
     * @param keyword 搜索词
     */
    public void searchProduct(final boolean mIsFirst, boolean isFilter, String cateCode, String series, String productStatus, String auditStatus,
                              String fromChannel, String isPrivate, String keyword) {
        // A first-page search discards the paging state, so the request starts at the beginning
        // and the response replaces productList.
        if (mIsFirst) {
            //初始页
            currentPage = new MspPage();
        }
        // A non-blank keyword hides the filter header. Otherwise headView is re-added only while
        // fewer than two headers exist, so repeated searches don't stack copies of it.
        if (CommonUtils.isNotBlank(keyword)) {
            //隐藏我的面料头部
            listView.removeHeaderView(headView);
        } else {
            if (listView.getHeaderViewsCount() < 2) {
                //添加我的面料头部
                listView.addHeaderView(headView);
            }
        }
        // The parameters are sent rather than the fields; every caller passes the current field
        // values.
        ProductManager.getInstance().searchMyProductList(context,
                LoginManager.getInstance().getUser().getAccountId(),
                cateCode,
                series,
                productStatus,
                auditStatus,
                fromChannel,
                isPrivate,
                keyword,
                isFilter,
                currentPage,
                new MspServerResponseListener<ArrayList<TncProductInfo>>() {
                    @Override
                    public void onSuccess(ArrayList<TncProductInfo> tncProductInfos, MspPage mspPage) {
                        // A null result leaves currentPage and the list untouched, but still
                        // ends the refresh.
                        if (tncProductInfos != null) {
                            // The server page replaces currentPage. The next pull-up asks for the
                            // page after it, and resetEmptyLinear reads its hasNext flag.
                            currentPage = mspPage;
                            if (mIsFirst) {
                                productList.clear();
                            }
                            productList.addAll(tncProductInfos);
                            resetEmptyLinear();
                            adapter.notifyDataSetChanged();
                        } else {
                            // A null list still ends the refresh and updates the empty hint from
                            // the existing items.
                            resetEmptyLinear();
                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        // Failure and error paths also stop the refresh and restore the load view,
                        // leaving the list as it was.
                        resetEmptyLinear();
                    }

                    @Override
                    public void onError() {
                        resetEmptyLinear();
                    }
                });
    }

    /**
     * 刷新页面
     */
     private void resetEmptyLinear() {
        // Hands the list to FinishRefresh. Its callback switches to Mode.BOTH while currentPage
        // reports a next page, and to pull-down only otherwise.
        new FinishRefresh(list, new DataResponseListener() {
            @Override
            public void response(Object object) {

                if (!currentPage.isHasNext()) {
                    list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    list.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
        }).execute();

        fabricLoadView.restore();
        //设置空白表
        if (productList.isEmpty()) {
            // The hint reflects the whole accumulated list, not just the last page received.
            emptyHint.setVisibility(View.VISIBLE);
        } else {
            emptyHint.setVisibility(View.GONE);
        }

    }

    /**
     * 返回顶部
     */
    public void scrollToTop() {
        // Turning stackFromBottom on and then off makes the ListView lay its items out again from
        // the first one, which brings the list back to the top.
        ListView listView = list.getRefreshableView();
        if (!listView.isStackFromBottom()) {
            listView.setStackFromBottom(true);
        }
        listView.setStackFromBottom(false);
    }

    /**
     * 刷新
     */
    public void doSearch(){
        // Reloads from the first page with the stored filters and keyword.
        searchProduct(true, true, cateCode, series, productStatus, auditStatus, fromChannel, isPrivate, keyword);
    }

    /**
     * 刷新并且刷新keyword
     * @param keyword keyword
     */
    public void doSearch(String keyword){
        // Stored so that later pulls, filter taps and event reloads keep using this keyword. A
        // blank value brings the filter header back.
        this.keyword = keyword;
        searchProduct(true, true, cateCode, series, productStatus, auditStatus, fromChannel, isPrivate, keyword);
    }


    public String getFromChannel() {
        return fromChannel;
    }

    /**
     * Only searches started after this call use the new value.
     */
    public void setFromChannel(String fromChannel) {
        this.fromChannel = fromChannel;
    }

    public String getIsPrivate() {
        return isPrivate;
    }

    /**
     * Sent as the isPrivate value on later searches.
     */
    public void setPrivate(String aPrivate) {
        isPrivate = aPrivate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so the fragment stops receiving StrEvents.
        EventBus.getDefault().unregister(this);
    }

}
