/*
 * Shows the signed-in account's own patterns in a pull-to-refresh grid, with a header of category
 * and status filter chips and a long-press menu of actions per pattern. The filter fields, the
 * current keyword and the current page are held by the fragment, and every entry point passes them
 * to searchPattern, which asks PatternManager for results. Each result or failure goes through
 * resetEmptyLinear, which ends the refresh, chooses the pull mode and shows or hides the empty
 * hint. initData must run before initUI, because the category chips are built from the company
 * info it loads. The fragment is registered on EventBus between initData and onDestroy, so a
 * successful delete can reload the first page.
 */
package com.midarel.pattern.ui.my;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.data.model.pattern.PatternInfo;
import com.data.yb.event.SearchEvent;
import com.data.yb.manager.PatternManager;
import com.handmark.pulltorefresh.library.HeaderGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;
import com.midarel.eventbus.events.StrEvent;
import com.midarel.lib.data.NetConstManager;
import com.midarel.lib.model.base.MspPage;
import com.midarel.lib.ui.base.BaseFragment;
import com.midarel.lib.ui.base.WebViewActivity;
import com.midarel.lib.ui.common.FinishRefresh;
import com.midarel.lib.ui.common.QfcLoadView;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.inter.MspServerResponseListener;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.ui.widget.ActionSheetDialog;
import com.midarel.lib.ui.widget.LongClickAlertDialog;
import com.midarel.lib.util.permission.RxPermissionUtil;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.lib.utils.ui.ShareHelper;
import com.midarel.manager.company.CompanyManager;
import com.midarel.manager.login.LoginManager;
import com.midarel.model.company.CompanyInfo;
import com.midarel.pattern.R;
import com.midarel.pattern.ui.product.adapter.MyProductGridAdapter;
import com.midarel.pattern.ui.product.widget.SetPsdDialog;
import com.midarel.route.arouter.ARouterHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Is the click listener for every filter chip and for the empty-result image-search button;
 * onClick tells them apart by view id.
 */
public class MyPatternListFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The same list object is handed to the adapter in initUI and from then on is only changed in
     * place, followed by notifyDataSetChanged, so the grid and the menu indexes always read the
     * same data.
     */
    private ArrayList<PatternInfo> productList = new ArrayList<>();
    /**
     * Hold every chip TextView built by addViews, so that a tap can clear the selection on all the
     * chips of its row before selecting the tapped one.
     */
    ArrayList<TextView> cateItems = new ArrayList<TextView>();
    ArrayList<TextView> statusItems = new ArrayList<>();
    public PullToRefreshHeaderGridView list;
    public MyProductGridAdapter adapter;
    HeaderGridView listView;
    CompanyInfo companyInfo;
    LinearLayout headView;
    private QfcLoadView loadView;
    private LinearLayout emptyHint;
    /**
     * Together with the fields below, these are the filters passed to each search; an empty string
     * is both the starting value and what the "全部" chips set, so it stands for the unfiltered
     * state here.
     */
    private String keyword = "";
    private String fromChannel = "";
    private String isPrivate = "";
    private String cateCode = "";
    private String productStatus="";
    private String auditStatus="";
    /**
     * A copy of the company's categories, with the extra "全部" entry at index 0 added in initUI;
     * onClick looks up a category code here by the chip's text.
     */
    ArrayList<CompanyInfo.CateListInfo> cateList = new ArrayList<CompanyInfo.CateListInfo>();//产品的分类

    /**
     * Page state for paging: a fresh MspPage on each first-page search, then replaced by the
     * pageInfo of each non-null response; resetEmptyLinear reads its hasNext flag.
     */
    private MspPage currentPage;

    /**
     * Reloads from page one with the current filters when the "Pattern Success" message arrives,
     * which the delete action posts after the server confirms.
     */
    @Subscribe
    public void onEvent(StrEvent event) {
        if(event!=null){
            if(event.getMsg().equals("Pattern Success")){
                searchPattern(true,true, cateCode, productStatus, auditStatus, fromChannel,isPrivate,keyword);
            }
        }
    }

    @Override
    public void initData() {

        // Registering here pairs with the unregister in onDestroy; without it onEvent never runs
        // and deleted patterns stay in the grid.
        EventBus.getDefault().register(this);
        // Must be set before initUI, which copies this company's category list into the filter
        // header.
        companyInfo = CompanyManager.getInstance().getMyCompanyInfo();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_my_product_pattern_new;
    }

    @Override
    public void initUI() {
        list = (PullToRefreshHeaderGridView)rootView.findViewById(R.id.list);
        loadView = new QfcLoadView(list);
        listView = list.getRefreshableView();
        adapter = new MyProductGridAdapter(getActivity(),productList);
        headView = (LinearLayout) View.inflate(context, R.layout.headview_my_pattern_list, null);
        LinearLayout cate_linear = (LinearLayout) headView.findViewById(R.id.cate_linear);
        LinearLayout status_linear = (LinearLayout) headView.findViewById(R.id.status_linear);
        emptyHint = (LinearLayout)rootView.findViewById(R.id.empty_hint);
        LinearLayout emptySearch = (LinearLayout)rootView.findViewById(R.id.empty_search);
        emptySearch.setOnClickListener(this);
        String[] status_names = {"全部", "已上架", "未上架","审核通过","审核驳回","审核中"};

        // Put "全部" with an empty category code first, so that tapping it clears the category
        // filter and it matches the chip that addViews preselects.
        cateList = new ArrayList<>(companyInfo.getCatelist());//所有分类 (a copy: the cached company info stays as it is)
        CompanyInfo.CateListInfo firstCate = new CompanyInfo.CateListInfo();
        firstCate.setCateCode("");
        firstCate.setCateName("全部");
        cateList.add(0,firstCate);
        // Adds one category chip per entry, in list order, "全部" included.
        for(int i=0;i<cateList.size();i++){
            addViews(cate_linear,cateList.get(i).getCateName(),this, 1);
        }
        // Each of these six labels has a matching case in onClick's status switch, which turns it
        // into a productStatus and auditStatus pair.
        for(String status_name:status_names){
            addViews(status_linear,status_name,this, 3);
        }
        // The filter chips live in a grid header, so they scroll with the patterns; searchPattern
        // hides this header while a keyword search is active.
        listView.addHeaderView(headView);
        list.setAdapter(adapter);

        new MspPage().setCurrentPage(1);
        // The first load asks for page one with every filter empty, matching the preselected "全部"
        // chips.
        searchPattern(true,true, cateCode, productStatus, auditStatus, fromChannel,isPrivate,keyword);
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<HeaderGridView>(){
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                // Pull-down starts over at page one; pull-up below keeps currentPage, so it sends
                // the page info the last successful response returned and its rows are appended,
                // not swapped in.
                searchPattern(true,true, cateCode, productStatus, auditStatus, fromChannel,isPrivate,keyword);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                searchPattern(false,false, cateCode, productStatus, auditStatus, fromChannel,isPrivate,keyword);
            }
        });
        //点击列表跳到详情
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Subtracts 2 from the clicked position to get the productList index; the
                // long-click handler uses the same offset, while the adapter's operator button
                // passes its own index without any shift.
                bundle.putString("id",productList.get(position-2).getProductId());
                ARouterHelper.build("/activity_pattern/my/detail")
                        .with(bundle)
                        .navigation();
            }
        });
        //长按
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showOperatorDialog(position-2);
                return true;
            }
        });
        //滚动监听
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            // The previous first visible row, kept between calls so each scroll event can tell its
            // direction.
            int oldVisibleItem = 0;
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // A larger first visible row means the content moved up (for example 3 to 5), so
                // SCROLL_UP is posted; a smaller one posts SCROLL_DOWN, and no change posts
                // nothing. Posting sticky keeps the last direction for subscribers that register
                // later.
                if(firstVisibleItem > oldVisibleItem){
                    EventBus.getDefault().postSticky(new SearchEvent("SCROLL_UP", ""));
                }
                if(firstVisibleItem < oldVisibleItem){
                    EventBus.getDefault().postSticky(new SearchEvent("SCROLL_DOWN", ""));
                }
                oldVisibleItem = firstVisibleItem;
            }
        });

        // The adapter's own operator control opens the same menu as a long press, but its position
        // is already a productList index.
        adapter.setOperatorListener(new MyProductGridAdapter.OperatorListener() {
            @Override
            public void onClick(View v, int position) {
                showOperatorDialog(position);
            }
        });

    }

    @Override
    public void onClick(View v) {
        if(v.getId()== R.id.cate_items){
            for(TextView tv : cateItems){
                tv.setSelected(false);
            }
            TextView textView = (TextView)v;
            // Finds the category code by the tapped chip's text; the loop does not stop at the
            // first match, so if two categories share a name the later one's code is used.
            for(int i=0;i<cateList.size();i++){
                if(cateList.get(i).getCateName().equals(textView.getText().toString())){
                    cateCode = cateList.get(i).getCateCode();
                }
            }
            textView.setSelected(true);
            searchPattern(true,true, cateCode, productStatus, auditStatus, fromChannel,isPrivate,keyword);

        }else if(v.getId()==R.id.status_items){
            for (TextView tv: statusItems) {
                tv.setSelected(false);
            }
            TextView textView = (TextView) v;
            // Turns the status label into the two server filters. For example "未上架" sends
            // productStatus "0" with auditStatus "1", and "审核中" sends only auditStatus "0". The
            // category filter set earlier stays as it is.
            switch(textView.getText().toString()){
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
                case "审核驳回":
                    productStatus = "";
                    auditStatus = "2";
                    break;
                case "审核通过":
                    productStatus = "";
                    auditStatus = "1";
                    break;
                case "审核中":
                    productStatus = "";
                    auditStatus = "0";
                    break;
            }
            searchPattern(true,true, cateCode, productStatus, auditStatus, fromChannel,isPrivate,keyword);
            textView.setSelected(true);
        }else if (v.getId()== R.id.empty_search){//以图搜图
            // The image search screen opens only once WRITE_EXTERNAL_STORAGE is granted; on denial
            // nothing happens and the user stays on this list.
            RxPermissionUtil.requestPermission(context, new RxPermissionUtil.PermissionListener() {
                @Override
                public void onGrant() {
                    UMTracker.sendEvent(context, "image_search", "screen_name", "商品管理页");
                    Bundle bundle = new Bundle();
                    bundle.putString("companyId", LoginManager.getInstance().getUser().getCompanyId());
                    // Passes the company id and a fixed position_fragment of 1 to the image search
                    // screen.
                    bundle.putInt("position_fragment", 1);

                    ARouterHelper.build("/activity_search/my_pic_search")
                            .with(bundle)
                            .navigation();
                }

                @Override
                public void onDeny() {
                    return;
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        }
    }
    /**
     * Inflates one chip into viewGroup and records it: whichOne 1 builds a category chip, 3 builds
     * a status chip, and any other value adds nothing. A chip labelled "全部" starts selected. The
     * passed viewGroup is returned as is.
     */
    public ViewGroup addViews(ViewGroup viewGroup, String itemName, View.OnClickListener listener,int whichOne) {
        switch (whichOne){
            case 1:    View cate_view = LayoutInflater.from(context).inflate(R.layout.product_cate_items, null);
                TextView ideaDescTv = (TextView) cate_view.findViewById(R.id.cate_items);
                ideaDescTv.setText(itemName);
                ideaDescTv.setOnClickListener(listener);
                viewGroup.addView(cate_view);
                cateItems.add(ideaDescTv);
                if (itemName.equals("全部")) {
                    ideaDescTv.setSelected(true);
                }
                break;
            case 3:    View status_view = LayoutInflater.from(context).inflate(R.layout.product_status_items, null);
                TextView status_itemsTv = (TextView) status_view.findViewById(R.id.status_items);
                status_itemsTv.setText(itemName);
                status_itemsTv.setOnClickListener(listener);
                viewGroup.addView(status_view);
                statusItems.add(status_itemsTv);
                if (itemName.equals("全部")) {
                    status_itemsTv.setSelected(true);
                }
                break;
            default:
                break;
        }
        return viewGroup;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initData, so the bus no longer holds this fragment once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * isFirst chooses between starting over (a new MspPage, and existing rows replaced) and
     * loading more (the current page kept, and rows appended). Filters come in as arguments, but
     * every caller passes the fragment's fields. isRefresh is not read here.
     */
    public void searchPattern(boolean isFirst, boolean isRefresh, String cateCode, String productStatus, String auditStatus, String fromChannel,String isPrivate, String keyword) {
        if(isFirst){
            currentPage = new MspPage();
        }
        //模糊查询，向下的分类隐藏
        if(CommonUtils.isNotBlank(keyword)){
            headView.setVisibility(View.GONE);
        }else {
            headView.setVisibility(View.VISIBLE);
        }
        PatternManager.getInstance().searchMyPattern(getActivity(),
                LoginManager.getInstance().getUser().getAccountId(),
                cateCode, productStatus, auditStatus, fromChannel,isPrivate,keyword, currentPage,false , new MspServerResponseListener<ArrayList<PatternInfo>>() {
                    @Override
                    public void onSuccess(ArrayList<PatternInfo> array, MspPage pageInfo) {
                        // A null array keeps the old page and rows and only ends the refresh; a
                        // non-null one, even when empty, replaces currentPage and goes through
                        // changeProLists.
                        if (array != null) {
                            currentPage = pageInfo;
                            changeProLists(array, isFirst);
                        } else {
                            resetEmptyLinear();
                        }
                    }
                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                        // A failure shows the server message and ends the refresh; the rows
                        // already loaded stay on screen.
                        ToastUtil.showToast(errorMessage);
                        resetEmptyLinear();
                    }
                    @Override
                    public void onError() {
                        resetEmptyLinear();
                    }
                });
    }

    /**
     * On a first page the old rows are cleared before the new ones are added, so a changed filter
     * never shows rows from the previous query mixed with new ones.
     */
    private void changeProLists(ArrayList<PatternInfo> proList, boolean isFirst) {
        if (isFirst) {
            productList.clear();
        }
        productList.addAll(proList);
        resetEmptyLinear();
        adapter.notifyDataSetChanged();
    }

    private void resetEmptyLinear() {
        // Ends the pull-to-refresh state. When the page says there is nothing more, only pull-down
        // stays enabled, so pull-up cannot ask for a page past the end; otherwise both directions
        // are enabled.
        new FinishRefresh(list, new DataResponseListener() {
            @Override
            public void response(Object result) {
                if (!currentPage.isHasNext()) {
                    list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    list.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
        }).execute();

        // The empty hint follows productList, not the latest response. A failed load-more
        // therefore keeps the rows and keeps the hint hidden.
        if (productList.isEmpty()) {
            emptyHint.setVisibility(View.VISIBLE);
        } else {
            loadView.restore();
            emptyHint.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles stackFromBottom on (if it is off) and then off again, so it always ends false. This
     * forced change of stacking is how the grid is brought back to its top.
     */
    public void scrollToTop(){
        HeaderGridView lv = list.getRefreshableView();
        if(!lv.isStackFromBottom() ){
            lv.setStackFromBottom(true);
        }
        lv.setStackFromBottom(false);
    }
    /**
     * 调出菜单：上/下架，编辑，删除，取消
     * @param position
     */
    private void showOperatorDialog(final int position) {
        // The entries are added in this order: publish state, republish and share, then edit,
        // delete, privacy and cancel. So the menu's layout follows the order of the addView calls
        // below.
        final LongClickAlertDialog dialog = new LongClickAlertDialog(getActivity());
        dialog.builder()
                .setInitViewGone();
        // position must be a productList index; both callers map to it before calling.
        final PatternInfo info = productList.get(position);
        String patternAuditStatusStr = info.getPatternAuditStatusStr();//审核通过的才显示是否上架   上架的才显示分享
        final String productStatus = info.getPatternStatusStr();

        // The publish toggle shows only for patterns that passed review, and republish and share
        // show only for patterns that are also online. Its label shows the opposite action, for
        // example "下架" for a pattern that is "已上架".
        if (patternAuditStatusStr.equals("审核通过")) {
            dialog.addView(productStatus.equals("已上架") ? "下架" : "上架", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (productStatus.equals("已上架")) {
                        PatternManager.getInstance().offlinePattern(getContext(), info.getProductId(), null);
                    } else {
                        PatternManager.getInstance().onlinePattern(getContext(), info.getProductId(), null);
                    }
                }
            });
            if (productStatus.equals("已上架")) {
                dialog.addView("重发", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PatternManager.getInstance().repubPattern(getContext(), info.getProductId(), null);
                    }
                });

                dialog.addView("分享", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The share link is built from the product id plus the share source and
                        // channel values from NetConstManager.
                        String url = "https://m.shop.example/product/pattern/detail-" + info.getProductId() + ".html?f="
                                + NetConstManager.getNetConst().getShareRs() + "&fc=" + NetConstManager.getNetConst().getFc();

                        String image = info.getImg().getSmall();
                        // Falls back to the configured share icon when the pattern has no small
                        // image.
                        image = image.isEmpty() ? NetConstManager.getNetConst().getShareIconUrl() : image;
                        ShareHelper shareHelper = new ShareHelper(getActivity(), "花型编号：" + info.getProductNumber(),
                                "我在有布发现一个很不错的花型，快来看看吧。", image, url, "花型详情页");
                        shareHelper.showShareDialog();
                    }
                });
            }
        }
        dialog.addView("编辑", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing opens only when the shop is open; otherwise a sheet offers to open the
                // shop or to view a page that explains the permissions.
                if (LoginManager.getInstance().isShopOpen()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("productId", info.getProductId());
                    ARouterHelper.build("/activity_pattern/add")
                            .with(bundle)
                            .navigation();
                } else {
                    new ActionSheetDialog(getActivity())
                            .builder()
                            .setTitle("友情提示:开通商铺后才可进行此操作")
                            .addSheetItem("开通商铺", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    Bundle bundle = new Bundle();
                                    String compStatus = LoginManager.getInstance().getPersonalInfo().getCompStatus();
                                    // Maps the company status to the shop-opening screen's mode.
                                    // "-1" opens it for first-time setup, while "0", "1" and "2"
                                    // open it in edit mode with the matching state label. Any
                                    // other value sends an empty bundle.
                                    switch (compStatus) {
                                        case "-1":
                                            //跳转到首次开通商铺页
                                            bundle.putBoolean("isEdit", false);
                                            break;
                                        case "0":
                                            bundle.putBoolean("isEdit", true);
                                            bundle.putString("state", "审核中");
                                            break;
                                        case "1":
                                            bundle.putBoolean("isEdit", true);
                                            bundle.putString("state", "运营中");
                                            break;
                                        case "2":
                                            bundle.putBoolean("isEdit", true);
                                            bundle.putString("state", "审核驳回");
                                            break;
                                    }
                                    ARouterHelper.build("/activity_company_open/open").with(bundle).navigation();
                                }
                            })
                            .addSheetItem("查看权限", ActionSheetDialog.SheetItemColor.GREY, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", "https://img.shop.example/static/prj/m.shop/useguide/html/authority.html");
                                    bundle.putInt("shareType", 4);
                                    bundle.putString("title", "权限说明");
                                    CommonUtils.jumpTo(getActivity(), WebViewActivity.class, bundle);
                                }
                            })
                            .show();
                }
            }
        });

        dialog.addView("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PatternManager.getInstance().deletePattern(getActivity(), info.getProductId(), new ServerResponseListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean bool) {
                        // Deletion does not remove the row here. The posted message comes back
                        // through onEvent, which reloads page one, and that reload removes it.
                        EventBus.getDefault().postSticky(new StrEvent("Pattern Success"));
                        ToastUtil.showToast("删除花型成功~");
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                        ToastUtil.showToast("删除花型失败~");
                    }

                    @Override
                    public void onError() {
                    }
                });

            }
        });

        // The isPrivate flag chooses which privacy action is offered: "0" offers to make the
        // pattern private, and any other value offers to make it public again.
        if (productList.get(position).getIsPrivate().equals("0")) {//是否私密：1 是 0 否
            dialog.addView("设为私密", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no privacy password set yet, the user is asked to set one first, and
                    // the pattern is not changed. The dialog's callback does nothing, so the user
                    // has to choose the action again afterwards.
                    if (!CompanyManager.getInstance().isPrivatePsdExist()) {//未设置过密码,就先设置密码
                        Toast.makeText(getActivity(), "请先设置私密产品密码", Toast.LENGTH_SHORT).show();
                        new SetPsdDialog(getActivity(), new DataResponseListener<Boolean>() {
                            @Override
                            public void response(Boolean result) {

                            }
                        }).builder().show();
                    } else {
                        PatternManager.getInstance().setPatternPrivate(getActivity(), productList.get(position).getProductId(), new ServerResponseListener<Boolean>() {
                            @Override
                            public void onSuccess(Boolean result) {
                                // When the server confirms, the row's flag is updated in place and
                                // the row is moved to the front of the list, so the grid reflects
                                // the change without a new search.
                                if (result) {
                                    PatternInfo info = productList.get(position);
                                    info.setIsPrivate("1");//设置已经设置为私密产品
                                    productList.remove(position);
                                    productList.add(0, info);
                                    adapter.notifyDataSetChanged();
                                    ToastUtil.showToast("设置花型私密成功~");
                                }
                            }

                            @Override
                            public void onFailed(String errorCode, String errorMessage) {
                                ToastUtil.showToast("设置花型私密失败！");
                            }

                            @Override
                            public void onError() {

                            }
                        });
                    }
                }
            });
        } else {
            dialog.addView("取消私密", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PatternManager.getInstance().setPatternUnPrivate(getActivity(), productList.get(position).getProductId(), new ServerResponseListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            if (result) {
                                PatternInfo info = productList.get(position);
                                info.setIsPrivate("0");//设置已经取消私密
                                productList.remove(position);
                                productList.add(0, info);
                                adapter.notifyDataSetChanged();
                                ToastUtil.showToast("取消花型私密成功~");
                            }
                        }

                        @Override
                        public void onFailed(String errorCode, String errorMessage) {
                            ToastUtil.showToast("取消花型私密失败！");
                        }

                        @Override
                        public void onError() {

                        }
                    });
                }
            });
        }

        // Closes the menu without acting. Other entries do not dismiss the dialog in this code.
        dialog.addView("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * The isPrivate filter sent with each search. Setting it does not start a search, so callers
     * should follow with doSearch.
     */
    public String getIsPrivate() {
        return isPrivate;
    }
    public void setPrivate(String isPrivate) {
        this.isPrivate = isPrivate;
    }
    /**
     * The channel filter sent with each search. Like setPrivate, its setter only stores the value.
     */
    public String getFromChannel() {
        return fromChannel;
    }
    public void setFromChannel(String fromChannel) {
        this.fromChannel = fromChannel;
    }

    /**
     * Reloads from page one with every stored filter, for example after setPrivate or
     * setFromChannel.
     */
    public void doSearch() {
        searchPattern(true,true, cateCode, productStatus, auditStatus, fromChannel,isPrivate,keyword);
    }
    /**
     * Stores the keyword before searching, so later pull-to-refresh, paging and chip taps keep
     * using it. A blank keyword shows the filter header again.
     */
    public void doSearch(String keyword) {
        this.keyword = keyword;
        searchPattern(true,true, cateCode, productStatus, auditStatus, fromChannel,isPrivate,keyword);
    }
}
