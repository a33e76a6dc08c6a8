/*
 * Lists the companies the logged-in user follows, loaded page by page into companyList, which
 * FavCompanyAdapter draws. initData creates the list, the page and the EventBus registration that
 * initUI relies on, so it must run first; initUI wires taps, long-press unfollow and
 * pull-to-refresh, then starts the first load. Each load path ends in resetEmptyLinear, which
 * stops the refresh animation, decides whether pull-up paging is offered and switches the load
 * view between empty and content. FavCompanyEvent keeps the list in step with follow changes made
 * elsewhere.
 */
package com.midarel.company.ui.fav;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.FragmentManager;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.midarel.company.R;
import com.midarel.company.adapter.FavCompanyAdapter;
import com.midarel.eventbus.events.FavCompanyEvent;
import com.midarel.lib.model.base.MspPage;
import com.midarel.lib.ui.base.SimpleTitleActivity;
import com.midarel.lib.ui.common.FinishRefresh;
import com.midarel.lib.ui.common.QfcLoadView;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.inter.MspServerResponseListener;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.ui.widget.AlertDialog;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.manager.company.CompanyManager;
import com.midarel.manager.login.LoginManager;
import com.midarel.model.company.CompanyInfo;
import com.midarel.route.arouter.ARouterHelper;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyFavCompanyActivity extends SimpleTitleActivity implements View.OnClickListener {
    final static private String TAG = "MyFavCompanyFragment";
    public ListView listView;
    public FavCompanyAdapter adapter;
    private FragmentManager fm;
    private ArrayList<CompanyInfo> companyList;
    private MspPage currentPage;
    private PullToRefreshListView pullToRefreshListView;
    private QfcLoadView loadView;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_only_list;
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        fm = getSupportFragmentManager();
        companyList = new ArrayList<>();
        currentPage = new MspPage();
    }

    @Override
    public void initUI() {
        pullToRefreshListView = findViewById(R.id.list);
        // BOTH allows pull-down reload and pull-up paging at first; resetEmptyLinear narrows or
        // restores this after each response.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        listView = pullToRefreshListView.getRefreshableView();
        listView.setDividerHeight(0);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new FavCompanyAdapter(context, companyList);
        listView.setAdapter(adapter);
        // The load view wraps the pull-to-refresh list and shows loading until the first response
        // reaches resetEmptyLinear.
        loadView = new QfcLoadView(pullToRefreshListView);
        loadView.showLoading();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                Bundle bundle = new Bundle();
                // The click position is read as shifted by one, so position 1 maps to companyList
                // index 0.
                bundle.putString("id", companyList.get(position - 1).getId());
                ARouterHelper.build("/activity_company/detail").with(bundle).navigation();
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position,
                                           long id) {
                new AlertDialog(context).builder().setMsg("您确定要取消关注该企业吗？")
                        .setPositiveButton("确认", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Position is read when the dialog is confirmed, and the company
                                // is kept as an object so that success removes that same company
                                // even if rows moved during the request.
                                final CompanyInfo target = companyList.get(position - 1);
                                CompanyManager.getInstance().disFavCompany(context, target.getId(), new ServerResponseListener<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean result) {
                                        companyList.remove(target);
                                        adapter.notifyDataSetChanged();
                                        ToastUtil.showToast("取消关注成功~");
                                    }

                                    @Override
                                    public void onFailed(String code, String message) {
                                        ToastUtil.showToast("取消关注失败~");
                                    }

                                    // Errors end with no toast and the list unchanged.
                                    @Override
                                    public void onError() {
                                    }
                                });

                            }
                        }).setNegativeButton("取消", null).show();
                return true;
            }
        });
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down swaps in a new page so the next response clears companyList before
                // adding; pull-up reuses the page returned last time to fetch further rows.
                currentPage=new MspPage();
                getFavCompList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getFavCompList();
            }
        });
        getFavCompList();
    }

    @Override
    public void initTitle() {
        setLeftBackView(true);
        setMiddleView(true, "关注的企业");
    }

    private void getFavCompList() {
        // Needs a logged-in user, since getUser is dereferenced for the account id.
        CompanyManager.getInstance().getFavCompanyList(context, LoginManager.getInstance().getUser().getAccountId(), this.currentPage, new MspServerResponseListener<ArrayList<CompanyInfo>>() {
            @Override
            public void onSuccess(ArrayList<CompanyInfo> companyInfos, MspPage page) {
                if (companyInfos != null) {
                    // On page 0 the old rows are cleared so a reload replaces the list; later
                    // pages append.
                    if (currentPage.getCurrentPage() == 0) {
                        companyList.clear();
                    }
                    companyList.addAll(companyInfos);
                    // The returned page replaces currentPage only after the page-0 check, and
                    // resetEmptyLinear reads its hasNext.
                    currentPage = page;
                    adapter.notifyDataSetChanged();
                }
                // A null result skips the update but still ends the refresh and recomputes the
                // empty state.
                resetEmptyLinear();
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

    private void resetEmptyLinear() {
        new FinishRefresh(pullToRefreshListView, new DataResponseListener() {
            @Override
            public void response(Object data) {

                // With no next page only pull-down stays enabled; otherwise BOTH restores pull-up
                // so the next page can be requested.
                if (!currentPage.isHasNext()) {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
        }).execute();
        // The empty view shows whenever companyList is empty, including after a failed first load.
        if (companyList.isEmpty()) {
            loadView.showEmpty();
        } else {
            loadView.restore();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(FavCompanyEvent fc) {
        // Covers events delivered while companyList is still null.
        if (companyList == null) {
            return;
        }
        // An unfollow removes the first row with the same id, if any; a follow inserts the event's
        // company at the top without checking for an existing row, so a repeated follow event adds
        // it twice.
        if (!fc.isCollect()) {
            for (Iterator<CompanyInfo> i = companyList.iterator(); i.hasNext(); ) {
                CompanyInfo c = i.next();
                if (c.getId().equals(fc.getInfo().getId())) {
                    i.remove();
                    break;
                }
            }
        } else {
            companyList.add(0, fc.getInfo());
        }
        // Re-running resetEmptyLinear lets the empty view appear when an event removes the last
        // row, e.g. unfollowing the only listed company leaves companyList empty and shows the
        // empty state.
        resetEmptyLinear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getTrackerName() {
        return "关注的企业页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }
}
