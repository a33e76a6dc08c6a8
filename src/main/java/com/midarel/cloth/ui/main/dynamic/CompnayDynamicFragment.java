/*
 * Shows a paged pull-to-refresh list of recommended companies from
 * CompanyManager.getDynamicCompanyList and opens a company's detail page on tap. initData creates
 * the page cursor and the list that initUI's adapter and first searchCompany call depend on.
 * searchCompany(true, …) restarts from a fresh page and replaces compList, while
 * searchCompany(false, …) appends the page stored from the previous reply. Each success, failure
 * or error callback then sets the pull modes and chooses between the empty view and the list.
 * FavCompanyEvent posts only update the follow flag of a listed company and never add or remove
 * rows.
 */
package com.midarel.cloth.ui.main.dynamic;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.midarel.company.adapter.DynCompanyAdapter;
import com.midarel.eventbus.events.FavCompanyEvent;
import com.midarel.lib.model.base.MspPage;
import com.midarel.lib.ui.base.BaseFragment;
import com.midarel.lib.ui.common.FinishRefresh;
import com.midarel.lib.ui.common.QfcLoadView;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.inter.MspServerResponseListener;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.manager.company.CompanyManager;
import com.midarel.model.company.CompanyInfo;
import com.midarel.nim.R;
import com.midarel.route.arouter.ARouterHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 动态推荐供应商列表
 */

public class CompnayDynamicFragment extends BaseFragment {

    /**
     * 当前页数
     */
    private MspPage currentPage;
    /**
     * Switches the list area among loading, empty and content; each server callback ends by
     * choosing empty or restore from whether compList is empty.
     */
    private   QfcLoadView loadView;
    /**
     * 企业动态列表
     */
    private ArrayList<CompanyInfo> compList;

    /**
     * Reads compList directly, so changes to the list or to its items show only after
     * notifyDataSetChanged.
     */
    private DynCompanyAdapter adapter;

    private PullToRefreshListView listView;

    @Override
    public void initData() {
        // Paired with the unregister in onDestroy, so events arrive only while the fragment lives.
        EventBus.getDefault().register(this);
        currentPage = new MspPage();
        compList = new ArrayList<>();
    }

    @Override
    public void initUI() {
        adapter = new DynCompanyAdapter(getActivity(),compList,getTrackerName());
        listView = (PullToRefreshListView)rootView.findViewById(R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, String> params = new HashMap<String, String>();
                // Positions run one ahead of compList, so a tap at position 1 maps to compList
                // index 0; the id is logged with this screen's tracker name and then passed as
                // "id" to the detail route.
                params.put("offer_id",compList.get(position-1).getId());
                params.put("screen_name",getTrackerName());
                UMTracker.sendEvent(context,"dynamic_recommend_list_offer_click",params);

                Bundle bundle = new Bundle();
                bundle.putString("id",compList.get(position-1).getId());
                ARouterHelper.build("/activity_company/detail").with(bundle).navigation();
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // Pull-down reloads from the first page and pull-up appends the next page; both
                // pass false for the stock-only filter, the only value used in this file.
                searchCompany(true,false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                searchCompany(false,false);
            }
        });

        loadView = new QfcLoadView(listView);
        // Loading stays visible until a callback switches it to empty or content.
        loadView.showLoading();
        searchCompany(true,false);
    }

    public static Fragment newInstance() {
        Fragment fragment = new CompnayDynamicFragment();
        return fragment;
    }

    /**
     * 搜索企业
     */
    private void searchCompany(final boolean isFirst,boolean isOnlyStockCompany){
        // The reset happens before the request is sent, so a failed reload still leaves
        // currentPage back at its start. isFirst is final because the callback below reads it.
        if(isFirst)  {
            currentPage = new MspPage();
        }
        // isOnlyStockCompany is passed straight through to the manager.
        CompanyManager.getInstance().getDynamicCompanyList(context,isOnlyStockCompany, currentPage,new MspServerResponseListener<ArrayList<CompanyInfo>>() {
            @Override
            public void onSuccess(final ArrayList<CompanyInfo> result, MspPage nextPage) {
                if(result != null)
                {
                    if(isFirst)
                    {
                        // Only a reload clears rows, and the isFirst captured at call time decides
                        // this rather than the page number.
                        compList.clear();
                    }
                    compList.addAll(result);
                    // nextPage becomes the cursor for the next pull-up, and its hasNext flag picks
                    // the pull modes below.
                    currentPage = nextPage;

                    // If hasNext is false only pull-down remains, so no further page can be
                    // requested until a reload resets the cursor; otherwise both directions stay
                    // enabled.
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
                    // Redraws the rows, then shows the empty view only when compList is empty, for
                    // example when a reload returns an empty page.
                    adapter.notifyDataSetChanged();
                    if (compList.isEmpty()) {
                        loadView.showEmpty();
                    } else {
                        loadView.restore();
                    }
                }
            }

            @Override
            public void onFailed(String code, String desc) {
                // On failure the rows and cursor are kept and only the pull modes and the empty or
                // content state are refreshed, so pages loaded earlier stay visible.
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
                if (compList.isEmpty()) {
                    loadView.showEmpty();
                } else {
                    loadView.restore();
                }
            }

            @Override
            public void onError() {
                // An error is handled the same way as a failure, with no change to compList or
                // currentPage.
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
                if (compList.isEmpty()) {
                    loadView.showEmpty();
                } else {
                    loadView.restore();
                }
            }
        });
    }

    public void updateData(){
        if(adapter != null)   {
            // Redraws the rows only, without touching the empty view or pull modes; it does
            // nothing before initUI has built the adapter.
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public int getFragmentLayout() {
        return com.midarel.lib.R.layout.fragment_only_list;
    }


    @Override
    public void onResume() {
        // Adds nothing beyond the base class behavior.
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the subscription made in initData.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(FavCompanyEvent event){
        if(this.compList != null )
        {
            // Finds the first row whose id matches the event's company and sets its follow flag to
            // "1" for a follow or "0" for an unfollow. Rows are redrawn only when a match is
            // found, and companies not in the list are ignored.
            for (CompanyInfo info : compList) {
                if(info.getId().equals(event.getInfo().getId()))
                {
                    if(event.isCollect())
                    {
                        info.setFollow("1");
                    }else {
                        info.setFollow("0");
                    }
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public boolean isTracker() {
        return true;
    }

    @Override
    public String getTrackerName() {
        // Used as screen_name in tap events and handed to the adapter.
        return "\u52A8\u6001\u63A8\u8350\u4F9B\u5E94\u5546\u5217\u8868\u9875";
    }
}
