/*
 * Declares Retrofit GET endpoints for trading. These cover opening trade and Hx bank accounts,
 * trade-mobile verification codes, bank, branch and region lookups, seller and buyer order steps,
 * balance, point and account history, withdrawals, delivery addresses, identity, refunds, cart
 * handling, order preview and creation, and the textile loan application. Every call targets
 * manager.json with a fixed businessCode and returns an RxJava Observable of ObjResponse, with
 * PageData for the paged lists. Ids and amounts are all passed as strings. getOrderPreview and
 * addOrder take the same skus and cartIds strings.
 */
package com.midarel.manager.http.service;

import com.midarel.lib.retrofit.subject.ObjResponse;
import com.midarel.lib.retrofit.subject.PageData;
import com.midarel.lib.ui.widget.address.AddressNewSheetDialog;
import com.midarel.manager.http.service.model.FinancialOrderListModel;
import com.midarel.model.trade.AccountBalanceInfo;
import com.midarel.model.trade.BankInfo;
import com.midarel.model.trade.CartInfo;
import com.midarel.model.trade.ConfirmOrderInfo;
import com.midarel.model.trade.ContactInfo;
import com.midarel.model.trade.FinancialDetailsOrderInfo;
import com.midarel.model.trade.HxDealFlowInfo;
import com.midarel.model.trade.HxFinancialFlowInfo;
import com.midarel.model.trade.HxOpenTransactionInfo;
import com.midarel.model.trade.HxWithdrawalInfo;
import com.midarel.model.trade.LogisticInfo;
import com.midarel.model.trade.OrderInfo;
import com.midarel.model.trade.PointCostInfo;
import com.midarel.model.trade.PointRechargeInfo;
import com.midarel.model.trade.RefundDetailInfo;
import com.midarel.model.trade.TextileLoanInfo;
import com.midarel.subject.trade.BankListSubject;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit builds an implementation of this interface at runtime. The io.reactivex Observable
 * return types need an RxJava 2 call adapter registered on the Retrofit instance that creates it.
 */
public interface TradeService {

    /**
     * Reads the seller trade setup with no parameters and yields the bare String payload of
     * ObjResponse. getHxBankTransaction, by contrast, maps its result to HxOpenTransactionInfo.
     */
    @GET("manager.json?businessCode=openapi.seller.trade.get")
    Observable<ObjResponse<String>> getTransaction();


    /**
     * Opening sends every map entry as a query parameter. Retrofit throws when the request is
     * built if the map, or any key or value in it, is null.
     */
    @GET("manager.json?businessCode=openapi.seller.trade.open")
    Observable<ObjResponse<String>> openTransaction(@QueryMap HashMap<String, String> param);

    /**
     * 生成易遨宝token接口
     */
    @GET("manager.json?businessCode=openapi.trade.eplus.login")
    Observable<ObjResponse<String>> getYfbInfo();


    /**
     * 获取华夏开通的交易功能
     */
    @GET("manager.json?businessCode=openapi.seller.trade.hx.get")
    Observable<ObjResponse<HxOpenTransactionInfo>> getHxBankTransaction();


    /**
     * 查询华夏银行账户信息
     */
    @GET("manager.json?businessCode=openapi.seller.trade.hx.account.record")
    Observable<ObjResponse<ArrayList<HxFinancialFlowInfo>>> searchFinancialList(@QueryMap HashMap<String, String> param);


    /**
     * 发送手机验证码
     */
    @GET("manager.json?businessCode=openapi.seller.trade.mobile.send")
    Observable<ObjResponse<Boolean>> sendTradeValidCode(@Query("type") String type);


    /**
     * Uses the same business code as sendTradeValidCode, with the target mobile added. Both calls
     * send type, so the mobile key alone separates the two requests.
     */
    @GET("manager.json?businessCode=openapi.seller.trade.mobile.send")
    Observable<ObjResponse<Boolean>> sendNewTradeValidCode(@Query("mobile") String mobile, @Query("type") String type);

    /**
     * Checks a code sent under the key mobileCode for the given type. The verdict comes back as
     * the Boolean inside ObjResponse.
     */
    @GET("manager.json?businessCode=openapi.seller.trade.mobile.check")
    Observable<ObjResponse<Boolean>> checkTradeValidCode(@Query("mobileCode") String code, @Query("type") String type);

    /**
     * Saves the new mobile together with a code under the same mobileCode key that
     * checkTradeValidCode uses, but it sends no type.
     */
    @GET("manager.json?businessCode=openapi.seller.trade.mobile.save")
    Observable<ObjResponse<Boolean>> updateTradeMobile(@Query("mobile") String mobile, @Query("mobileCode") String code);


    /**
     * 开启华夏银行交易账号
     */
    @GET("manager.json?businessCode=openapi.seller.trade.hx.open")
    Observable<ObjResponse<String>> openHxBankTransaction(@QueryMap HashMap<String, String> param);

    /**
     * 修改华夏银行交易绑定银行卡
     */
    @GET("manager.json?businessCode=openapi.seller.trade.hx.bank.update")
    Observable<ObjResponse<String>> changeBankInfo(@QueryMap HashMap<String, String> param);

    /**
     * 获取银行列表信息
     */
    @GET("manager.json?businessCode=openapi.seller.trade.bank.list")
    Observable<ObjResponse<BankListSubject>> getBankInfoList(@QueryMap HashMap<String, String> param);

    /**
     * Uses its own business code and sends the keys headBankCode, provinceRegionCode and
     * cityRegionCode. It returns BankListSubject.BankInfo, not the model BankInfo that
     * getBranchBankList returns. The Java parameter names bankId, provinceId and cityId do not
     * match the keys that are sent.
     */
    @GET("manager.json?businessCode=openapi.seller.trade.branch.search")
    Observable<ObjResponse<ArrayList<BankListSubject.BankInfo>>> getNewYBBranchBankList(@Query("headBankCode") String bankId, @Query("provinceRegionCode") String provinceId, @Query("cityRegionCode") String cityId);


    /**
     * 获取支行列表信息
     */
    @GET("manager.json?businessCode=openapi.system.bank.branch.search")
    Observable<ObjResponse<ArrayList<BankInfo>>> getBranchBankList(@Query("bankId") String bankId, @Query("provinceId") String provinceId, @Query("cityId") String cityId, @Query("shortName") String shortName);


    /**
     * 获取银行地区列表
     */
    @GET("manager.json?businessCode=openapi.trade.region.all")
    Observable<ObjResponse<ArrayList<AddressNewSheetDialog.AddressInfo>>> getBankRegion();


    /**
     * Reads logistics for one order by orderId. The order calls below are also keyed by orderId,
     * but several send other keys than their Java names: deliverTrade sends orderNo as shipNo,
     * cancelTrade sends orderType as operateType, and confirmRefund sends isConfirm as agree.
     * updateTrade sends the discount and ship fee as strings.
     */
    @GET("manager.json?businessCode=openapi.order.ship.get")
    Observable<ObjResponse<LogisticInfo>> getLogisticInfo(@Query("orderId") String orderId);

    /**
     * 卖家发货
     */
    @GET("manager.json?businessCode=openapi.order.deliver")
    Observable<ObjResponse<String>> deliverTrade(@Query("orderId") String orderId, @Query("shipCompName") String shipCompName, @Query("shipNo") String orderNo);

    /**
     * 卖家取消交易(拒单)
     */
    @GET("manager.json?businessCode=openapi.order.cancel")
    Observable<ObjResponse<String>> cancelTrade(@Query("orderId") String orderId, @Query("operateType") String orderType);


    /**
     * 确定退款
     */
    @GET("manager.json?businessCode=openapi.order.refund.audit")
    Observable<ObjResponse<String>> confirmRefund(@Query("orderId") String orderId, @Query("agree") String isConfirm);

    /**
     * 取消退款
     */
    @GET("manager.json?businessCode=openapi.order.refund.cancel")
    Observable<ObjResponse<String>> cancelRefund(@Query("orderId") String orderId);

    /**
     * 修改交易
     */
    @GET("manager.json?businessCode=openapi.order.edit.update")
    Observable<ObjResponse<String>> updateTrade(@Query("orderId") String orderId, @Query("orderDiscount") String orderDiscount, @Query("shipFee") String shipFee);

    /**
     * 买家支付
     */
    @GET("manager.json?businessCode=openapi.order.pay")
    Observable<ObjResponse<String>> payFee(@Query("orderId") String orderId);


    /**
     * 买家确认收货
     */
    @GET("manager.json?businessCode=openapi.order.receive")
    Observable<ObjResponse<String>> receiveTrade(@Query("orderId") String orderId);

    /**
     * 买家删除订单
     */
    @GET("manager.json?businessCode=openapi.order.remove")
    Observable<ObjResponse<String>> deleteTrade(@Query("orderId") String orderId);

    /**
     * Takes no parameters and returns the balance as AccountBalanceInfo. The point recharge and
     * cost lists that follow are paged by pageNo and pageSize into PageData. Of the two account
     * history lists, only the settlement one also takes a date string.
     */
    @GET("manager.json?businessCode=openapi.account.fund.balance")
    Observable<ObjResponse<AccountBalanceInfo>> getAccountBalanceInfo();

    /**
     * 积分充值信息
     */
    @GET("manager.json?businessCode=openapi.account.fund.rechargeinfo.get")
    Observable<ObjResponse<PageData<PointRechargeInfo>>> getPointRechargeInfoList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 积分消费信息
     */
    @GET("manager.json?businessCode=openapi.account.fund.costinfo.get")
    Observable<ObjResponse<PageData<PointCostInfo>>> getPointCostInfoList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 账户历史 按结算
     */
    @GET("manager.json?businessCode=openapi.account.fund.history.settlement")
    Observable<ObjResponse<PageData<FinancialDetailsOrderInfo>>> getFinancialDetailSettlementList(@Query("date") String date, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 账户历史 按订单
     */
    @GET("manager.json?businessCode=openapi.account.fund.history.order")
    Observable<ObjResponse<PageData<FinancialOrderListModel>>> getFinancialDetailOrderList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 华夏银行交易详情
     */
    @GET("manager.json?businessCode=openapi.seller.trade.hx.record.info")
    Observable<ObjResponse<HxDealFlowInfo>> getDealFlowDetail(@Query("recordId") String recordId);


    /**
     * 搜索华夏交易流水 params:fundSn、startTime、endTime、tradingType、status
     */
    @GET("manager.json?businessCode=openapi.seller.trade.hx.record")
    Observable<ObjResponse<PageData<HxDealFlowInfo>>> searchDealFlowList(@QueryMap HashMap<String, String> param, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);


    /**
     * 保存提现信息(银行卡已绑定的情况下）
     */
    @GET("manager.json?businessCode=openapi.seller.trade.hx.drawal.save")
    Observable<ObjResponse<String>> saveWithdrawalInfo(@Query("drawalAmount") String drawalAmount, @Query("verifyCode") String verifyCode);

    /**
     * 获取提现详情
     */
    @GET("manager.json?businessCode=openapi.seller.trade.hx.drawal.info")
    Observable<ObjResponse<HxWithdrawalInfo>> getWithdrawalInfo(@Query("id") String id);

    /**
     * 获取地址(联系人)列表
     */
    @GET("manager.json?businessCode=openapi.member.delivery.list")
    Observable<ObjResponse<ArrayList<ContactInfo>>> getContactList();

    /**
     * 获取地址(联系人)详情
     */
    @GET("manager.json?businessCode=openapi.member.delivery.get")
    Observable<ObjResponse<ContactInfo>> getAddressInfo(@Query("deliveryId") String deliveryId);

    /**
     * 保存地址(联系人)联系方式
     */
    @GET("manager.json?businessCode=openapi.member.delivery.update")
    Observable<ObjResponse<ContactInfo>> saveAddressInfo(@QueryMap HashMap<String, String> param);

    /**
     * 删除地址(联系人)联系方式
     */
    @GET("manager.json?businessCode=openapi.member.delivery.remove")
    Observable<ObjResponse<String>> deleteAddressInfo(@Query("deliveryId") String deliveryId);

    /**
     * 保存用户身份
     */
    @GET("manager.json?businessCode=openapi.member.certified.id")
    Observable<ObjResponse<String>> saveIdCard(@QueryMap HashMap<String, String> param);

    /**
     * 用户发起退款
     */
    @GET("manager.json?businessCode=openapi.order.refund.apply")
    Observable<ObjResponse<String>> saveRefund(@QueryMap HashMap<String, String> param);


    /**
     * 获取退款订单详情
     *
     * @param id 退款单id
     */
    @GET("manager.json?businessCode=openapi.order.refund.get")
    Observable<ObjResponse<RefundDetailInfo>> getRefundDetail(@Query("rejectedId") String id);

    /**
     * 获取订单预览
     */

    @GET("manager.json?businessCode=openapi.order.add.preview")
    Observable<ObjResponse<ConfirmOrderInfo>> getOrderPreview(@Query("skus") String skus, @Query("cartIds") String cartIds);

    /**
     * 生成新订单接口
     *
     * @param skus       products数组产品SKU和订购数量,type为2表示订金｛”id”:SKUId,”Num”:1,"type":1｝
     * @param cartIds    购物车商品ID,逗号分隔
     * @param deliveryId 收货人信息地址/联系人id
     * @param couponCode 优惠码
     * @param message    留言
     * @return id
     */
    @GET("manager.json?businessCode=openapi.order.add")
    Observable<ObjResponse<String>> addOrder(@Query("skus") String skus, @Query("cartIds") String cartIds, @Query("deliveryId") String deliveryId, @Query("couponCode") String couponCode, @Query("message") String message);

    /**
     * 订单列表
     *
     * @param orderType 订单状态
     */
    @GET("manager.json?businessCode=openapi.order.list")
    Observable<ObjResponse<PageData<OrderInfo>>> getMyTradeList(@Query("orderType") String orderType,
                                                                @Query("searchType") String searchType,
                                                                @Query("pageNo") int pageNo,
                                                                @Query("pageSize") int pageSize);


    /**
     * @param id 购物车商品ID,逗号分隔
     */
    @GET("manager.json?businessCode=openapi.cart.remove")
    Observable<ObjResponse<String>> removeCartItem(@Query("cartIds") String id);

    /**
     * @param productId 商品id
     * @param normId    规格sku，如果是订金.使用“productId_order”
     * @param num       商品数量
     */
    @GET("manager.json?businessCode=openapi.cart.add")
    Observable<ObjResponse<String>> addCartItem(@Query("productId") String productId, @Query("normId") String normId, @Query("productNum") String num);

    /**
     * @param id    购物车Id
     * @param sk_id 商品规格id:skuId ，如果是订金.使用“productId_order”
     * @param num   商品数量
     */
    @GET("manager.json?businessCode=openapi.cart.updateProductNum")
    Observable<ObjResponse<String>> updateCartItem(@Query("prductId") String sk_id, @Query("cartId") String id, @Query("productNum") String num);

    /**
     * 购物车列表
     */
    @GET("manager.json?businessCode=openapi.cart.list")
    Observable<ObjResponse<List<CartInfo>>> getCartList();

    /**
     * 获取交易详情
     */
    @GET("manager.json?businessCode=openapi.order.get")
    Observable<ObjResponse<OrderInfo>> getMyTradeDetail(@Query("orderId") String orderId, @Query("searchType") String searchType);

    /**
     * Takes no parameters and returns the current textile loan application as TextileLoanInfo. The
     * hyphen in the business code is sent as written in the relative URL.
     */
    @GET("manager.json?businessCode=openapi.textile-loan.applying")
    Observable<ObjResponse<TextileLoanInfo>> getTextileLoanApplyInfo();
}
