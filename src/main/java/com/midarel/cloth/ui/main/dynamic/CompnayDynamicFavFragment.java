/*
 * Shows the companies the logged-in user follows as a paged pull-to-refresh list, fetched through
 * CompanyManager.getFavCompanyList with that user's account id. initData must run before initUI,
 * because the adapter is built on compList and searchCompany reads currentPage. initUI shows a
 * loading state and asks for the first page. Each reply appends to compList and replaces
 * currentPage with the returned next page. resetEmptyLinear then sets the pull modes from whether
 * more pages exist and switches between the empty view and the list, while FavCompanyEvent posts
 * keep the list in step by removing or prepending companies.
 */
package com.midarel.cloth.ui.main.dynamic;

import android.database.DataSetObserver;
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
import com.midarel.manager.login.LoginManager;
import com.midarel.model.company.CompanyInfo;
import com.midarel.nim.R;
import com.midarel.route.arouter.ARouterHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 动态关注的企业
 */

public class CompnayDynamicFavFragment extends BaseFragment {
    private static final String TAG = CompnayDynamicFragment.class.getSimpleName();

    /**
     * 当前页数
     */
    private MspPage currentPage;
    /**
     * Switches the list area among loading, empty and content; it is created in initUI, and
     * resetEmptyLinear reads it.
     */
    private   QfcLoadView loadView;
    /**
     * 企业动态列表
     */
    private ArrayList<CompanyInfo> compList;

    /**
     * Renders compList directly, so every change to the list needs notifyDataSetChanged before the
     * rows update.
     */
    private DynCompanyAdapter adapter;

    private PullToRefreshListView listView;

    @Override
    public void initData() {
        // Paired with the unregister in onDestroy; between the two, each FavCompanyEvent on the
        // default bus reaches onEventMainThread.
        EventBus.getDefault().register(this);
        compList = new ArrayList<>();
        currentPage = new MspPage();
    }

    @Override
    public void initUI() {
        adapter = new DynCompanyAdapter(getActivity(),compList,getTrackerName());
        // Each notifyDataSetChanged also reruns resetEmptyLinear through this observer, so the
        // empty view and pull modes follow any change to compList, including changes made by
        // events.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                resetEmptyLinear();
            }
        });
        listView = (PullToRefreshListView)rootView.findViewById(R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, String> params = new HashMap<String, String>();
                // Positions here run one ahead of compList, hence position-1: a tap at position 1
                // reads compList index 0.
                params.put("offer_id",compList.get(position-1).getId());
                params.put("screen_name",getTrackerName());
                // Logs the tap with the company id and this screen's tracker name before
                // navigating.
                UMTracker.sendEvent(context,"dynamic_recommend_list_offer_click",params);

                Bundle bundle = new Bundle();
                bundle.putString("id",compList.get(position-1).getId());
                // Opens the company detail route, passing the company id under the key "id".
                ARouterHelper.build("/activity_company/detail").with(bundle).navigation();
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // A fresh MspPage makes the request start over, and onSuccess relies on this reset
                // page to clear compList instead of appending to it.
                currentPage = new MspPage();
                searchCompany();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // Requests the page stored from the last successful reply; a failed request leaves
                // currentPage unchanged, so pulling up again retries the same page.
                searchCompany();
            }
        });

        loadView = new QfcLoadView(listView);
        // Loading stays visible until the first reply, when resetEmptyLinear replaces it with
        // either the empty view or the list.
        loadView.showLoading();
        searchCompany();
    }

    public static Fragment newInstance() {
        Fragment fragment = new CompnayDynamicFavFragment();
        return fragment;
    }

    /**
     * 搜索企业
     */
    private void searchCompany(){
        // Requests one page of followed companies for the current user at currentPage; every
        // outcome, including a null result, reaches resetEmptyLinear.
        CompanyManager.getInstance().getFavCompanyList(context,LoginManager.getInstance().getUser().getAccountId(),currentPage,new MspServerResponseListener<ArrayList<CompanyInfo>>() {
            @Override
            public void onSuccess(final ArrayList<CompanyInfo> result, MspPage nextPage) {
                if(result != null)
                {
                    //首次加载
                    if(currentPage.getCurrentPage() == 0)
                    {
                        // On a first-page reply the old rows are dropped and the list scrolls back
                        // to the top, so a pull-down replaces the list rather than extending it.
                        compList.clear();
                        listView.getRefreshableView().smoothScrollToPosition(0);
                    }
                    compList.addAll(result);
                    // The returned page becomes the cursor for the next pull-up, and its hasNext
                    // flag decides the pull modes in resetEmptyLinear.
                    currentPage = nextPage;

                    resetEmptyLinear();
                    adapter.notifyDataSetChanged();
                }
                else
                {
                    // A null result leaves both compList and currentPage untouched.
                    resetEmptyLinear();
                }
            }

            @Override
            public void onFailed(String code, String desc) {
                resetEmptyLinear();
            }

            @Override
            public void onError() {
                resetEmptyLinear();
            }
        });
    }

    /**
     * Lets a host redraw the rows and refresh the empty view; it does nothing until initUI has
     * built the adapter.
     */
    public void updateData(){
        if(adapter != null)   {
            resetEmptyLinear();
            adapter.notifyDataSetChanged();
        }

    }

    private void resetEmptyLinear() {
        // The callback sets the pull modes: with no next page only pull-down stays enabled, so
        // pull-up cannot request more, and otherwise both directions are allowed.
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
    public int getFragmentLayout() {
        return com.midarel.lib.R.layout.fragment_only_list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the subscription made in initData, so the bus no longer holds this fragment after
        // destruction.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(FavCompanyEvent event){
        if(this.compList != null )
        {
            // An unfollow removes only the first company whose id matches the event's company. A
            // follow inserts the event's company at the top without checking whether it is already
            // listed.
            if(!event.isCollect())
            {
                Iterator<CompanyInfo> iterator = this.compList.iterator();
                while (iterator.hasNext()){
                    if(iterator.next().getId().equals(event.getInfo().getId()))
                    {
                        iterator.remove();
                        break;
                    }
                }

            }else {
                this.compList.add(0,event.getInfo());
            }
            // Updates the pull modes and the empty view, then redraws after either change.
            resetEmptyLinear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isTracker() {
        return true;
    }

    @Override
    public String getTrackerName() {
        // Used as screen_name in tap events and handed to the adapter.
        return "\u52A8\u6001\u5173\u6CE8\u7684\u4F01\u4E1A\u9875";
    }
}
