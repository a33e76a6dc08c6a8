/*
 * Shows companies near the company currently held by CompanyManager, using that company's id and
 * POI as the search key. onCreateView builds the views and starts a fetch in initData. Results
 * land in compList, the same list the adapter draws, and resetEmptyLinear then ends the refresh
 * animation and switches between the list and the empty layout. While the fragment lives between
 * onCreate and onDestroy, a FavCompanyEvent from EventBus updates the follow flag of the matching
 * row. Taps open a company's detail page, the search results screen or a map of the loaded
 * companies.
 */
package com.midarel.company.ui.detail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.midarel.company.R;
import com.midarel.company.adapter.SearchCompanyWithPOIAdapter;
import com.midarel.eventbus.events.FavCompanyEvent;
import com.midarel.lib.model.base.MspPage;
import com.midarel.lib.ui.common.FinishRefresh;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.inter.MspServerResponseListener;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.manager.company.CompanyManager;
import com.midarel.model.company.CompanyInfo;
import com.midarel.model.product.LocaInfo;
import com.midarel.route.arouter.ARouterHelper;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NearlyCompanyFragment extends Fragment implements View.OnClickListener {

    private RelativeLayout noNearly;
    private RelativeLayout nearly;
    private TextView search;
    private TextView toMap;
    private TextView noNearlySign;
    private SearchCompanyWithPOIAdapter adapter;
    private ArrayList<CompanyInfo> compList;
    private PullToRefreshListView listView;
    private MspPage currentPage;
    private CompanyInfo companyInfo;
    private Handler mHandler;

    private static final int PERMISSON_REQUESTCODE = 0;
    private static final int SETTING_REQUESTCODE = 1;
    /**
     * Static, so every instance shares it; newInstance overwrites it only when its bundle carries
     * a non-null entrance, otherwise the last value stays and is forwarded to each detail page
     * opened from the list.
     */
    private static String entrance = "";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.comp_fragment_detail_nearly, container, false);
        noNearly = (RelativeLayout) rootView.findViewById(R.id.no_nearly_view);
        nearly = (RelativeLayout) rootView.findViewById(R.id.nearly_view);
        search = (TextView) rootView.findViewById(R.id.search_nearly);
        search.setOnClickListener(this);
        // currentPage and compList are recreated each time the view is built; the adapter keeps a
        // reference to compList, so later code changes that list in place and calls
        // notifyDataSetChanged instead of giving the adapter new data.
        currentPage = new MspPage();
        compList = new ArrayList<CompanyInfo>();
        adapter = new SearchCompanyWithPOIAdapter(getContext(), compList, true);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.nearly_list);
        listView.setAdapter(adapter);
        toMap = (TextView) rootView.findViewById(R.id.go_to_map);
        toMap.setOnClickListener(this);
        noNearlySign = (TextView) rootView.findViewById(R.id.no_nearly_sign);
        initData();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UMTracker.sendEvent(getActivity(), "similar_offer_click", "screen_name", "\u4f01\u4e1a\u8be6\u60c5\u9875");
                Bundle bundle = new Bundle();
                bundle.putString("entrance",entrance);
                // The code reads the adapter position as shifted by one: tapping the first company
                // gives position 1 and reads compList index 0.
                bundle.putString("id", compList.get(position - 1).getId());
                ARouterHelper.build("/activity_company/detail").with(bundle).navigation();
            }
        });
        return rootView;
    }

    private void initData() {
        mHandler = new Handler();
        // getCompanyInfo must return a non-null company, because its id and POI are read at once
        // for the search.
        companyInfo = CompanyManager.getInstance().getCompanyInfo();
        CompanyManager.getInstance().searchCompanyListWithPOI(getActivity(), companyInfo.getId(), companyInfo.getPoi(), false, currentPage, new MspServerResponseListener<ArrayList<CompanyInfo>>() {
            @Override
            public void onSuccess(ArrayList<CompanyInfo> compList, MspPage page) {
                //重置PageInfo
                if (compList != null) {
                    // The callback parameter compList shadows the field, hence the qualified
                    // NearlyCompanyFragment.this.compList; when the requested page is 0 the old
                    // rows are dropped so the result replaces rather than appends.
                    if (currentPage.getCurrentPage() == 0) {
                        NearlyCompanyFragment.this.compList.clear();
                    }
                    NearlyCompanyFragment.this.compList.addAll(compList);
                    // A company with no POI, a blank coordinate, or a coordinate equal to the
                    // string "0.0" counts as having no location, and the rows just added are
                    // thrown away; for example latitude "0.0" leaves compList empty, so
                    // resetEmptyLinear shows the no-nearby layout.
                    if(companyInfo.getPoi()==null|| CommonUtils.isBlank(companyInfo.getPoi().getLongitude())||CommonUtils.isBlank(companyInfo.getPoi().getLatitude())||companyInfo.getPoi().getLongitude().equals("0.0")||companyInfo.getPoi().getLatitude().equals("0.0")){
                        NearlyCompanyFragment.this.compList.clear();
                    }
                    if(currentPage.getCurrentPage()==0){
                        listView.getRefreshableView().smoothScrollToPosition(0);
                    }
                    // The server's page replaces the local one only after the page-0 checks above,
                    // so those checks see the page that was requested, while resetEmptyLinear
                    // reads hasNext from the returned page.
                    currentPage = page;
                    resetEmptyLinear();
                    adapter.notifyDataSetChanged();
                } else {
                    // A null list leaves compList and currentPage untouched; only the refresh is
                    // ended and the visible layout recomputed, as on failure or error.
                    resetEmptyLinear();
                }

            }

            @Override
            public void onFailed(String code, String message) {
                resetEmptyLinear();
            }

            @Override
            public void onError() {
                resetEmptyLinear();
            }
        });
    }

    //动态显示隐藏底部加载动画
    private void resetEmptyLinear() {
        // FinishRefresh gets the list and a callback that sets the pull mode; both branches set
        // PULL_FROM_START, so after each load only pull-down stays enabled whatever hasNext says.
        new FinishRefresh(listView, new DataResponseListener() {
            @Override
            public void response(Object data) {

                if (!currentPage.isHasNext()) {
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        }).execute();
        // The empty layout and its sign show exactly when compList has no rows, including after a
        // failed first load.
        if (compList.isEmpty()) {
            noNearly.setVisibility(View.VISIBLE);
            nearly.setVisibility(View.GONE);
            noNearlySign.setVisibility(View.VISIBLE);
        } else {
            noNearly.setVisibility(View.GONE);
            noNearlySign.setVisibility(View.GONE);
            nearly.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy makes events arrive for the whole
        // fragment lifetime, which starts before onCreateView has created compList.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws every row from compList whenever the fragment resumes, so rows reflect changes
        // made to the shared CompanyInfo objects while it was paused.
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEventMainThread(FavCompanyEvent fc) {
        // Covers events that arrive after onCreate has registered but before onCreateView has
        // created the list.
        if (compList == null) {
            return;
        }

        // Only the first row whose id matches is updated; the follow flag is stored as the string
        // "1" when the event says collected and "0" otherwise.
        for (CompanyInfo c : compList) {
            if (c.getId().equals(fc.getInfo().getId())) {
                if (fc.isCollect()) {
                    c.setFollow("1");
                } else {
                    c.setFollow("0");
                }
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    public static Fragment newInstance(Bundle bundle) {
        NearlyCompanyFragment fragment = new NearlyCompanyFragment();
        fragment.setArguments(bundle);
        // The bundle must be non-null, because getString is called on it directly.
        if(bundle.getString("entrance")!=null){
            entrance = bundle.getString("entrance");
        }
        return fragment;
    }


    @Override
    public void onClick(View v) {
        int viewId=v.getId();
        if(viewId==R.id.search_nearly){
            Intent intent=new Intent();
            Bundle bundle=new Bundle();
            // The search screen is started by class name, not by a class reference, with
            // firstFragment 2 as its only extra.
            bundle.putInt("firstFragment",2);
            intent.putExtras(bundle);
            intent.setClassName(getActivity().getPackageName(), "com.midarel.cloth.ui.search.SearchResultActivity");
            getActivity().startActivity(intent);
        }else if(viewId==R.id.go_to_map){
            // Each loaded company becomes a LocaInfo carrying id, title, address and coordinates,
            // so every row here needs a non-null POI.
            ArrayList<LocaInfo> myCompoundList = new ArrayList<>();
            for (int i = 0; i < compList.size(); i++) {
                LocaInfo compound = new LocaInfo();
                compound.setCompId(compList.get(i).getId());
                compound.setCompName(compList.get(i).getTitle());
                compound.setCompAddress(compList.get(i).getAddress());
                compound.setLatitude(compList.get(i).getPoi().getLatitude());
                compound.setLongitude(compList.get(i).getPoi().getLongitude());
                myCompoundList.add(compound);
            }
            Bundle b = new Bundle();
            b.putString("companyName",companyInfo.getTitle());
            b.putParcelableArrayList("compList",myCompoundList);
            // The current company's position is packed as latitude_longitude, e.g. "30.2_120.1",
            // and sent with its name and the marker list.
            b.putString("compLoca",companyInfo.getPoi().getLatitude()+"_"+companyInfo.getPoi().getLongitude());
            CommonUtils.jumpTo(getContext(), BaiduMapActivity.class,b);
        }
    }
}
