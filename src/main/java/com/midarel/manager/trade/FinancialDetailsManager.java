/*
 * Loads paged financial records from TradeService: order history grouped by month, one month's
 * settlement entries, and point recharge and point cost lists. Each page is returned with an
 * MspPage built from the server's PageData. Page number and size are read from the caller's
 * TncPageHandler when the request is made. Before reaching the listener on the main thread, the
 * order history is flattened from month groups into one list, and settlement entries are stamped
 * with a fixed fund flow type. The point recharge and point cost calls also pass a failure
 * listener that forwards to the listener.
 */
package com.midarel.manager.trade;

import android.content.Context;

import com.midarel.lib.model.base.MspPage;
import com.midarel.lib.model.base.TncPageHandler;
import com.midarel.lib.retrofit.fun.HttpResultFunc;
import com.midarel.lib.retrofit.observer.ProgressSubscriber;
import com.midarel.lib.retrofit.subject.PageData;
import com.midarel.lib.ui.inter.MspServerResponseListener;
import com.midarel.manager.http.service.TradeService;
import com.midarel.manager.http.service.model.FinancialOrderListModel;
import com.midarel.model.trade.FinancialDetailsOrderInfo;
import com.midarel.model.trade.PointCostInfo;
import com.midarel.model.trade.PointRechargeInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class FinancialDetailsManager {
	/**
	 * Eager single instance, whose constructor needs TradeManager's service to exist when the
	 * class loads.
	 */
	private static FinancialDetailsManager manager = new FinancialDetailsManager();
	
	private TradeService tradeService;

	private FinancialDetailsManager(){
		tradeService = TradeManager.getInstance().getTradeService();
	}
	
	public static FinancialDetailsManager getInstance(){
		return manager;
	}

    public void getFinancialDetailOrderList(final Context context, final TncPageHandler handler, final MspServerResponseListener<ArrayList<FinancialDetailsOrderInfo>> listener){
        // The handler is read only at this point, so changing its page afterwards does not affect
        // this request. The page info handed back comes from the response.
        tradeService.getFinancialDetailOrderList(handler.getPageNo(),handler.getPageSize())
                .map(new HttpResultFunc<PageData<FinancialOrderListModel>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<PageData<FinancialOrderListModel>>(new ProgressSubscriber.SubscriberOnNextListener<PageData<FinancialOrderListModel>>() {

                    @Override
                    public void onNext(PageData<FinancialOrderListModel> dataPage) {
                        // A fresh list collects every group's history in server order, turning one
                        // page of groups into one flat list.
                        ArrayList<FinancialDetailsOrderInfo> infoList = new ArrayList<FinancialDetailsOrderInfo>();
                        for (FinancialOrderListModel model: dataPage.getList()){
                            // the first entry of each month group carries the month label
                            if(!model.getHistory().isEmpty()) {
                                // Checking isEmpty first avoids an IndexOutOfBoundsException from
                                // get(0) on a month with no entries, and getHistory must not be
                                // null. For example, groups Jan [a, b], Feb [] and Mar [c] give
                                // [a, b, c]: a is labelled Jan, c is labelled Mar, b is left as
                                // received, and Feb adds nothing.
                                model.getHistory().get(0).setYearAndMonth(model.getYearAndMonth());
                            }
                            for (FinancialDetailsOrderInfo o:model.getHistory()){
                                infoList.add(o);
                            }
                        }
                        // MspPage is built from the server's page, not from infoList, whose length
                        // is the total of all group histories rather than the number of groups.
                        listener.onSuccess(infoList, new MspPage(dataPage));
                    }
                }, context, false));
    }

    public void getFinancialDetailSettlementList(Context ctx, String yearAndMonth, final TncPageHandler handler,final  MspServerResponseListener<ArrayList<FinancialDetailsOrderInfo>> listener){
        tradeService.getFinancialDetailSettlementList(yearAndMonth,handler.getPageNo(),handler.getPageSize())
                .map(new HttpResultFunc<PageData<FinancialDetailsOrderInfo>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<PageData<FinancialDetailsOrderInfo>>(new ProgressSubscriber.SubscriberOnNextListener<PageData<FinancialDetailsOrderInfo>>() {

                    @Override
                    public void onNext(PageData<FinancialDetailsOrderInfo> o) {
                        for (FinancialDetailsOrderInfo orderInfo : o.getList()){
                            // Every entry has its fund flow type overwritten in place with "1",
                            // whatever the server sent, and the same list is then passed on.
                            orderInfo.setFundFlowType("1");
                        }
                        listener.onSuccess(o.getList(),new MspPage(o));
                    }
                }, ctx, false));
    }

    public void  getPointRechargeInfoList(Context ctx,final TncPageHandler handler,final MspServerResponseListener<ArrayList<PointRechargeInfo>> listener){
        tradeService.getPointRechargeInfoList(handler.getPageNo(),handler.getPageSize())
                .map(new HttpResultFunc<PageData<PointRechargeInfo>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<PageData<PointRechargeInfo>>(new ProgressSubscriber.SubscriberOnNextListener<PageData<PointRechargeInfo>>() {
                    @Override
                    public void onNext(PageData<PointRechargeInfo> o) {
                         // Recharge items pass through unchanged, with their page wrapped in
                         // MspPage.
                         listener.onSuccess(o.getList(),new MspPage(o));
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String msg) {
                        listener.onFailed(code,msg);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                }, ctx, false));
    }

    public void getPointCostInfoList(Context ctx,final TncPageHandler handler,final  MspServerResponseListener<ArrayList<PointCostInfo>> listener){
        tradeService.getPointCostInfoList(handler.getPageNo(),handler.getPageSize())
                .map(new HttpResultFunc<PageData<PointCostInfo>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<PageData<PointCostInfo>>(new ProgressSubscriber.SubscriberOnNextListener<PageData<PointCostInfo>>() {
                    @Override
                    public void onNext(PageData<PointCostInfo> o) {
                        // Cost items are forwarded as returned. In this file, only this call and
                        // the recharge call hand failure and error to the listener.
                        listener.onSuccess(o.getList(),new MspPage(o));
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String msg) {
                        listener.onFailed(code,msg);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                }, ctx, false));
    }
}
