/*
 * Shows purchase search results for one keyword in a pull-to-refresh list, with a toolbar search
 * box for changing the keyword. initData creates the shared state (the result list, the page
 * cursor, and the search form seeded from the "keyword" argument), and initBaseTitle and
 * initFragmentUI both read it, so initData has to run before them. Each search (IME search key,
 * search button, pull down, pull up, and outside callers) goes through searchPurchase. That method
 * asks PurchaseManager for one page and then calls resetEmptyLinear to update the list mode and
 * the empty view. Favourite and quote events from the event bus patch matching rows in place.
 */
package com.midarel.purchase.ui.list;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.midarel.eventbus.events.FavPurchaseEvent;
import com.midarel.eventbus.events.QuoteSuccessEvent;
import com.midarel.lib.application.MyApplication;
import com.midarel.lib.model.base.MspPage;
import com.midarel.lib.ui.base.BaseTitleFragment;
import com.midarel.lib.ui.common.FinishRefresh;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.inter.MspServerResponseListener;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.KeyboardUtils;
import com.midarel.manager.purchase.PurchaseManager;
import com.midarel.model.purchase.OldPurchaseInfo;
import com.midarel.model.purchase.PurchaseSearchForm;
import com.midarel.purchase.ui.adapter.PurchaseSearchAdapter;
import com.midarel.purchase.ui.detail.PurchaseDetailActivity;
import com.midarel.trade.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PurchaseSearchFragment extends BaseTitleFragment implements View.OnClickListener {
    private PullToRefreshListView proListView;
    private EditText searchEt;
    private LinearLayout emptyLinear;

    /**
     * Rows shown by the adapter. This same list object is handed to PurchaseSearchAdapter, so it
     * is only cleared and appended to, never replaced.
     */
    private ArrayList<OldPurchaseInfo> purchasebeans;
    private PurchaseSearchAdapter adapter;
    /**
     * Holds the current keyword. Every search entry point writes to it before querying, and the
     * tracking events read it back.
     */
    private PurchaseSearchForm searchForm;
    /**
     * Paging cursor: a fresh MspPage means the first page. After each successful response it is
     * replaced by the page the server returned, which the next pull-up continues from and whose
     * hasNext decides whether pull-up stays enabled.
     */
    private MspPage currentPage;
    private ImageView clearWordImg;

    @Override
    public int getFragmentLayout() {
        return R.layout.pur_fragment_search_result;
    }

    @Override
    public void initBaseTitle(Toolbar mToolbar) {
        // 清除关键字
        clearWordImg = rootView.findViewById(R.id.clean_keyword);
        clearWordImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text also hides this icon through the TextWatcher below.
                searchEt.setText("");
            }
        });

        searchEt = mToolbar.findViewById(R.id.search_et);
        searchEt.setInputType(InputType.TYPE_CLASS_TEXT);
        searchEt.setSingleLine(true);
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyword is stored on any editor action, but a query is only sent for the
                // search action.
                searchForm.setKeyword(v.getText().toString().trim());
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    HashMap<String, String> searchMap = new HashMap<>();
                    searchMap.put("object", "采购");
                    // A blank keyword is left out of the tracking map rather than sent as an empty
                    // value.
                    if (CommonUtils.isNotBlank(searchForm.getKeyword())) {
                        searchMap.put("keyword", searchForm.getKeyword());
                    }
                    searchMap.put("screen_name", "采购关键词搜索列表页");
                    UMTracker.sendEvent(context, "search", searchMap);

                    KeyboardUtils.hideSoftInput(getActivity());
                    searchPurchase(true, searchForm.getKeyword(), false);
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the box holds at least one character.
                if (s.length() > 0) {
                    clearWordImg.setVisibility(View.VISIBLE);
                } else {
                    clearWordImg.setVisibility(View.GONE);
                }
            }
        });
        ImageView backImg = mToolbar.findViewById(R.id.back_img);
        backImg.setOnClickListener(this);

        // Needs searchForm from initData. It prefills the box with the keyword the fragment was
        // opened with, which also fires the TextWatcher and so shows the clear icon when that
        // keyword is non-empty.
        searchEt.setText(searchForm.getKeyword());

        mToolbar.setBackgroundColor(MyApplication.app().getThemeColor());
    }

    @Override
    public void initFragmentUI() {
        rootView.findViewById(R.id.search_tv).setOnClickListener(this);
        proListView = rootView.findViewById(R.id.product_list);
        // Starts with both directions allowed; resetEmptyLinear narrows this to pull-down only
        // once no further page exists.
        proListView.setMode(PullToRefreshBase.Mode.BOTH);
        proListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Pull down restarts from page one and replaces the rows, while pull up keeps the
                // current page cursor and appends.
                searchPurchase(true, searchForm.getKeyword(), false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                searchPurchase(false, searchForm.getKeyword(), false);
            }
        });
        proListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, String> targetMap = new HashMap<>();
                targetMap.put("object", "采购");
                // position - 1 turns the clicked row into an index in purchasebeans, so row 1
                // opens purchasebeans.get(0).
                targetMap.put("offer_id", purchasebeans.get(position - 1).getTradeInfoId());
                if (CommonUtils.isNotBlank(searchForm.getKeyword())) {
                    targetMap.put("keyword", searchForm.getKeyword());
                }
                targetMap.put("screen_name", "采购关键词搜索列表页");
                UMTracker.sendEvent(context, "search_results_click", targetMap);

                Bundle bundle = new Bundle();
                bundle.putString("tradeInfoId", purchasebeans.get(position - 1).getTradeInfoId());
                CommonUtils.jumpTo(getActivity(), PurchaseDetailActivity.class, bundle);
                bundle.clear();
            }
        });
        adapter = new PurchaseSearchAdapter(purchasebeans, getActivity());
        proListView.setAdapter(adapter);

        // Only this initial query shows a loading indicator; refresh-triggered queries pass false.
        searchPurchase(true, searchForm.getKeyword(), true);

        emptyLinear = rootView.findViewById(R.id.empty_view);
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        fm = getFragmentManager();
        purchasebeans = new ArrayList<>();
        currentPage = new MspPage();
        searchForm = new PurchaseSearchForm();
        // A missing "keyword" argument falls back to an empty keyword.
        searchForm.setKeyword(getArguments().getString("keyword", ""));
    }

    public static Fragment newInstance(Bundle bundle) {
        PurchaseSearchFragment fragment = new PurchaseSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.back_img) {
            getActivity().finish();
        } else if (view.getId() == R.id.search_tv) {
            // The search button reads the box itself, because the search form is otherwise only
            // updated by editor actions.
            searchForm.setKeyword(searchEt.getText().toString().trim());

            KeyboardUtils.hideSoftInput(getActivity());
            searchPurchase(true, searchForm.getKeyword(), false);
        }
    }

    /**
     * isFirst true resets the cursor and replaces the rows, and false appends the next page after
     * the current cursor. isShowLoading is passed on to PurchaseManager. The keyword is written to
     * history on every call, pull-up included.
     */
    public void searchPurchase(final boolean isFirst, String keyword, boolean isShowLoading) {
        // 恢复firstPage
        if (isFirst) {
            currentPage = new MspPage();
        }

        searchForm.setKeyword(keyword);
        // 存储到历史记录中
        PurchaseManager.getInstance().putHistoryKeyword(getActivity(), keyword);
        PurchaseManager.getInstance().searchPurchaseList(getActivity(), searchForm, isShowLoading, currentPage, new MspServerResponseListener<ArrayList<OldPurchaseInfo>>() {
            @Override
            public void onSuccess(ArrayList<OldPurchaseInfo> datas, MspPage mspPage) {
                // Example: a first search returning 20 rows, then a pull-up returning 20 more,
                // leaves 40 rows. A later pull-down clears them and keeps only the fresh first
                // page.
                if (isFirst) {
                    purchasebeans.clear();
                }
                purchasebeans.addAll(datas);

                currentPage = mspPage;

                resetEmptyLinear();
                adapter.notifyDataSetChanged();
                if (isFirst) {
                    // Scrolls back to the top so a new result set does not open at the old scroll
                    // position.
                    proListView.getRefreshableView().smoothScrollToPosition(0);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                // Failure and error keep the existing rows, but still end the refresh animation
                // and update the empty view.
                resetEmptyLinear();
            }

            @Override
            public void onError() {
                resetEmptyLinear();
            }
        });
    }

    /**
     * Ends the running refresh through FinishRefresh, whose callback sets the pull mode from the
     * current cursor. It then swaps the list and the empty view depending on whether any rows
     * exist.
     */
    public void resetEmptyLinear() {
        new FinishRefresh(proListView, new DataResponseListener() {
            @Override
            public void response(Object data) {
                // Once the last page has been loaded, only pull-down stays enabled, so pull-up
                // cannot request past the end.
                if (!currentPage.isHasNext()) {
                    proListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    proListView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
        }).execute();

        // With no rows the list is hidden and the empty view is shown in its place, which also
        // covers a failed first search.
        if (purchasebeans.isEmpty()) {
            emptyLinear.setVisibility(View.VISIBLE);
            proListView.setVisibility(View.GONE);
        } else {
            emptyLinear.setVisibility(View.GONE);
            proListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The adapter's share helper may be null. When it exists, it gets the activity result so
        // it can finish its own flow.
        if (adapter.shareHelper != null) {
            adapter.shareHelper.callback(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(FavPurchaseEvent event) {
        if (purchasebeans != null) {
            for (OldPurchaseInfo info : purchasebeans) {
                // Matches rows by tradeInfoId and updates only the first match. The adapter is
                // refreshed even when nothing matched.
                if (info.getTradeInfoId().equals(event.getId())) {
                    if (event.isFav()) {
                        // "1" marks the purchase as collected and "0" as not collected.
                        info.setIsCollect("1");
                    } else {
                        info.setIsCollect("0");
                    }
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onEventMainThread(QuoteSuccessEvent event) {
        if (purchasebeans != null) {
            for (OldPurchaseInfo info : purchasebeans) {
                if (info.getTradeInfoId().equals(event.getId())) {
                    // Only ever set to "1"; no event here resets the quote flag.
                    info.setIsQuote("1");
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getTrackerName() {
        // The same screen name is sent with the search and result-click events above.
        return "采购关键词搜索列表页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }
}
