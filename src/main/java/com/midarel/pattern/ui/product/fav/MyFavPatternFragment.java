/*
 * Shows the signed-in account's favourite patterns in a pull-to-refresh list, loading them page by
 * page through PatternManager. currentPage is shared state: replacing it with a new MspPage
 * restarts from the first page, and each successful response overwrites it with the returned page
 * so the next pull-up continues from there. Changes to favourites arrive as FavPatternEvent on
 * EventBus and edit patternList in place; this includes deletions made from this screen's own
 * long-press menu. After every load and every event, resetEmptyLinear ends the refresh, chooses
 * whether pull-up stays enabled from hasNext, and switches between the empty view and the list.
 */
package com.midarel.pattern.ui.product.fav;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.data.model.pattern.PatternInfo;
import com.data.yb.event.FavPatternEvent;
import com.data.yb.manager.PatternManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.midarel.lib.model.base.MspPage;
import com.midarel.lib.ui.base.BaseFragment;
import com.midarel.lib.ui.common.FinishRefresh;
import com.midarel.lib.ui.common.QfcLoadView;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.inter.MspServerResponseListener;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.ui.widget.LongClickAlertDialog;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.manager.login.LoginManager;
import com.midarel.nim.util.NIMUtils;
import com.midarel.pattern.R;
import com.midarel.pattern.ui.product.adapter.PatternAdapter;
import com.midarel.pattern.ui.product.widget.VerifyPsdDialog;
import com.midarel.route.arouter.ARouterHelper;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyFavPatternFragment extends BaseFragment {

    private PullToRefreshListView pullToRefreshListView;
    public ListView listView;
    /**
     * Shared by reference with the adapter, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private ArrayList<PatternInfo> patternList;
    public PatternAdapter adapter;
    private MspPage currentPage;

    private QfcLoadView loadView;

    @Override
    public void initData() {
        // Registered here and unregistered in onDestroy, so events are received for the fragment's
        // whole lifetime, including while another screen is on top.
        EventBus.getDefault().register(this);
        patternList = new ArrayList<>();
        currentPage = new MspPage();
    }

    @Override
    public void initUI() {
        pullToRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.list);
        // Both pull directions start enabled; resetEmptyLinear later drops pull-up once the server
        // reports no next page.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        listView = pullToRefreshListView.getRefreshableView();
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        adapter = new PatternAdapter(context, patternList);
        listView.setAdapter(adapter);
        loadView = new QfcLoadView(pullToRefreshListView);
        // Stays on the loading state until the first call to resetEmptyLinear restores the list or
        // shows the empty view.
        loadView.showLoading();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                // Subtracts one from the list position to index patternList, which assumes a
                // single header row ahead of the data.
                final PatternInfo info = patternList.get(position - 1);
                // A private pattern opens the detail only after the password dialog's confirm
                // button is tapped. Public patterns go straight to the detail screen.
                if (info.isPatternPrivate()) {
                    new VerifyPsdDialog(context, info.getCompanyName(), info.getCompanyId()).builder().setPositionListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("productId", info.getProductId());
                            ARouterHelper.build("/activity_pattern/detail").with(bundle).navigation();

                            // Restarts from the first page because opening the private detail may
                            // change what this list should show. The fetch is asynchronous, so the
                            // rows only update when its onSuccess runs.
                            currentPage = new MspPage();
                            getFavPatternList();
                            adapter.notifyDataSetChanged();
                        }
                    }).show();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("productId", info.getProductId());
                    ARouterHelper.build("/activity_pattern/detail").with(bundle).navigation();
                }
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                LongClickAlertDialog dialog = new LongClickAlertDialog(getActivity()).builder()
                        .setInitViewGone();
                // Opens a chat with the IM account attached to the long-pressed pattern.
                dialog.addView("联系他", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NIMUtils.startChat(context, LoginManager.getInstance().getUserLoginInfo(), patternList.get(position - 1).getIm().getAccid());
                            }
                        });
                dialog.addView("删除", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Removes the favourite on the server and, on success, posts a
                                // FavPatternEvent instead of editing the list directly. This
                                // fragment's own subscriber then removes the row, the same path
                                // used for changes made on other screens.
                                PatternManager.getInstance().disFavPattern(context, LoginManager.getInstance().getUser().getAccountId(), patternList.get(position - 1).getProductId(), new ServerResponseListener<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean isSuccess) {
                                        EventBus.getDefault().post(new FavPatternEvent(false, patternList.get(position - 1)));
                                        ToastUtil.showToast("取消收藏成功~");
                                    }

                                    @Override
                                    public void onFailed(String code, String msg) {
                                        ToastUtil.showToast("取消收藏失败！");
                                    }

                                    // A network error is silent: no toast is shown and the list is
                                    // left unchanged.
                                    @Override
                                    public void onError() {

                                    }
                                });
                            }
                        });
                dialog.show();
                return true;
            }
        });
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> arg0) {
                // Pull-down reloads from the first page and so replaces the rows.
                currentPage = new MspPage();
                getFavPatternList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> arg0) {
                // Pull-up sends the page stored from the last response, so the server returns the
                // following page and the rows are appended.
                getFavPatternList();
            }
        });

    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_only_list;
    }

    @Override
    public void onResume() {
        // When the fragment first opens, this call performs the initial load.
        super.onResume();
        // Reloads from the first page on every resume, so a return from a detail refreshes the
        // list instead of appending the next page.
        currentPage = new MspPage();
        getFavPatternList();
    }

    private void getFavPatternList() {
        PatternManager.getInstance().getFavPatternList(context, LoginManager.getInstance().getUser().getAccountId(), currentPage, new MspServerResponseListener<ArrayList<PatternInfo>>() {
            @Override
            public void onSuccess(ArrayList<PatternInfo> patterns, MspPage page) {
                // A null result changes neither the list nor the page, but still ends the refresh.
                if (patterns != null) {
                    // The rows are cleared only when the page that was sent reports index zero. A
                    // reload therefore replaces the list, while later pages append to it.
                    if (currentPage.getCurrentPage() == 0) {
                        patternList.clear();
                    }
                    patternList.addAll(patterns);
                    // Saving the returned page advances paging and refreshes the hasNext flag that
                    // resetEmptyLinear reads.
                    currentPage = page;

                    adapter.notifyDataSetChanged();
                    resetEmptyLinear();
                } else {
                    resetEmptyLinear();
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                // Failure keeps the current rows and page, but still stops the refresh spinner and
                // updates the empty view.
                resetEmptyLinear();
            }

            @Override
            public void onError() {
                resetEmptyLinear();
            }
        });
    }

    private void resetEmptyLinear() {
        // FinishRefresh ends the pull-to-refresh state and then runs this callback. Without a next
        // page only pull-down remains, so a pull-up cannot ask for more rows.
        new FinishRefresh(pullToRefreshListView, new DataResponseListener() {
            @Override
            public void response(Object object) {
                if (!currentPage.isHasNext()) {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
        }).execute();
        // An empty list, after the first load or after the last favourite is removed, swaps the
        // list for the empty view.
        if (patternList.isEmpty()) {
            loadView.showEmpty();
        } else {
            loadView.restore();
        }
    }

    /**
     * The bundle is attached as the fragment's arguments; this class itself never reads them.
     */
    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new MyFavPatternFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean isTracker() {
        return true;
    }

    @Override
    public String getTrackerName() {
        return "花型收藏列表页";
    }

    /**
     * A removal event deletes only the first row with a matching product id. An add event inserts
     * the pattern at the top without asking the server again. Either way the empty view and pull
     * mode are updated.
     */
    @Subscribe
    public void onEventMainThread(FavPatternEvent event) {
        if (patternList != null) {
            if (!event.isCollect()) {
                for (Iterator<PatternInfo> iterator = patternList.iterator(); iterator.hasNext(); ) {
                    PatternInfo info = iterator.next();
                    if (info.getProductId().equals(event.getInfo().getProductId())) {
                        iterator.remove();
                        break;
                    }
                }
            } else {
                patternList.add(0, event.getInfo());
            }
            resetEmptyLinear();
            adapter.notifyDataSetChanged();
        }
    }
}
