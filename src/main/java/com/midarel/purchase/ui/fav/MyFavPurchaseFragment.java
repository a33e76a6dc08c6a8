/*
 * Lists the purchases the user has favourited in a pull-to-refresh list that pages through results
 * with MspPage. initData registers with EventBus and creates the list and page before initUI
 * attaches the adapter to that same list and starts the first load. getFavPurchaseList either
 * replaces or appends rows, depending on the page in use, and resetEmptyLayout then ends the
 * refresh, switches pull modes and toggles the empty view. The two EventBus subscribers keep the
 * rows in step with favourite and quote changes, including the unfavourite event this fragment
 * posts itself.
 */
package com.midarel.purchase.ui.fav;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.midarel.eventbus.events.FavPurchaseEvent;
import com.midarel.eventbus.events.QuoteSuccessEvent;
import com.midarel.lib.model.base.MspPage;
import com.midarel.lib.ui.base.BaseFragment;
import com.midarel.lib.ui.common.FinishRefresh;
import com.midarel.lib.ui.common.QfcLoadView;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.inter.MspServerResponseListener;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.ui.widget.AlertDialog;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.manager.login.LoginManager;
import com.midarel.manager.purchase.PurchaseManager;
import com.midarel.model.purchase.OldPurchaseInfo;
import com.midarel.purchase.ui.adapter.PurchaseSearchAdapter;
import com.midarel.purchase.ui.detail.PurchaseDetailActivity;
import com.midarel.trade.R;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyFavPurchaseFragment extends BaseFragment {

    private QfcLoadView loadView;
    public PurchaseSearchAdapter collectionAdapter;
    private MspPage currentPage;
    private PullToRefreshListView mPullRefreshListView;
    public ListView listView;
    private ArrayList<OldPurchaseInfo> purchaseList;

    @Override
    public void initData() {
        // Registered here and unregistered in onDestroy; both onEventMainThread subscribers depend
        // on this registration.
        EventBus.getDefault().register(this);
        // The adapter is given this exact list instance, so rows change only by mutating it and
        // calling notifyDataSetChanged; assigning a new list would detach it from the adapter.
        purchaseList = new ArrayList<>();
        currentPage = new MspPage();
    }

    @Override
    public void initUI() {
        mPullRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.list);
        // BOTH allows pull-down to reload and pull-up to load more; resetEmptyLayout narrows this
        // to PULL_FROM_START when there are no further pages.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        listView = mPullRefreshListView.getRefreshableView();
        listView.setDividerHeight(0);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        collectionAdapter = new PurchaseSearchAdapter(purchaseList, context, "采购收藏列表页");
        mPullRefreshListView.setAdapter(collectionAdapter);
        // 加载提示
        loadView = new QfcLoadView(mPullRefreshListView);
        // The loading state stays until a response reaches resetEmptyLayout.
        loadView.showLoading();

        getFavPurchaseList();
        initClick();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_only_list;
    }


    private void initClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Bundle bundle = new Bundle();
                // ListView positions include the pull-to-refresh header at 0, so position - 1 is
                // the purchaseList index: tapping the first purchase gives position 1, which is
                // index 0.
                bundle.putString("tradeInfoId", purchaseList.get(position - 1).getTradeInfoId());
                CommonUtils.jumpTo(getActivity(), PurchaseDetailActivity.class, bundle);
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Only the positive button sends the unfavourite request; the negative button just
                // closes the dialog.
                new AlertDialog(getActivity())
                        .builder()
                        .setMsg("确定要取消收藏该采购吗？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {


                                // Needs a logged-in user, because getUser() is dereferenced. The
                                // row is not removed here: the FavPurchaseEvent posted on success
                                // reaches this fragment's own subscriber, which removes it.
                                PurchaseManager.getInstance().disFavPurchaseInfo(getActivity(), purchaseList.get(position - 1).getTradeInfoId(), LoginManager
                                        .getInstance().getUser().getAccountId(), new ServerResponseListener<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean isSuccess) {
                                        EventBus.getDefault().post(new FavPurchaseEvent(false, purchaseList.get(position - 1).getTradeInfoId()));
                                        Toast.makeText(getActivity(), "取消收藏成功", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onFailed(String errorCode, String errorMessage) {
                                        Toast.makeText(getActivity(), "取消收藏失败", Toast.LENGTH_SHORT).show();

                                    }

                                    // A network error shows no message and leaves the list
                                    // unchanged.
                                    @Override
                                    public void onError() {

                                    }
                                });

                            }
                        }).show();
                // Returning true consumes the long press, so the item click listener does not also
                // fire.
                return true;
            }
        });

        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A fresh MspPage restarts from the first page, so the response replaces the list;
                // pull-up keeps the page from the last response so the next page is appended.
                currentPage = new MspPage();
                getFavPurchaseList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getFavPurchaseList();
            }
        });
    }

    public static Fragment newInstance(Bundle bundle) {

        MyFavPurchaseFragment fragment = new MyFavPurchaseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void resetEmptyLayout() {

        // FinishRefresh stops the refresh indicator, then the callback picks the pull mode from
        // the page object saved by the last successful response.
        new FinishRefresh(mPullRefreshListView, new DataResponseListener() {
            @Override
            public void response(Object obj) {
                // 修改刷新模式
                if (!currentPage.isHasNext()) {
                    mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
        }).execute();

        // The empty view is shown whenever no purchases are held, including after a failed first
        // load.
        if (purchaseList.isEmpty()) {
            loadView.showEmpty();
        } else {
            loadView.restore();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void getFavPurchaseList() {

        PurchaseManager.getInstance().getFavPurchaseList(getActivity(), currentPage, new MspServerResponseListener<ArrayList<OldPurchaseInfo>>() {

            @Override
            public void onSuccess(ArrayList<OldPurchaseInfo> data, MspPage page) {

                // A null data payload skips resetEmptyLayout, so the list, the pull mode and the
                // loading state stay as they were.
                if (data != null) {
                    // The list is cleared only when the page used for this request reports 0, so
                    // later pages append. currentPage is then replaced by the server's page, which
                    // the next pull-up sends.
                    if (currentPage.getCurrentPage() == 0) {
                        purchaseList.clear();
                    }
                    purchaseList.addAll(data);
                    currentPage = page;
                    resetEmptyLayout();
                    collectionAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                // Failures still end the refresh and show either the empty view or the existing
                // rows.
                resetEmptyLayout();
            }

            @Override
            public void onError() {
                resetEmptyLayout();
            }

        });
    }

    @Subscribe
    public void onEventMainThread(FavPurchaseEvent favPurchaseEvent) {
        if (purchaseList != null) {

            // An unfavourite removes the first row with the matching tradeInfoId; a new favourite
            // reloads the list from the first page instead.
            if (!favPurchaseEvent.isFav()) {
                Iterator<OldPurchaseInfo> it = purchaseList.iterator();
                while (it.hasNext()) {
                    OldPurchaseInfo oldPurchaseInfo = it.next();
                    if (oldPurchaseInfo.getTradeInfoId().equals(favPurchaseEvent.getId())) {
                        it.remove();
                        break;
                    }
                }
            } else {
                currentPage = new MspPage();
                getFavPurchaseList();
            }

            // In the favourite branch this runs before the reload returns, so it shows the old
            // rows until the response arrives.
            collectionAdapter.notifyDataSetChanged();
            resetEmptyLayout();

        }

    }

    @Subscribe
    public void onEventMainThread(QuoteSuccessEvent quoteSuccessEvent) {
        if (purchaseList != null) {

            Iterator<OldPurchaseInfo> it = purchaseList.iterator();
            while (it.hasNext()) {
                OldPurchaseInfo oldPurchaseInfo = it.next();
                if (oldPurchaseInfo.getTradeInfoId().equals(quoteSuccessEvent.getId())) {
                    // Marks the matching row as quoted with "1" so the adapter redraws it; the
                    // list is neither reloaded nor reordered.
                    oldPurchaseInfo.setIsQuote("1");
                    break;
                }
            }
            collectionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Row share actions are handled by the adapter's shareHelper, so results are passed there;
        // it is null until a share has been started.
        if (collectionAdapter.shareHelper != null) {
            collectionAdapter.shareHelper.callback(requestCode, resultCode, data);
        }
    }


}
