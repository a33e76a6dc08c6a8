/*
 * Wraps the trade endpoints of TradeService for screens, plus static helpers that turn order
 * status and goods-type codes into display text. Each request method builds one Retrofit call,
 * maps it through HttpResultFunc into the typed payload, runs it on the io scheduler, delivers it
 * on the Android main thread, and hands the outcome to the caller's listener through a
 * ProgressSubscriber. Some order-changing calls also post an EventBus event before reporting
 * success. One eagerly created instance, reached through getInstance, owns the single TradeService
 * proxy that all requests share. Role 1 stands for the buyer side throughout and any other value
 * for the seller side in requests.
 */
package com.midarel.manager.trade;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.midarel.eventbus.events.order.CancelOrderEvent;
import com.midarel.eventbus.events.order.CancelRefundEvent;
import com.midarel.eventbus.events.order.ConfirmRevEvent;
import com.midarel.eventbus.events.order.EditOrderEvent;
import com.midarel.lib.model.base.MspPage;
import com.midarel.lib.retrofit.RetrofitServiceManager;
import com.midarel.lib.retrofit.fun.HttpResultFunc;
import com.midarel.lib.retrofit.observer.ProgressSubscriber;
import com.midarel.lib.retrofit.subject.PageData;
import com.midarel.lib.ui.inter.MspServerResponseListener;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.manager.http.service.TradeService;
import com.midarel.model.trade.AccountBalanceInfo;
import com.midarel.model.trade.LogisticInfo;
import com.midarel.model.trade.OrderInfo;
import com.midarel.model.trade.RefundDetailInfo;
import com.midarel.model.trade.TextileLoanInfo;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Singleton facade; the private constructor means the only instance is the one held in
 * tradeManager, so all callers share one TradeService.
 */
public class TradeManager {

    /**
     * Created when the class is loaded, so getInstance never returns null and needs no locking.
     */
    private static TradeManager tradeManager = new TradeManager();
    /**
     * Assigned once in the constructor and never replaced; every request method and
     * getTradeService use this same proxy.
     */
    private TradeService tradeService;

    /**
     * Loads one page of the member's orders and reports the list together with fresh paging state,
     * so the caller can append and advance without tracking pages itself.
     */
    public void getMyTradeList(final Context context, String memKey, Integer orderType, MspPage mspPage, final MspServerResponseListener<ArrayList<OrderInfo>> serverResponseListener) {
        // orderType 1 selects "buyer" and every other value selects "seller"; a null orderType
        // throws a NullPointerException here when it is unboxed for the comparison.
        String roleName = orderType == 1 ? "buyer" : "seller";
        // The server is sent currentPage + 1, so an MspPage whose current page is 0 requests page
        // 1, and current page 2 requests page 3.
        tradeService.getMyTradeList(memKey, roleName, mspPage.getCurrentPage() + 1, mspPage.getPageSize())
                .map(new HttpResultFunc<PageData<OrderInfo>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new ProgressSubscriber.SubscriberOnNextListener<PageData<OrderInfo>>() {
                    @Override
                    public void onNext(PageData<OrderInfo> pageData) {
                        // A new MspPage is built from the returned PageData, so the listener
                        // receives the server's view of the paging state rather than the one
                        // passed in.
                        serverResponseListener.onSuccess(pageData.getList(), new MspPage(pageData));
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String msg) {
                        // Unlike the other request methods, this one shows the server message as a
                        // toast itself before forwarding the failure, so callers should not toast
                        // it again.
                        ToastUtil.showToast(context, msg);
                        serverResponseListener.onFailed(code, msg);
                    }

                    @Override
                    public void onError() {
                        serverResponseListener.onError();
                    }
                }, context, false));
    }

    /**
     * Fetches a single order as seen from one side; the role string controls which party's view
     * the server returns.
     */
    public void getMyTradeDetail(final Context context, String orderId, int globalOrderType, final ServerResponseListener<OrderInfo> serverResponseListener) {
        // Same rule as the list call: 1 maps to "buyer", any other int to "seller".
        String roleName = globalOrderType == 1 ? "buyer" : "seller";
        tradeService.getMyTradeDetail(orderId, roleName)
                .map(new HttpResultFunc<OrderInfo>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<OrderInfo>(new ProgressSubscriber.SubscriberOnNextListener<OrderInfo>() {
                    @Override
                    public void onNext(OrderInfo orderInfo) {
                        serverResponseListener.onSuccess(orderInfo);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String msg) {
                        serverResponseListener.onFailed(code, msg);
                    }

                    @Override
                    public void onError() {
                        serverResponseListener.onError();
                    }
                }, context, false));
    }

    /**
     * Cancels an order, then announces the cancellation on EventBus and reports true; failures are
     * forwarded without an event.
     */
    public void cancelTrade(final Context context, final String orderId, int myType, final ServerResponseListener<Boolean> serverResponseListener) {
        String cancelType;
        // myType 1 sends cancel type "0" and every other value sends "1"; for example a
        // seller-side caller passing 2 sends "1".
        cancelType = myType == 1 ? "0" : "1";
        tradeService.cancelTrade(orderId, cancelType)
                .map(new HttpResultFunc<String >())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String s) {
                        // Posted before onSuccess, so subscribers holding this orderId already see
                        // the CancelOrderEvent when the caller's success handler runs; nothing is
                        // posted on failure.
                        EventBus.getDefault().post(new CancelOrderEvent(orderId));
                        // The String payload from the server is ignored; success is reported only
                        // as true.
                        serverResponseListener.onSuccess(true);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String msg) {
                        serverResponseListener.onFailed(code, msg);
                    }

                    @Override
                    public void onError() {
                        serverResponseListener.onError();
                    }
                }, context, true));
    }

    /**
     * Deletes an order; unlike cancelTrade it posts no EventBus event, so other views are not told
     * about the removal by this method.
     */
    public void deleteTrade(final Context context, String orderId, final ServerResponseListener<Boolean> serverResponseListener) {
        tradeService.deleteTrade(orderId)
                .map(new HttpResultFunc<String >())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String s) {
                        serverResponseListener.onSuccess(true);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String msg) {
                        serverResponseListener.onFailed(code, msg);
                    }

                    @Override
                    public void onError() {
                        serverResponseListener.onError();
                    }
                }, context, true));
    }

    /**
     * Sends new discount and transaction amounts for an order; both are passed through as strings,
     * unchecked and unformatted.
     */
    public void updateTrade(final Context context, final String orderId, final String discountAmount, final String transAmount, final ServerResponseListener<Boolean> serverResponseListener) {
        tradeService.updateTrade(orderId, discountAmount, transAmount)
                .map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<String>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String s) {
                        // The event carries the amounts exactly as the caller supplied them, not
                        // values echoed by the server, and is posted only after the request
                        // succeeded.
                        EventBus.getDefault().post(new EditOrderEvent(orderId, discountAmount, transAmount));
                        serverResponseListener.onSuccess(true);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String msg) {
                        serverResponseListener.onFailed(code, msg);
                    }

                    @Override
                    public void onError() {
                        serverResponseListener.onError();
                    }
                }, context, true));
    }

    /**
     * Records shipment with the courier name and tracking number; no event is posted, so only the
     * listener learns of success.
     */
    public void deliverTrade(final Context context, String orderId, String deliverCompany, String deliverNo, final ServerResponseListener<Boolean> serverResponseListener) {
        tradeService.deliverTrade(orderId, deliverCompany, deliverNo)
                .map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String s) {
                        serverResponseListener.onSuccess(true);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String msg) {
                        serverResponseListener.onFailed(code, msg);
                    }

                    @Override
                    public void onError() {
                        serverResponseListener.onError();
                    }
                }, context, true));
    }

    /**
     * Confirms receipt of an order and then posts a ConfirmRevEvent, which carries no orderId,
     * before reporting true.
     */
    public void receiveTrade(final Context context, String orderId, final ServerResponseListener<Boolean> serverResponseListener) {
        tradeService.receiveTrade(orderId)
                .map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String s) {
                        // Because ConfirmRevEvent has no order identifier, any subscriber reacts
                        // to every confirmation, whichever order it was.
                        EventBus.getDefault().post(new ConfirmRevEvent());
                        serverResponseListener.onSuccess(true);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String msg) {
                        serverResponseListener.onFailed(code, msg);
                    }

                    @Override
                    public void onError() {
                        serverResponseListener.onError();
                    }
                }, context, true));
    }

    /**
     * Requests payment for an order and hands back the "payurl" field read from the server's JSON
     * string rather than the whole payload.
     */
    public void payYee(final Context context, String orderId, final ServerResponseListener<String> serverResponseListener) {
        tradeService.payFee(orderId)
                .map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String s) {
                        // The payload is a JSON text, not an object, so it is parsed here with
                        // fastjson before the field can be read.
                        JSONObject jsonObject = JSON.parseObject(s);
                        // JSONObject.getString returns null when "payurl" is absent, so the
                        // listener can receive null as a successful result.
                        serverResponseListener.onSuccess(jsonObject.getString("payurl"));
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String msg) {
                        serverResponseListener.onFailed(code, msg);
                    }

                    @Override
                    public void onError() {
                        serverResponseListener.onError();
                    }
                }, context, true));
    }

    /**
     * desc   :   获取订单列表 显示的 订单状态 文字
     *
     * @param status : 订单状态
     * @param role   :订单 角色，
     */
    public static String getOrderListStatusShowString(String status, int role) {
        //"wait_for_confirm（待确认）" "wait_for_pay（待付款）" "wait_for_send（待发货）" "wait_for_receive（待收货）",
        // "complete（已完成）" "canceled（已取消）"

        String orderStatus = "";
        //买家
        if (role == 1) {
            // Buyer-side list texts; a status not matched by any case leaves orderStatus as the
            // empty string. A null status throws NullPointerException, since a Java switch on a
            // null String does so.
            switch (status) {
                case "wait_for_confirm":
                    orderStatus = "已下单，等待卖家确认";
                    break;

                case "wait_for_pay":
                    orderStatus = "卖家已确认，等待付款";
                    break;

                case "wait_for_send":
                    orderStatus = "已付款，等待卖家发货";
                    break;

                case "wait_for_receive":
                    orderStatus = "卖家已发货，等待收货";
                    break;

                case "complete":
                    orderStatus = "已收货，交易完成";
                    break;

                case "canceled":
                    orderStatus = "订单已取消，关闭交易";
                    break;

                // Return and refund codes are merged pairwise into one text each, so the list
                // cannot tell a return request from a refund request.
                case "return_apply":
                case "refund_apply":
                    orderStatus = "买家申请退款/退货";
                    break;

                case "return_complete":
                case "refund_complete":
                    orderStatus = "退款成功，订单完成";
                    break;

                // For the buyer this reads as their request having been rejected; the seller
                // branch words the same codes as the seller having rejected it.
                case "return_reject":
                case "refund_reject":
                    orderStatus = "退款/退货申请被驳回";
                    break;

                case "return_part_complete":
                    orderStatus = "部分退款成功";
                    break;

                case "refund_part_wait_send":
                    orderStatus = "部分退款成功，待发货";
                    break;

                case "refund_part_wait_receive":
                    orderStatus = "部分退款成功，待收货";
                    break;

                case "refund_agree":
                    orderStatus = "卖家同意退款，等待系统审核";
                    break;

                case "return_agree":
                    orderStatus = "卖家同意退货，等待系统审核";
                    break;

            }
        }
        //卖家
        if (role == 2) {
            // Seller-side list texts; only the first five statuses and the reject pair differ from
            // the buyer branch, every other code shares its text.
            switch (status) {
                case "wait_for_confirm":
                    orderStatus = "买家已下单，等待确认";
                    break;

                case "wait_for_pay":
                    orderStatus = "已确认，等待买家付款";
                    break;

                case "wait_for_send":
                    orderStatus = "买家已付款，等待发货";
                    break;

                case "wait_for_receive":
                    orderStatus = "已发货，等待买家收货";
                    break;

                case "complete":
                    orderStatus = "买家已收货，交易完成";
                    break;

                case "canceled":
                    orderStatus = "订单已取消，关闭交易";
                    break;

                case "return_apply":
                case "refund_apply":
                    orderStatus = "买家申请退款/退货";
                    break;

                case "return_complete":
                case "refund_complete":
                    orderStatus = "退款成功，订单完成";
                    break;

                case "return_reject":
                case "refund_reject":
                    orderStatus = "已驳回退款/退货申请";
                    break;

                case "return_part_complete":
                    orderStatus = "部分退款成功";
                    break;

                case "refund_part_wait_send":
                    orderStatus = "部分退款成功，待发货";
                    break;

                case "refund_part_wait_receive":
                    orderStatus = "部分退款成功，待收货";
                    break;

                case "refund_agree":
                    orderStatus = "卖家同意退款，等待系统审核";
                    break;

                case "return_agree":
                    orderStatus = "卖家同意退货，等待系统审核";
                    break;
            }
        }
        // Returns the empty string when role is neither 1 nor 2, or when the status matched no
        // case in the chosen branch.
        return orderStatus;
    }


    /**
     * desc   :   获取订单详情 显示的 订单状态 文字
     *
     * @param status : 订单状态
     * @param role   :订单 角色，
     */
    public static String getOrderDetailStatusShowString(String status, int role) {
        //"wait_for_confirm（待确认）" "wait_for_pay（待付款）" "wait_for_send（待发货）" "wait_for_receive（待收货）",
        // "complete（已完成）" "canceled（已取消）"

        String orderStatus = "";
        //买家
        if (role == 1) {
            // Detail texts name both parties explicitly, so the buyer and seller branches produce
            // identical strings for every status except the reject pair.
            switch (status) {
                case "wait_for_confirm":
                    orderStatus = "买家已下单，等待卖家确认订单";
                    break;

                case "wait_for_pay":
                    orderStatus = "卖家已确认订单，等待买家付款";
                    break;

                case "wait_for_send":
                    orderStatus = "买家已付款，等待卖家发货";
                    break;

                case "wait_for_receive":
                    orderStatus = "卖家已发货，等待买家收货";
                    break;

                case "complete":
                    orderStatus = "买家已收货，交易完成";
                    break;

                case "canceled":
                    orderStatus = "订单已取消，关闭交易";
                    break;

                // Compared with the list variant, the detail text for a pending return or refund
                // adds that the seller still has to confirm.
                case "return_apply":
                case "refund_apply":
                    orderStatus = "买家申请退款/退货，等待卖家确认";
                    break;

                case "return_complete":
                case "refund_complete":
                    orderStatus = "退款成功，订单完成";
                    break;

                case "return_reject":
                case "refund_reject":
                    orderStatus = "退款/退货申请被驳回";
                    break;

                case "return_part_complete":
                    orderStatus = "部分退款成功";
                    break;

                // The partial-refund shipping texts name which party the order waits on, where the
                // list variant only says awaiting shipment or receipt.
                case "refund_part_wait_send":
                    orderStatus = "部分退款成功，等待卖家发货";
                    break;

                case "refund_part_wait_receive":
                    orderStatus = "部分退款成功，等待买家收货";
                    break;

                case "refund_agree":
                    orderStatus = "卖家同意退款，等待系统审核";
                    break;

                case "return_agree":
                    orderStatus = "卖家同意退货，等待系统审核";
                    break;

            }
        }
        //卖家
        if (role == 2) {
            // Seller-side detail texts, the same as the buyer branch apart from the reject wording
            // below.
            switch (status) {
                case "wait_for_confirm":
                    orderStatus = "买家已下单，等待卖家确认订单";
                    break;

                case "wait_for_pay":
                    orderStatus = "卖家已确认订单，等待买家付款";
                    break;

                case "wait_for_send":
                    orderStatus = "买家已付款，等待卖家发货";
                    break;

                case "wait_for_receive":
                    orderStatus = "卖家已发货，等待买家收货";
                    break;

                case "complete":
                    orderStatus = "买家已收货，交易完成";
                    break;

                case "canceled":
                    orderStatus = "订单已取消，关闭交易";
                    break;

                case "return_apply":
                case "refund_apply":
                    orderStatus = "买家申请退款/退货，等待卖家确认";
                    break;

                case "return_complete":
                case "refund_complete":
                    orderStatus = "退款成功，订单完成";
                    break;

                // The only detail text that depends on role: it states that the seller rejected
                // the request.
                case "return_reject":
                case "refund_reject":
                    orderStatus = "已驳回退款/退货申请";
                    break;

                case "return_part_complete":
                    orderStatus = "部分退款成功";
                    break;

                case "refund_part_wait_send":
                    orderStatus = "部分退款成功，等待卖家发货";
                    break;

                case "refund_part_wait_receive":
                    orderStatus = "部分退款成功，等待买家收货";
                    break;

                case "refund_agree":
                    orderStatus = "卖家同意退款，等待系统审核";
                    break;

                case "return_agree":
                    orderStatus = "卖家同意退货，等待系统审核";
                    break;
            }
        }
        // As in the list variant, an unknown role or unmatched status yields the empty string
        // rather than null.
        return orderStatus;
    }


    /**
     * Maps a goods-type code to its label; "meter" and "color" have their own labels, and every
     * other non-null code, including the empty string, falls to the default label.
     */
    public static String getOrderGoodsType(String type) {
        // A null type throws NullPointerException here, because switching on a null String does
        // so.
        switch (type) {
            case "meter":
                return "米样";
            case "color":
                return "色卡";
            default:
                return "大货";
        }
    }

    /**
     * Loads refund details for an order; no failure listener is given to the subscriber, so this
     * method never calls the callback's onFailed or onError.
     */
    public void getRefundDetail(final Context context,
                                String orderId,
                                final ServerResponseListener<RefundDetailInfo> callback) {
        tradeService.getRefundDetail(orderId)
                .map(new HttpResultFunc<RefundDetailInfo>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new ProgressSubscriber.SubscriberOnNextListener<RefundDetailInfo>() {
                    @Override
                    public void onNext(RefundDetailInfo info) {
                        // The only path that reaches the callback; on error the caller hears
                        // nothing from this method and must not wait on it.
                        callback.onSuccess(info);
                    }
                }, context, false));
    }

    /**
     * Withdraws a refund request by its own refundId, not the orderId, then posts
     * CancelRefundEvent before reporting true.
     */
    public void cancelRefund(final Context context,
                             String refundId,
                             final ServerResponseListener<Boolean> callback) {
        tradeService.cancelRefund(refundId)
                .map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String data) {
                        // CancelRefundEvent carries no identifiers, so subscribers cannot tell
                        // which refund was withdrawn.
                        EventBus.getDefault().post(new CancelRefundEvent());
                        callback.onSuccess(true);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String msg) {
                        callback.onFailed(code, msg);
                    }

                    @Override
                    public void onError() {
                        callback.onError();
                    }
                }, context, true));
    }

    /**
     * Fetches shipment tracking for an order; like getRefundDetail it passes no failure listener,
     * so the listener only ever receives onSuccess.
     */
    public void getLogisticInfo(final Context context, String orderId, final ServerResponseListener<LogisticInfo> serverResponseListener) {
        tradeService.getLogisticInfo(orderId)
                .map(new HttpResultFunc<LogisticInfo>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<LogisticInfo>(new ProgressSubscriber.SubscriberOnNextListener<LogisticInfo>() {
                    @Override
                    public void onNext(LogisticInfo logisticInfo) {
                        serverResponseListener.onSuccess(logisticInfo);
                    }
                }, context, false));
    }

    /**
     * Returns the raw String payload of the getYfbInfo endpoint without parsing it; the caller
     * interprets it.
     */
    public void getYfbInfo(final Context context, final ServerResponseListener<String> serverResponseListener) {
        tradeService.getYfbInfo()
                .map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String info) {
                        serverResponseListener.onSuccess(info);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String msg) {
                        serverResponseListener.onFailed(code, msg);
                    }

                    @Override
                    public void onError() {
                        serverResponseListener.onError();
                    }
                }, context, false));
    }

    /**
     * Loads the account balance; no failure listener is passed, so onFailed and onError are never
     * called on the listener by this method.
     */
    public void getBalance(final Context context, final ServerResponseListener<AccountBalanceInfo> listener) {
        tradeService.getAccountBalanceInfo()
                .map(new HttpResultFunc<AccountBalanceInfo>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<AccountBalanceInfo>(new ProgressSubscriber.SubscriberOnNextListener<AccountBalanceInfo>() {
                    @Override
                    public void onNext(AccountBalanceInfo info) {
                        listener.onSuccess(info);
                    }
                }, context, true));
    }

    /**
     * Loads loan application data tied to the calling screen's lifecycle; the context must
     * implement LifecycleProvider<ActivityEvent>, otherwise the cast throws ClassCastException
     * before the request starts.
     */
    public void getTextileLoanApplyInfo(final Context context, final ServerResponseListener<TextileLoanInfo> listener) {
        // bindUntilEvent(DESTROY) ends the stream when the activity is destroyed, so a response
        // arriving later reaches no listener instead of a dead screen.
        tradeService.getTextileLoanApplyInfo()
                .map(new HttpResultFunc<TextileLoanInfo>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider<ActivityEvent>) context).<TextileLoanInfo>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<TextileLoanInfo>(new ProgressSubscriber.SubscriberOnNextListener<TextileLoanInfo>() {
                    @Override
                    public void onNext(TextileLoanInfo info) {
                        listener.onSuccess(info);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String msg) {
                        listener.onFailed(code, msg);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                }, context, false));
    }

    /**
     * Submits identity details as a form map that carries only the fields the caller filled in;
     * the context must implement LifecycleProvider<ActivityEvent> for the lifecycle binding below.
     */
    public void saveIdCard(final Context context, String idCard, String realName, String cardImgs, final ServerResponseListener<Boolean> listener) {
        // Blank values are left out rather than sent empty; with all three arguments blank the map
        // is empty and the request still goes out.
        HashMap<String, String> params = new HashMap<>();
        // The real name is sent under the key "operator", the ID number under "ID" and the image
        // reference under "IDImages", so these keys must match what the server expects.
        if (!CommonUtils.isBlank(realName))
            params.put("operator", realName);
        if (!CommonUtils.isBlank(idCard))
            params.put("ID", idCard);
        if (!CommonUtils.isBlank(cardImgs))
            params.put("IDImages", cardImgs);

        // The request is bound to the activity's DESTROY event, so the listener is not called
        // after the screen is destroyed.
        tradeService.saveIdCard(params)
                .map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider<ActivityEvent>) context).<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<String>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String info) {
                        // The server's String payload is discarded; success is signalled only as
                        // true.
                        listener.onSuccess(true);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String msg) {
                        listener.onFailed(code, msg);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                }, context, true));
    }

    /**
     * Returns the instance built at class load; all callers share it and its TradeService.
     */
    public static TradeManager getInstance() {
        return tradeManager;
    }

    /**
     * Private, so the only instance is the static one; it builds the TradeService proxy once
     * through RetrofitServiceManager.
     */
    private TradeManager() {
        tradeService = RetrofitServiceManager.getInstance().create(TradeService.class);
    }

    /**
     * Exposes the shared proxy for endpoints this class does not wrap; calls made on it bypass the
     * threading and listener handling applied above.
     */
    public TradeService getTradeService() {
        return tradeService;
    }
}
