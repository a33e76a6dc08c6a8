/*
 * Shows quotes as a paged pull-to-refresh list, with a filter popup for time range and quote kind.
 * Every load goes through requestMyQuoteList. It sends the committed filter fields and the shared
 * currentPage to QuoteManager, then calls resetEmptyLinear to end the refresh, switch load-more on
 * or off, and swap between the list and the empty view. The popup edits copies of the filter
 * fields and writes them back only when OK is tapped, which starts a reload from the first page.
 * The activity registers with EventBus in initData and unregisters in onDestroy, so
 * DeleteQuoteEvent can remove rows here.
 */
package com.midarel.quote.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.midarel.eventbus.events.DeleteQuoteEvent;
import com.midarel.lib.model.base.MspPage;
import com.midarel.lib.ui.base.SimpleTitleActivity;
import com.midarel.lib.ui.common.FinishRefresh;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.inter.MspServerResponseListener;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.ui.widget.LongClickAlertDialog;
import com.midarel.lib.ui.widget.flowlayout.FlowLayout;
import com.midarel.lib.ui.widget.flowlayout.TagFlowLayout;
import com.midarel.lib.ui.widget.flowlayout.TagSingleAdapter;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.manager.quote.QuoteManager;
import com.midarel.model.quote.MyQuotesInfo;
import com.midarel.purchase.ui.detail.QuotePurchaseDetailActivity;
import com.midarel.quote.ui.adapter.MyQuoteAdapter;
import com.midarel.route.arouter.ARouterHelper;
import com.midarel.trade.R;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的报价
 */
public class MyQuoteListActivity extends SimpleTitleActivity {

    private PullToRefreshListView mPullRefreshListView;
    public MyQuoteAdapter quoteAdapter;
    /**
     * Backing list shared with quoteAdapter. It is changed in place with clear, addAll and remove
     * and is never reassigned, so the adapter keeps reading the same instance.
     */
    private ArrayList<MyQuotesInfo> quoteInfos = new ArrayList<>();
    /**
     * Paging cursor. A reload replaces it with a fresh MspPage, and each successful response
     * replaces it with the returned page, so the next pull-up continues from there.
     */
    private MspPage currentPage;
    private Button toMarket;
    private TextView emptyTv;
    /**
     * Committed filter state. time and type hold the tag labels shown in the popup, while days and
     * quoteType hold the values actually sent. Each pair is changed together. The defaults match
     * tag 0 of the time row ("7") and tag 2 of the kind row (empty string).
     */
    private String time = "最近7天"; //时间
    private String type = "全部"; //分类
    private String days = "7"; //时间天数
    private String quoteType = ""; //报价方式

    /**
     * Working copies edited by the popup tags. They are copied from the committed fields when the
     * popup opens and copied back only on OK, so closing the popup any other way discards the
     * edits.
     */
    private String timeTmp = "";
    private String typeTmp = "";
    private String daysTmp = "";
    private String quoteTypeTmp = "";

    @Override
    public void initTitle() {
        ImageView backImg = (ImageView) findViewById(R.id.back_img);
        TextView rightText = (TextView) findViewById(R.id.right_text);
        backImg.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }

    @Override
    public int getActivityLayout() {
        return R.layout.quote_activity_my;
    }

    @Override
    public void initData() {
        // The registration made here is undone in onDestroy.
        currentPage = new MspPage();
        EventBus.getDefault().register(this);
    }

    @Override
    public void initUI() {
        emptyTv = (TextView) findViewById(R.id.found_textView_Nodata);
        toMarket = (Button) findViewById(R.id.btn_to_market);
        toMarket.setOnClickListener(this);
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.collection_list);
        // BOTH allows pull-down reload and pull-up load-more. resetEmptyLinear narrows this to
        // pull-down only once the last page is reached.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        quoteAdapter = new MyQuoteAdapter(quoteInfos, context);
        mPullRefreshListView.setAdapter(quoteAdapter);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down reloads from the first page with the committed filters. Pull-up keeps
                // currentPage so the next page is appended.
                requestMyQuoteList(true, false, quoteType, days);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                requestMyQuoteList(false, false, quoteType, days);
            }
        });

        mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // position is one higher than the data index because the pull-to-refresh list puts
                // its own header row at position 0, so row 1 maps to quoteInfos index 0.
                bundle.putString("tradeInfoId", quoteInfos.get(position - 1).getInfoId());
                CommonUtils.jumpTo(context, QuotePurchaseDetailActivity.class, bundle);
            }
        });

        // Initial load with the default filter values held in the fields.
        requestMyQuoteList(true, false, quoteType, days);

        mPullRefreshListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                LongClickAlertDialog dialog = new LongClickAlertDialog(context);
                dialog.builder().setInitViewGone();
                dialog.addView("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes by the item's id, not its infoId. On success the whole list is
                        // reloaded from the first page instead of the row being removed locally.
                        QuoteManager.getInstance().deleteMyQuote(context, quoteInfos.get(position - 1).getId(), new ServerResponseListener<Boolean>() {
                            @Override
                            public void onSuccess(Boolean result) {
                                requestMyQuoteList(true, false, quoteType, days);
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
                dialog.show();
                return true;
            }
        });
    }


    /**
     * When isFirst is true, the request starts from a fresh page cursor and, on success, clears
     * the old rows before adding the result. Otherwise rows are appended after those already
     * shown. Old rows stay on screen until the response arrives. The quoteType and days parameters
     * are what is sent, so every caller passes the committed fields. A null result, a failure and
     * an error all still end in resetEmptyLinear, which finishes the refresh.
     */
    private void requestMyQuoteList(final boolean isFirst, boolean fromFilter, String quoteType, String days) {
        if (isFirst) {
            currentPage = new MspPage();
        }

        QuoteManager.getInstance().getMyQuoteList(context, quoteType, days, currentPage, fromFilter, new MspServerResponseListener<ArrayList<MyQuotesInfo>>() {
            @Override
            public void onSuccess(ArrayList<MyQuotesInfo> result, MspPage page) {
                if (result != null) {
                    if (isFirst) {
                        quoteInfos.clear();
                    }

                    quoteInfos.addAll(result);
                    // The returned page becomes the cursor for the next pull-up and decides in
                    // resetEmptyLinear whether load-more stays on.
                    currentPage = page;
                    quoteAdapter.notifyDataSetChanged();
                    resetEmptyLinear();
                } else {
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

    @Override
    public void onResume() {
        super.onResume();
        // Redraws rows from data already held. Nothing is reloaded on resume.
        quoteAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_to_market) {

            ARouterHelper.build("/activity_main/purchase_sub").navigation();

        } else if (v.getId() == R.id.back_img) {

            finish();

        } else if (v.getId() == R.id.right_text) {

            // The filter popup drops down anchored under toolbar.
            showPopWindow(toolbar);

        }
    }

    /**
     * Finishes the pull gesture through FinishRefresh and then sets the mode from currentPage:
     * only pull-down when there is no next page, otherwise both directions. Separately, an empty
     * list hides the list and shows the empty text and market button, and a non-empty list does
     * the reverse.
     */
    public void resetEmptyLinear() {
        new FinishRefresh(mPullRefreshListView, new DataResponseListener() {
            @Override
            public void response(Object data) {
                if (!currentPage.isHasNext()) {
                    mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
        }).execute();

        if (quoteInfos.isEmpty()) {
            mPullRefreshListView.setVisibility(View.GONE);
            emptyTv.setVisibility(View.VISIBLE);
            toMarket.setVisibility(View.VISIBLE);
        } else {
            mPullRefreshListView.setVisibility(View.VISIBLE);
            emptyTv.setVisibility(View.GONE);
            toMarket.setVisibility(View.GONE);

        }
    }

    @Subscribe
    public void onEventMainThread(DeleteQuoteEvent event) {
        if (null != quoteInfos) {
            for (Iterator<MyQuotesInfo> iterator = quoteInfos.iterator(); iterator.hasNext(); ) {
                MyQuotesInfo value = iterator.next();
                if (value.getInfoId().equals(event.getId())) {
                    iterator.remove();
                    break;
                }
            }
            quoteAdapter.notifyDataSetChanged();
        }
    }

    private void showPopWindow(View anchor) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.quote_window_filter, null);

        // Snapshots the committed filters so that tag clicks change only the copies.
        timeTmp = time;
        typeTmp = type;
        quoteTypeTmp = quoteType;
        daysTmp = days;

        // Full-screen and focusable (last argument true), so it takes input until dismissed.
        final PopupWindow popupWindow = new PopupWindow(
                contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView ok = (TextView) contentView.findViewById(R.id.ok);
        LinearLayout backGround = (LinearLayout) contentView.findViewById(R.id.background);
        RelativeLayout contentBg = (RelativeLayout) contentView.findViewById(R.id.content_bg);

        // This handler does nothing, but it makes the panel clickable, so a tap on it is consumed
        // there with no effect.
        contentBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Tapping the background closes the popup without applying the working copies.
        backGround.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Commits labels and request values together, then reloads from the first page
                // with fromFilter passed as true.
                time = timeTmp;
                type = typeTmp;

                quoteType = quoteTypeTmp;
                days = daysTmp;

                requestMyQuoteList(true, true, quoteType, days);
                popupWindow.dismiss();
            }
        });

        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // Returning false intercepts nothing, so touches go through the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        popupWindow.showAsDropDown(anchor, 0, 0);

        // Tag labels by index. The click handlers below map the same indexes to request values.
        final String[] timeTypes = new String[]{"最近7天", "最近30天", "全部"};
        final String[] typeTypes = new String[]{"自由报价", "选品报价", "全部"};


        final TagFlowLayout timeFilter = contentView.findViewById(R.id.tfl_time);
        final TagSingleAdapter<String> tagTimeAdapter = new TagSingleAdapter<String>(timeTypes) {
            @Override
            public View getView(FlowLayout parent, int position, String t) {
                TextView tv = (TextView) inflater.inflate(R.layout.quote_tag_filter, timeFilter, false);
                tv.setText(t);
                return tv;
            }
        };

        timeFilter.setAdapter(tagTimeAdapter);

        // Preselects the tag whose label equals the committed one. For example, the default time
        // label matches index 0. A blank label falls back to index 0.
        if (CommonUtils.isNotBlank(time)) {
            for (int i = 0; i < timeTypes.length; i++) {
                if (time.equals(timeTypes[i])) {
                    tagTimeAdapter.setSelectedList(i);
                }
            }

        } else {
            tagTimeAdapter.setSelectedList(0);
        }

        timeFilter.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                tagTimeAdapter.setSelectedList(position);
                timeTmp = timeTypes[position];

                // Maps index to the days value sent: 0 gives "7", 1 gives "30" and 2 gives an
                // empty string. Returning true marks the click as handled.
                switch (position) {
                    case 0:
                        daysTmp = "7";
                        break;
                    case 1:
                        daysTmp = "30";
                        break;
                    case 2:
                        daysTmp = "";
                        break;
                }

                return true;
            }
        });

        final TagSingleAdapter<String> tagTypeAdapter = new TagSingleAdapter<String>(typeTypes) {
            @Override
            public View getView(FlowLayout parent, int position, String t) {
                TextView tv = (TextView) inflater.inflate(R.layout.quote_tag_filter, timeFilter, false);
                tv.setText(t);
                return tv;
            }
        };

        TagFlowLayout typeFilter = contentView.findViewById(R.id.tfl_type);
        typeFilter.setAdapter(tagTypeAdapter);

        // Same preselection as the time row. The default type label matches index 2, whose
        // quoteType is the empty string.
        if (CommonUtils.isNotBlank(type)) {
            for (int i = 0; i < typeTypes.length; i++) {
                if (type.equals(typeTypes[i])) {
                    tagTypeAdapter.setSelectedList(i);
                }
            }

        } else {
            tagTypeAdapter.setSelectedList(0);
        }

        typeFilter.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                tagTypeAdapter.setSelectedList(position);
                typeTmp = typeTypes[position];

                // Maps index to the quoteType value sent: 0 gives "0", 1 gives "1" and 2 gives an
                // empty string.
                switch (position) {
                    case 0:
                        quoteTypeTmp = "0";
                        break;
                    case 1:
                        quoteTypeTmp = "1";
                        break;
                    case 2:
                        quoteTypeTmp = "";
                        break;
                }

                return true;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so a destroyed activity stops receiving
        // DeleteQuoteEvent.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getTrackerName() {
        return "我的报价页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }
}
