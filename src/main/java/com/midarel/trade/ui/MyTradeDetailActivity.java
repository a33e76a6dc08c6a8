/*
 * Shows one trade order's details to either the buyer or the seller, with the actions the server
 * allows on it. initData reads the order id, the user type and a goto flag from the intent extras,
 * and registers for EventBus events. bindUI sets up a load view and calls bindDetailInfo. That
 * method fetches the order through TradeManager, stores it in orderInfo, binds it, shows the
 * buttons whose codes the server returned, attaches their click handlers and fills the product
 * list through MyAdapter. Each subscribed order event reruns the same load, and onDestroy
 * unregisters and may navigate to an order route.
 */
package com.midarel.trade.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;

import com.midarel.eventbus.events.order.ApplyRefundSuccessEvent;
import com.midarel.eventbus.events.order.CancelOrderEvent;
import com.midarel.eventbus.events.order.CancelRefundEvent;
import com.midarel.eventbus.events.order.ConfirmOrderEvent;
import com.midarel.eventbus.events.order.ConfirmRefundEvent;
import com.midarel.eventbus.events.order.ConfirmRevEvent;
import com.midarel.eventbus.events.order.DeliverEvent;
import com.midarel.eventbus.events.order.EditOrderEvent;
import com.midarel.eventbus.events.order.PayOrderEvent;
import com.midarel.lib.data.CacheDataManager;
import com.midarel.lib.ui.base.databinding.SimpleTitleBindActivity;
import com.midarel.lib.ui.common.OnMultiClickListener;
import com.midarel.lib.ui.common.QfcLoadView;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.manager.login.LoginManager;
import com.midarel.manager.trade.TradeManager;
import com.midarel.model.trade.OrderInfo;
import com.midarel.model.trade.ProductInfo;
import com.midarel.model.trade.RefundDetailInfo;
import com.midarel.nim.util.NIMUtils;
import com.midarel.order.R;
import com.midarel.order.databinding.ActivityTradeDetailBinding;
import com.midarel.order.databinding.ItemRecycleOrderItemBinding;
import com.midarel.route.arouter.ARouterHelper;
import com.midarel.trade.ui.pay.PayWebActivity;
import com.midarel.pro.ui.dialog.VerifyPsdDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 交易订单详情页面
 */
public class MyTradeDetailActivity extends SimpleTitleBindActivity {
    /**
     * Order id from the intent extras; bindDetailInfo sends it to TradeManager on every load and
     * retry.
     */
    private String orderId;
    /**
     * Side of the trade the viewer is on. In this class 1 gets the buyer-facing labels, timers and
     * the seller's company, while 2 can reach the seller refund audit; it is also passed to the
     * detail and cancel requests.
     */
    private int userType;
    /**
     * Latest order returned by the server, null until the first successful load. The click
     * handlers read this field when clicked rather than a captured copy, so after a reload they
     * act on the newest data.
     */
    private OrderInfo orderInfo;
    private ActivityTradeDetailBinding acBinding;
    /**
     * True only when the extras carry goto equal to "order"; onDestroy then opens the order route
     * on the way out.
     */
    private boolean isFrom = false;
    private FragmentManager fm;
    /**
     * Loading and error overlay around the content; it is shown as loading before the first
     * request and restored or switched to error by the load callbacks.
     */
    private QfcLoadView loadView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before any content is set, so this runs
        // ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_trade_detail;
    }

    @Override
    public void initData() {
        // Registration is paired with the unregister in onDestroy; without that call EventBus
        // would keep a reference to the destroyed activity.
        EventBus.getDefault().register(this);

        Bundle bundle = getIntent().getExtras();
        // The empty-string default keeps the equals check from failing when the goto extra is
        // absent.
        String goTo = bundle.getString("goto","");
        if (goTo.equals("order"))
            isFrom = true;

        orderId = bundle.getString("orderId");
        // getInt returns 0 when the extra is missing, which this class handles like the seller
        // side wherever it only tests for 1.
        userType = bundle.getInt("userType");
        fm = getSupportFragmentManager();
    }

    @Override
    public void bindUI(ViewDataBinding binding) {
        // Relies on userType having been read by initData before the view is bound.
        acBinding = (ActivityTradeDetailBinding)binding;
        if(userType == 1)
            ((ActivityTradeDetailBinding) binding).chatTv.setText("联系卖家");
        else
            ((ActivityTradeDetailBinding) binding).chatTv.setText("联系买家");

        loadView=new QfcLoadView(acBinding.loadLl);
        // The refresh action on the load view retries the whole detail request.
        loadView.setRefreshListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                bindDetailInfo();
            }
        });
        loadView.showLoading();

        bindDetailInfo();
    }

    @Override
    public void initTitle() {
        setLeftBackView(true);
        setMiddleView(true, "订单详情");
    }

    /**
     * Makes each action button visible only when its code appears in the server's button list and
     * hides it otherwise, so a reload with fewer codes hides buttons shown earlier. For example,
     * the list ["1", "-11"] shows only the pay and cancel buttons.
     */
    private void initBtns(ActivityTradeDetailBinding binding, List<String> typeList) {
        if (typeList.contains("1")) {
            binding.btnOrderPay.setVisibility(View.VISIBLE);
        } else {
            binding.btnOrderPay.setVisibility(View.GONE);
        }

        if (typeList.contains("2")) {
            binding.btnOrderConfirmRev.setVisibility(View.VISIBLE);
        } else {
            binding.btnOrderConfirmRev.setVisibility(View.GONE);
        }

        if (typeList.contains("10")) {
            // The refund button row is made visible by either code 10 or code 12 (see below),
            // since both of its buttons live in it.
            binding.refundBtnLinear.setVisibility(View.VISIBLE);
            binding.btnOrderRefund.setVisibility(View.VISIBLE);
        } else {
            binding.btnOrderRefund.setVisibility(View.GONE);
        }

        if (typeList.contains("11")) {
            binding.btnOrderRefundCancel.setVisibility(View.VISIBLE);
        } else {
            binding.btnOrderRefundCancel.setVisibility(View.GONE);
        }

        if (typeList.contains("-1")) {
            binding.btnOrderDel.setVisibility(View.VISIBLE);
        } else {
            binding.btnOrderDel.setVisibility(View.GONE);
        }

        if (typeList.contains("-11")) {
            binding.btnOrderCancel.setVisibility(View.VISIBLE);
        } else {
            binding.btnOrderCancel.setVisibility(View.GONE);
        }

        if (typeList.contains("20")) {
            binding.btnOrderChat.setVisibility(View.VISIBLE);
        } else {
            binding.btnOrderChat.setVisibility(View.GONE);
        }

        if (typeList.contains("21")) {
            binding.btnOrderEditAgreement.setVisibility(View.VISIBLE);
        } else {
            binding.btnOrderEditAgreement.setVisibility(View.GONE);
        }

        if (typeList.contains("22")) {
            binding.btnOrderLogisticsInfo.setVisibility(View.VISIBLE);
        } else {
            binding.btnOrderLogisticsInfo.setVisibility(View.GONE);
        }


        if (typeList.contains("101")) {
            binding.btnOrderConfirm.setVisibility(View.VISIBLE);
        } else {
            binding.btnOrderConfirm.setVisibility(View.GONE);
        }

        if (typeList.contains("102")) {
            binding.btnOrderEdit.setVisibility(View.VISIBLE);
        } else {
            binding.btnOrderEdit.setVisibility(View.GONE);
        }

        if (typeList.contains("103")) {
            binding.btnOrderDeliver.setVisibility(View.VISIBLE);
        } else {
            binding.btnOrderDeliver.setVisibility(View.GONE);
        }

        if (typeList.contains("105")) {
            binding.btnOrderView.setVisibility(View.VISIBLE);
        } else {
            binding.btnOrderView.setVisibility(View.GONE);
        }

        if (typeList.contains("12")) {
            binding.refundBtnLinear.setVisibility(View.VISIBLE);
            binding.btnOrderRefunding.setVisibility(View.VISIBLE);
        } else {
            binding.btnOrderRefunding.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches a handler to every action view; it runs after each successful load, so each call
     * replaces the previous listeners. Because it only runs once orderInfo is set, the handlers
     * can dereference it.
     */
    private void initBtnListeners(ActivityTradeDetailBinding binding) {
        /**
         * 聊天
         * */
        binding.chatLinear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Opens a chat with the counterpart account id taken from the order's IM info,
                // using the current login info as the sender.
                NIMUtils.startChat(context, LoginManager.getInstance().getUserLoginInfo(), orderInfo.getIm().getAccid());
            }
        });
        /**
         * 一键通话
         * */
        binding.callLinear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the order's mobile number filled in; the
                // user still has to place the call.
                Intent oneKeyIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderInfo.getMobile()));
                oneKeyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(oneKeyIntent);
            }
        });
        /**
         * 去发货
         * */
        binding.btnOrderDeliver.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderInfo.getOrderId());
                // The deliver screen receives just the order id; once it posts a DeliverEvent this
                // page reloads.
                CommonUtils.jumpTo(context, OrderConfirmDeliverActivity.class, bundle);
            }
        });
        /**
         * 确认收货
         * */
        binding.btnOrderConfirmRev.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // On success this only shows a toast; the detail is reloaded here only when one of
                // the subscribed events arrives.
                TradeManager.getInstance().receiveTrade(context, orderInfo.getOrderId(), new ServerResponseListener<Boolean>() {

                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        ToastUtil.showToast("确认收货成功！");
                    }

                    @Override
                    public void onFailed(String msgCode, String message) {
                        ToastUtil.showToast("确认收货失败！");
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        });
        /**
         * 去付款
         * */
        binding.btnOrderPay.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The server returns a payment page URL; a blank result opens nothing, and a
                // failure shows the server's message.
                TradeManager.getInstance().payYee(context, orderInfo.getOrderId(), new ServerResponseListener<String>() {
                    @Override
                    public void onSuccess(String url) {
                        if (CommonUtils.isNotBlank(url)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", url);
                            bundle.putString("title", "支付页面");
                            CommonUtils.jumpTo(context, PayWebActivity.class, bundle);
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        ToastUtil.showToast(msg);
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        });
        /**
         * 联系平台客服
         * */
        binding.btnOrderChat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Opens the dialer on a fixed service number rather than on a number from the
                // order.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        /**
         * 再次修改
         * */
        binding.btnOrderEdit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderInfo.getOrderId());
                // Opens the edit screen with only the order id; the confirm button below opens the
                // same screen with an extra isFrom value of "confirm".
                CommonUtils.jumpTo(context, MyTradeEditActivity.class, bundle);
            }
        });
        /**
         * 确认修改
         * */
        binding.btnOrderConfirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderInfo.getOrderId());
                bundle.putString("isFrom", "confirm");
                CommonUtils.jumpTo(context, MyTradeEditActivity.class, bundle);
            }
        });
        /**
         * 取消订单
         * */
        binding.btnOrderCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // userType is sent with the cancel request, so the server knows which side is
                // cancelling.
                TradeManager.getInstance().cancelTrade(context, orderInfo.getOrderId(), userType, new ServerResponseListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        ToastUtil.showToast("取消订单成功！");
                    }

                    @Override
                    public void onFailed(String msgCode, String message) {
                        ToastUtil.showToast("取消订单失败！");
                    }

                    @Override
                    public void onError() {

                    }
                });

            }
        });
        /**
         * 删除订单
         * */
        binding.btnOrderDel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // As with cancel, success only shows a toast and does not reload or close the
                // page.
                TradeManager.getInstance().deleteTrade(context, orderInfo.getOrderId(), new ServerResponseListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        ToastUtil.showToast("删除订单成功！");
                    }

                    @Override
                    public void onFailed(String msgCode, String message) {
                        ToastUtil.showToast("删除订单失败！");
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        });
        /**
         * 查看物流
         * */
        binding.btnOrderLogisticsInfo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderInfo.getOrderId());
                CommonUtils.jumpTo(context, LogisticInfoActivity.class, bundle);
            }
        });
        /**
         * 去退款
         * */
        binding.btnOrderRefund.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The refund screen receives the order number and id, the goods status under the
                // key cargostatus, and the order's final price as the refund amount.
                bundle.putString("orderNo", orderInfo.getOrderNo());
                bundle.putString("orderId", orderInfo.getOrderId());
                bundle.putString("cargostatus", orderInfo.getGoodStatus());
                bundle.putString("refundAmount", orderInfo.getFinalPrice());
                CommonUtils.jumpTo(context, RefundActivity.class, bundle);
            }
        });
        /**
         * 申请退款中
         * */
        binding.btnOrderRefunding.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Looks up the current refund record by its id from the order; a null result opens
                // nothing.
                TradeManager.getInstance().getRefundDetail(context, orderInfo.getCurrentRejected(), new ServerResponseListener<RefundDetailInfo>() {
                    @Override
                    public void onSuccess(RefundDetailInfo info) {
                        if (info != null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("refundDetailInfo", info);
                            CommonUtils.jumpTo(context, RefundDetailActivity.class, bundle);
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        ToastUtil.showToast(msg);
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        });
        /**
         * 撤销退款
         * */
        binding.btnOrderRefundCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Revokes the refund request for this order; the page reloads only if a
                // CancelRefundEvent is posted.
                TradeManager.getInstance().cancelRefund(context, orderInfo.getOrderId(), new ServerResponseListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        ToastUtil.showToast("撤销退款成功！");
                    }

                    @Override
                    public void onFailed(String msgCode, String message) {
                        ToastUtil.showToast("撤销退款失败！");
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        });

        /**
         * 查看,修改退款
         * */
        binding.btnOrderView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A seller looking at an order in return_apply or refund_apply is sent to the
                // audit screen with the refund record id. Every other case loads the refund detail
                // first and opens the read-only detail screen with it.
                if (userType == 2 && (orderInfo.getOrderStatus().equals("return_apply") || orderInfo.getOrderStatus().equals("refund_apply"))) {
                    //卖家审核退款
                    Bundle bundle = new Bundle();
                    bundle.putString("rejectedId", orderInfo.getCurrentRejected());
                    CommonUtils.jumpTo(context, RefundSellerAuditActivity.class, bundle);
                } else {
                    TradeManager.getInstance().getRefundDetail(context, orderInfo.getCurrentRejected(), new ServerResponseListener<RefundDetailInfo>() {
                        @Override
                        public void onSuccess(RefundDetailInfo info) {
                            if (info != null) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("refundDetailInfo", info);
                                CommonUtils.jumpTo(context, RefundDetailActivity.class, bundle);
                            }
                        }

                        @Override
                        public void onFailed(String code, String msg) {
                            ToastUtil.showToast(msg);
                        }

                        @Override
                        public void onError() {

                        }
                    });
                }
            }
        });
    }


    /**
     *
     * EventBus
     * */
    @Subscribe
    public void onEventMainThread(EditOrderEvent event) {
       // Each subscribed order event reloads the whole detail, so buttons, status and tips follow
       // whatever changed on another screen. No threadMode is given, so EventBus runs these
       // handlers on the thread that posts the event.
       bindDetailInfo();
    }

    @Subscribe
    public void onEventMainThread(CancelOrderEvent event) {
        bindDetailInfo();
    }

    @Subscribe
    public void onEventMainThread(PayOrderEvent event) {
        bindDetailInfo();
    }

    @Subscribe
    public void onEventMainThread(ConfirmOrderEvent event) {
        bindDetailInfo();
    }

    @Subscribe
    public void onEventMainThread(CancelRefundEvent event) {
        bindDetailInfo();
    }

    @Subscribe
    public void onEventMainThread(DeliverEvent event) {
        bindDetailInfo();
    }

    @Subscribe
    public void onEventMainThread(ApplyRefundSuccessEvent event) {
        bindDetailInfo();
    }

    @Subscribe
    public void onEventMainThread(ConfirmRefundEvent event) {
        bindDetailInfo();
    }

    @Subscribe
    public void onEventMainThread(ConfirmRevEvent event) {
        bindDetailInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy; when the page was opened with goto "order", it
        // navigates to the order push route so closing the page lands there.
        EventBus.getDefault().unregister(this);
        if (isFrom)
            ARouterHelper.build("/activity_main/push_order").navigation();
    }

    /**
     *
     * 加载数据
     * */
    private void bindDetailInfo() {
        // Each call sends a fresh request, so repeated events or retries can overlap; the last
        // callback to arrive decides what is shown.
        TradeManager.getInstance().getMyTradeDetail(context, orderId, userType, new ServerResponseListener<OrderInfo>() {
            @Override
            public void onSuccess(OrderInfo info) {
                if (info != null) {
                    orderInfo = info;
                    // The data binding gets the whole order, and the code below fills the fields
                    // that depend on userType or on the order status.
                    acBinding.setInfo(info);

                    // Appends the middle button's code to the button list, so initBtns treats it
                    // like any other code.
                    orderInfo.getOrderButtons().add(orderInfo.getMiddleButtons());
                    initBtns(acBinding, orderInfo.getOrderButtons());
                    initBtnListeners(acBinding);

                    // A new adapter is set on each load; it reads the product list from orderInfo,
                    // which has just been assigned.
                    acBinding.listPro.setAdapter(new MyAdapter());
                    /**
                     * 公司名称
                     * */
                    if (userType == 1) {
                        acBinding.tvOrderComp.setText(orderInfo.getCompName());
                        acBinding.tvOrderComp.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("id",orderInfo.getCompanyId());
                                ARouterHelper.build("/activity_company/detail").with(bundle).navigation();
                            }
                        });
                    } else {
                        acBinding.tvOrderComp.setText(orderInfo.getBuyerCompanyName());
                        acBinding.tvOrderComp.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("id",orderInfo.getBuyerCompanyId());
                                ARouterHelper.build("/activity_company/detail").with(bundle).navigation();
                            }
                        });
                    }

                    // Android's setOnClickListener turns clickability on, so this check must come
                    // after the listeners are set. With isCompany other than "1", the name stays
                    // visible but does nothing when tapped.
                    if (orderInfo.getIsCompany().equals("1"))
                        acBinding.tvOrderComp.setClickable(true);
                    else
                        acBinding.tvOrderComp.setClickable(false);

                    /***
                     * 订单状态转换
                     * */
                    acBinding.orderStatusTv.setText(TradeManager.getOrderDetailStatusShowString(orderInfo.getOrderStatus(), userType));

                    // The refund tips and their divider appear only while a return or refund
                    // application is pending.
                    if(orderInfo.getOrderStatus().equals("return_apply") || orderInfo.getOrderStatus().equals("refund_apply")){
                        acBinding.refundTipsLinear.setVisibility(View.VISIBLE);
                        acBinding.refundTipsTv.setVisibility(View.VISIBLE);
                        acBinding.tipsLine.setVisibility(View.VISIBLE);
                    }else {
                        acBinding.refundTipsTv.setVisibility(View.GONE);
                        acBinding.refundTipsLinear.setVisibility(View.GONE);
                        acBinding.tipsLine.setVisibility(View.GONE);
                    }
                    if(orderInfo.getOrderStatus().equals("complete")){
                        acBinding.tipsTv.setVisibility(View.VISIBLE);
                    }else {
                        acBinding.tipsTv.setVisibility(View.GONE);
                    }
                    // The remaining-time text is shown to the buyer while the order waits for
                    // payment or receipt, and to the seller while it waits for confirmation. For
                    // example, status wait_for_confirm with userType 1 hides it.
                    if((orderInfo.getOrderStatus().equals("wait_for_pay") && userType == 1) || (orderInfo.getOrderStatus().equals("wait_for_receive") && userType == 1) || (orderInfo.getOrderStatus().equals("wait_for_confirm") && userType == 2)){
                        acBinding.remainTimeTv.setVisibility(View.VISIBLE);
                    }else {
                        acBinding.remainTimeTv.setVisibility(View.GONE);
                    }

                }
                // The overlay is restored even when the server returns no order, which leaves the
                // page empty but usable.
                loadView.restore();
            }

            @Override
            public void onFailed(String code, String msg) {
                ToastUtil.showToast(msg);
                // A failure with a message keeps whatever was bound before, and only the toast
                // reports the problem.
                loadView.restore();
            }

            @Override
            public void onError() {
                // Only onError switches to the error view, whose refresh action retries the load.
                loadView.showError();
            }
        });
    }

    @Override
    public String getTrackerName() {
        return "订单详情页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }

    /**
     * Adapter over the loaded order's product list. Each row reuses its binding through the view
     * tag, and the binding field only holds the binding of the row most recently built.
     */
    public class MyAdapter extends BaseAdapter {
        private ItemRecycleOrderItemBinding binding;

        @Override
        public int getCount() {
            // Counts the list on every call, so notifyDataSetChanged picks up changes made to the
            // same list.
            return orderInfo.getProductList().size();
        }

        @Override
        public Object getItem(int position) {
            return orderInfo.getProductList().get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row inflates the item layout and stores the binding as its tag; a recycled row
            // gets its binding back from the tag and is rebound below.
            if (convertView == null) {
                binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_recycle_order_item, parent, false);
                convertView = binding.getRoot();
                convertView.setTag(binding);

            } else {
                binding = (ItemRecycleOrderItemBinding) convertView.getTag();
            }

            // The click handler looks the product up by position when clicked.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ProductInfo info = orderInfo.getProductList().get(position);
                    if (info.getIsPrivate().equals("1")) {
                        // A private product counts as locked when no company id is cached or the
                        // cached id differs from the order's company. For example, cached id "A"
                        // and order company "A" opens the product directly, with no password
                        // dialog.
                        if(CommonUtils.isBlank(CacheDataManager.getInstance().getCompanyId()) || !orderInfo.getCompanyId().equals(CacheDataManager.getInstance().getCompanyId())){
                            //保密，跳转到密码输入框
                            new VerifyPsdDialog(context, orderInfo.getCompName(), orderInfo.getCompanyId()).builder()
                                    .setPositionListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //清除模糊，置为公开
                                            Bundle bundle = new Bundle();
                                            bundle.putString("id",info.getProductId());
                                            ARouterHelper.build("/activity_product/detail").with(bundle).navigation();
                                            info.setIsPrivate("0");
                                            notifyDataSetChanged();
                                        }
                                    })
                                    .show();
                        }else{
                            //不保密
                            Bundle bundle = new Bundle();
                            bundle.putString("id",info.getProductId());
                            ARouterHelper.build("/activity_product/detail").with(bundle).navigation();
                        }
                    } else {
                        //不保密
                        Bundle bundle = new Bundle();
                        bundle.putString("id",info.getProductId());
                        ARouterHelper.build("/activity_product/detail").with(bundle).navigation();
                    }
                }
            });

            final ProductInfo info = orderInfo.getProductList().get(position);
            binding.setProInfo(info);

            // A null sku list clears any text a recycled row still shows.
            if (info.getSkus() != null) {
                // The sku values are joined with spaces and a trailing space, so ["Red", "XL"]
                // gives "Red XL ".
                String skuItem = "";
                for (String sku : info.getSkus()) {
                    skuItem += sku + " ";
                }
                binding.tvOrderColor.setText(skuItem);
            } else {
                binding.tvOrderColor.setText("");
            }
            // Combines price and unit by string concatenation, for example price 12 and unit kg
            // give "12元/kg".
            binding.tvOrderSymbol.setText(info.getPrice() + "元/" + info.getUnit());

            // With no product image, the row clears the image and hides the lock icon a recycled
            // view last showed.
            if (info.getProductImage() != null) {
                // Uses the same locked test as the click handler, so a row that opens the password
                // dialog is also the one drawn blurred with the lock icon.
                if (info.getIsPrivate().equals("1")) {
                    //1: Private; 0: public
                    if(CommonUtils.isBlank(CacheDataManager.getInstance().getCompanyId()) || !orderInfo.getCompanyId().equals(CacheDataManager.getInstance().getCompanyId())){
                        binding.imgPri.setVisibility(View.VISIBLE);
                        ImageLoaderHelper.displayImageFromURLBlur(info.getProductImage().getOrigin(),binding.ivOrderPic);
                    }else{
                        //不保密
                        binding.imgPri.setVisibility(View.GONE);
                        ImageLoaderHelper.displayImageFromURL(info.getProductImage().getOrigin(), binding.ivOrderPic);
                    }
                } else {
                    binding.imgPri.setVisibility(View.GONE);
                    ImageLoaderHelper.displayImageFromURL(info.getProductImage().getOrigin(), binding.ivOrderPic);
                }
            } else {
                binding.imgPri.setVisibility(View.GONE);
                ImageLoaderHelper.displayImageFromURL(null, binding.ivOrderPic);
            }
            return convertView;
        }

    }
}
