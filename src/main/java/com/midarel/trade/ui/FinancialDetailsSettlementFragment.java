/*
 * Shows a paged list of settlement entries for a chosen date, reusing the fund-detail layout and
 * the order adapter. A tip line above the list shows the current date label and opens a date
 * picker when tapped. Picking a date stores it as text in currentDate, rewrites the tip and
 * reloads from the first page. Every request, including pull-down refresh and pull-up load-more,
 * sends currentDate along with the page handler. initData fills in the list, the page handler, the
 * adapter and today's date, and bindBaseUI needs all of them.
 */
package com.midarel.trade.ui;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.DatePicker;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.midarel.lib.model.base.MspPage;
import com.midarel.lib.model.base.TncPageHandler;
import com.midarel.lib.ui.base.databinding.BaseBindFragment;
import com.midarel.lib.ui.common.FinishRefresh;
import com.midarel.lib.ui.inter.MspServerResponseListener;
import com.midarel.manager.trade.FinancialDetailsManager;
import com.midarel.model.trade.FinancialDetailsOrderInfo;
import com.midarel.order.R;
import com.midarel.order.databinding.FragmentFundsDetailsBinding;
import com.midarel.trade.ui.adapter.FinancialDetailsOrderAdapter;

import java.util.ArrayList;
import java.util.Calendar;

public class FinancialDetailsSettlementFragment extends BaseBindFragment implements View.OnClickListener{
    private FragmentFundsDetailsBinding binding;
    private ObservableArrayList<FinancialDetailsOrderInfo> infoList;
    private FinancialDetailsOrderAdapter adapter;
    private TncPageHandler pageHandler;
    /**
     * This label is shown in the tip until a date is picked; it is never sent to the server.
     */
    private String searchText="今天";
    /**
     * This date is sent with each request and is written as year-month-day once a date has been
     * picked.
     */
    private String currentDate="";

    /**
     * Holds the year, zero-based month and day used to open the picker, so the picker starts on
     * today and afterwards on the last picked date.
     */
    private int[] date={0,0,0};

    /**
     * Template for the tip text: %s is replaced by the label or the picked date, which
     * Html.fromHtml then shows in a colored font.
     */
    public static final String HTML="以下为      <font color='#0066cc'>%s</font>      结算情况";

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_funds_details;
    }

    @Override
    public void bindBaseUI(ViewDataBinding binding) {
        this.binding=(FragmentFundsDetailsBinding)binding;
        // Before any date is picked, the tip shows searchText, while the first request carries
        // currentDate as initialised.
        this.binding.tip.setText(Html.fromHtml(String.format(HTML,searchText)));
        this.binding.tip.setVisibility(View.VISIBLE);
        this.binding.tip.setOnClickListener(this);
        this.binding.setList(infoList);
        RecyclerView refreshableView = this.binding.recycler.getRefreshableView();
        refreshableView.setLayoutManager(new LinearLayoutManager(context));
        refreshableView.setAdapter(adapter);
        ((DefaultItemAnimator) refreshableView.getItemAnimator())
                .setSupportsChangeAnimations(false);
        this.binding.recycler
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<RecyclerView> refreshView) {
                        getList(currentDate,pageHandler.getFirstPage());
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<RecyclerView> refreshView) {
                        getList(currentDate,pageHandler.getNextPage());
                    }
                });
        getList(currentDate,pageHandler);
    }

    @Override
    public void initData() {
        infoList=new ObservableArrayList<>();
        pageHandler=new TncPageHandler(1);
        adapter=new FinancialDetailsOrderAdapter(infoList);
        Calendar instance=Calendar.getInstance();
        date[0]=instance.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which matches what DatePickerDialog expects, so no
        // adjustment is made here.
        date[1]=instance.get(Calendar.MONTH);
        date[2]=instance.get(Calendar.DAY_OF_MONTH);
    }

    public static Fragment newInstance(Bundle bundle){
        Fragment fragment=new FinancialDetailsSettlementFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void getList(String duration,TncPageHandler pageHandler) {
        FinancialDetailsManager.getInstance().getFinancialDetailSettlementList(context,duration,pageHandler,
                new MspServerResponseListener<ArrayList<FinancialDetailsOrderInfo>>() {

                    @Override
                    public void onSuccess(ArrayList<FinancialDetailsOrderInfo> list, MspPage page) {
                        // A null list leaves the rows and the refresh mode untouched, but the
                        // adapter is still notified and the refresh still ends.
                        if(list!=null){
                            // Clearing depends on the page number the server reports back, not on
                            // the request handler: page 1 replaces the rows and later pages
                            // append.
                            if(page.getCurrentPage()==1) infoList.clear();
                            infoList.addAll(list);
                            if (page.isHasNext()) {
                                binding.recycler.setMode(PullToRefreshBase.Mode.BOTH);
                            } else {
                                binding.recycler.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        new FinishRefresh(binding.recycler, null).execute();
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                        new FinishRefresh(binding.recycler, null).execute();
                    }

                    @Override
                    public void onError() {
                        new FinishRefresh(binding.recycler, null).execute();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if(v.equals(binding.tip)){
            new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // The picker's month is zero-based, so one is added here. Nothing is
                    // zero-padded, so a month index of 0 with day 5 ends in "-1-5".
                    currentDate=String.format("%d-%d-%d",year,monthOfYear + 1,dayOfMonth);
                    binding.tip.setText(Html.fromHtml(String.format(HTML,currentDate)));
                    // Picking a date restarts from the first page, so the old rows are cleared
                    // when page 1 comes back.
                    getList(currentDate,pageHandler.getFirstPage());
                    // The picked date is stored after the request is sent, so the next picker
                    // opens on this date.
                    date[0]=year;
                    date[1]=monthOfYear;
                    date[2]=dayOfMonth;
                }
            },date[0],date[1],date[2]).show();
        }
    }
}
