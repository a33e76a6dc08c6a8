/*
 * Fragment base for a paged pull-to-refresh list with no toolbar. bindBaseUI builds the load view
 * and adapter over the list made in initData, wires both pull directions and starts the first
 * load. Each listener callback ends in resetEmptyLinear, which sets the pull modes from
 * currentPage and the load view from the list. Pull-down and refresh carry the previous page size
 * into the new page, and refresh shows the loading view before requesting. A JustEvent naming the
 * concrete class triggers refresh until onDestroy unregisters it.
 */
package com.midarel.lib.ui.base.list;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.databinding.ViewDataBinding;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.midarel.lib.R;
import com.midarel.lib.databinding.FragmentBindOnlyListBinding;
import com.midarel.lib.model.base.MspPage;
import com.midarel.lib.ui.base.databinding.BaseBindFragment;
import com.midarel.lib.ui.common.FinishRefresh;
import com.midarel.lib.ui.common.LoadView;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.inter.MspServerResponseListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class OnlyListFragment<T, K extends BaseAdapter, L extends LoadView> extends BaseBindFragment {
    private FragmentBindOnlyListBinding binding;
    protected K adapter;
    private ArrayList<T> list;
    private AdapterView.OnItemClickListener itemClickListener;
    protected L loadView;
    /**
     * Holds the page from the last successful response; it is read for the next pull-up request
     * and for the hasNext check.
     */
    private MspPage currentPage;

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_bind_only_list;
    }

    @Override
    public void initData() {
        list = new ArrayList<>();
        currentPage = new MspPage();
        EventBus.getDefault().register(this);
    }

    @Override
    public void bindBaseUI(ViewDataBinding baseBinding) {
        binding = (FragmentBindOnlyListBinding) baseBinding;
        loadView = getLoadView(binding.list);
        // The adapter gets the same list instance that the response listener fills and clears.
        adapter = getAdapter(list);
        binding.list.setAdapter(adapter);
        binding.list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page size survives the reset: a size of 20 set by a subclass is still 20 on
                // the new page, while its other fields come from a fresh MspPage.
                int pageSize = currentPage.getPageSize();
                currentPage = new MspPage();
                currentPage.setPageSize(pageSize);
                getListData(currentPage, mspServerResponseListener);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Requests whatever page the last successful response stored, without resetting
                // anything.
                getListData(currentPage, mspServerResponseListener);
            }
        });
        itemClickListener = getOnItemClickListener();
        // A subclass may return null, and then items get no click handler.
        if (itemClickListener != null)
            binding.list.setOnItemClickListener(itemClickListener);
        loadView.showLoading();
        getListData(currentPage, mspServerResponseListener);
    }

    private MspServerResponseListener<ArrayList<T>> mspServerResponseListener = new MspServerResponseListener<ArrayList<T>>() {

        @Override
        public void onSuccess(ArrayList<T> t, MspPage page) {
            // A null result keeps the items and page, but still ends the refresh and updates the
            // load view.
            if (t != null) {
                // Read before currentPage is overwritten. Page 0 replaces the old items, and any
                // other page appends to them.
                if (currentPage.getCurrentPage() == 0) {
                    list.clear();
                }
                list.addAll(t);
                currentPage = page;
                resetEmptyLinear();
                adapter.notifyDataSetChanged();
            } else {
                resetEmptyLinear();
            }
        }

        // Failures change neither the list nor currentPage, so the next pull-up repeats the same
        // request.
        @Override
        public void onFailed(String statusCode, String errMsg) {
            resetEmptyLinear();
        }

        @Override
        public void onError() {
            resetEmptyLinear();
        }
    };

    /**
     * 初始化list需要的执行事件
     */
    public void resetEmptyLinear() {
        new FinishRefresh(binding.list, new DataResponseListener() {
            @Override
            public void response(Object o) {
                // When the page reports no next page, pull-up is switched off; otherwise both
                // directions stay on.
                if (!currentPage.isHasNext()) {
                    binding.list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    binding.list.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
        }).execute();
        resetLoadView();
    }

    /**
     * 根据是否有内容切换图片
     */
    public void resetLoadView() {
        // Runs on every response path, so the loading view from bindBaseUI or refresh is always
        // replaced by either the empty view or the content.
        if (list.isEmpty())
            loadView.showEmpty();
        else
            loadView.restore();
    }

    /**
     * 获得列表
     */
    public ArrayList<T> getList() {
        return list;
    }

    /**
     * 重新获得数据
     */
    public void refresh() {
        // Like pull-down, this new page keeps the previous page size.
        int pageSize = currentPage.getPageSize();
        currentPage = new MspPage();
        currentPage.setPageSize(pageSize);
        // Shown here because refresh may be triggered by an event rather than a pull gesture,
        // which has its own indicator.
        loadView.showLoading();
        getListData(currentPage, mspServerResponseListener);
    }

    /**
     * 单纯刷新
     */
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//解注册
    }

    /**
     * With no thread mode given, EventBus calls this on the posting thread.
     */
    @Subscribe
    public void onEventMainThread(JustEvent event) {
        String s = event.clazz;
        // Only a fragment whose concrete class has exactly this simple name refreshes; a null
        // clazz throws NullPointerException.
        if (s.equals(this.getClass().getSimpleName())) {
            refresh();
        }
    }

    /**
     * Its own nested type, so posting OnlyListActivity.JustEvent never reaches this subscriber.
     */
    public static class JustEvent {
        private String clazz;

        public JustEvent(String clazz) {
            this.clazz = clazz;
        }
    }

    /**
     * 当前页
     */
    public MspPage getCurrentPage() {
        return currentPage;
    }

    public abstract L getLoadView(View view);//通过重写，决定加载图

    public abstract K getAdapter(ArrayList<T> list);

    /**
     * The response has to come back through the given listener, because only its callbacks update
     * the list, the pull modes and the load view.
     */
    public abstract void getListData(MspPage page, MspServerResponseListener<ArrayList<T>> responseListener);

    public abstract AdapterView.OnItemClickListener getOnItemClickListener();

}
