/*
 * Shows the member's purchase subscriptions in a pull-down list, where each row has a push switch
 * and a cancel action, and tapping a row opens the keyword purchase list. loadList fetches the
 * whole list from SubscribeManager and refills bookList, which the inner adapter reads directly.
 * Row actions call the server and, on success, post a BookEvent. onEvent then applies that event
 * to bookList, so row changes come in through events, whichever screen posts them. showList
 * chooses the empty or content state after every change.
 */
package com.midarel.purchase.ui.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.data.yb.event.BookEvent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.midarel.lib.ui.base.SimpleTitleActivity;
import com.midarel.lib.ui.common.FinishRefresh;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.manager.subscribe.SubscribeManager;
import com.midarel.model.purchase.BookInfo;
import com.netease.nim.uikit.common.ui.widget.SwitchButton;
import com.midarel.purchase.ui.PurchaseLoadView;
import com.midarel.trade.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 供求订阅: the member's purchase subscriptions, each with its push switch and a cancel. A row opens
 * the topic's purchases. The list follows BookEvent, which this screen posts as the topic page does.
 */
@Route(path = "/activity_main/subscribe")
public class SubscribeActivity extends SimpleTitleActivity {

    private PullToRefreshListView listView;
    private PurchaseLoadView loadView;
    private BookAdapter adapter;
    /**
     * Filled in place by loadList and onEvent, and read by the adapter on every bind.
     */
    private List<BookInfo> bookList;

    @Override
    public int getActivityLayout() {
        return R.layout.pur_activity_subscribe;
    }

    @Override
    public void initData() {
        // Paired with unregister in onDestroy; without that pairing EventBus would keep a
        // reference to the activity after it is gone.
        EventBus.getDefault().register(this);
        bookList = new ArrayList<>();
    }

    @Override
    public void initTitle() {
        setLeftBackView(true);
        setMiddleView(true, "我的订阅");
    }

    @Override
    public void initUI() {
        listView = (PullToRefreshListView) findViewById(R.id.list);
        // The empty state's "去订阅" opens the topic recommendations, whose save posts a refresh.
        loadView = new PurchaseLoadView(listView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentMangerHelper.addFragment(getSupportFragmentManager(), R.id.main, BookRecommendFragment.newInstance(new Bundle()),
                        "BookRecommendFragment", "BookFragment", R.anim.move_bottom_in, R.anim.move_bottom_out);
            }
        });
        // Only pull-down is offered, and the pull-up callback below also reloads the whole list,
        // since this list is not paged.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                loadList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                loadList();
            }
        });
        adapter = new BookAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // list positions are offset by the pull-to-refresh header
                position--;
                // The bounds check drops taps that land on header or footer positions.
                if (position >= 0 && position < bookList.size()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("bookName", bookList.get(position).getBookName());
                    CommonUtils.jumpTo(context, PurchaseKeywordActivity.class, bundle);
                }
            }
        });
        // The loading state stays until the first response, when showList replaces it.
        loadView.showLoading();
        loadList();
    }

    private void loadList() {
        SubscribeManager.getInstance().getBookList(this, new ServerResponseListener<List<BookInfo>>() {
            @Override
            public void onSuccess(List<BookInfo> books) {
                // The list is cleared and refilled as a whole; a null result leaves it empty, so
                // the empty state shows.
                bookList.clear();
                if (books != null) {
                    bookList.addAll(books);
                }
                showList();
                new FinishRefresh(listView, null).execute();
            }

            @Override
            public void onFailed(String code, String msg) {
                // On failure or error the old rows stay as they were, and the refresh indicator is
                // still closed.
                showList();
                new FinishRefresh(listView, null).execute();
            }

            @Override
            public void onError() {
                showList();
                new FinishRefresh(listView, null).execute();
            }
        });
    }

    private void showList() {
        if (bookList.isEmpty()) {
            loadView.showEmpty();
        } else {
            loadView.restore();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BookEvent event) {
        // A refresh action reloads from the server; any other action is applied to the first row
        // whose book name equals the event's.
        if (BookEvent.Action.refresh.equals(event.getAction())) {
            loadList();
            return;
        }
        for (BookInfo info : bookList) {
            if (info.getBookName().equals(event.getBookName())) {
                if (BookEvent.Action.item_delete.equals(event.getAction())) {
                    // Break follows the remove at once, so the for-each iterator never advances
                    // after the list changes and no ConcurrentModificationException is thrown.
                    bookList.remove(info);
                } else {
                    // Push status "0" means push on, which matches the switch's checked state in
                    // the adapter; any other non-delete action sets "1".
                    info.setPushStatus(BookEvent.Action.item_push_on.equals(event.getAction()) ? "0" : "1");
                }
                break;
            }
        }
        // Runs even when no row matched, so the list is redrawn after every event.
        showList();
    }

    @Override
    public String getTrackerName() {
        return "我的采购订阅页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }

    /**
     * Reads bookList directly, so getCount and getView always reflect the activity's current rows.
     */
    private class BookAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return bookList.size();
        }

        @Override
        public Object getItem(int position) {
            return bookList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.pur_item_subscribe, parent, false);
            }
            // The name is captured on each bind, and recycled rows get fresh listeners here, so
            // each listener acts on the row's current book.
            final String bookName = bookList.get(position).getBookName();
            final SwitchButton switchBtn = convertView.findViewById(R.id.switch_btn);
            ((TextView) convertView.findViewById(R.id.book_name_tv)).setText(bookName);
            switchBtn.setCheck("0".equals(bookList.get(position).getPushStatus()));
            switchBtn.setOnChangedListener(new SwitchButton.OnChangedListener() {
                @Override
                public void OnChanged(View v, final boolean checkState) {
                    // The switch already shows the new state. On success the posted event updates
                    // bookList; on failure or error the switch is set back to its previous state.
                    SubscribeManager.getInstance().updatePushStatus(context, bookName, checkState, new ServerResponseListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean obj) {
                            EventBus.getDefault().post(new BookEvent(checkState ? BookEvent.Action.item_push_on : BookEvent.Action.item_push_off, bookName));
                        }

                        @Override
                        public void onFailed(String code, String message) {
                            switchBtn.setCheck(!checkState);
                            Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError() {
                            switchBtn.setCheck(!checkState);
                        }
                    });
                }
            });
            convertView.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SubscribeManager.getInstance().cancelBook(context, bookName, new ServerResponseListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            Toast.makeText(context, "取消订阅成功~", Toast.LENGTH_SHORT).show();
                            // The row disappears only when onEvent receives this item_delete
                            // event.
                            EventBus.getDefault().post(new BookEvent(BookEvent.Action.item_delete, bookName));
                        }

                        @Override
                        public void onFailed(String code, String message) {
                            ToastUtil.showToast(message);
                        }

                        @Override
                        public void onError() {
                        }
                    });
                }
            });
            return convertView;
        }
    }
}
