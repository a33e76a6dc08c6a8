/*
 * Lets the user edit or confirm one order's delivery fee and coupon amount. getDetail loads the
 * OrderInfo, binds it and the product list, and attaches watchers that keep the payable-price
 * label current as the two amount fields change. The OK button first checks the company's trade
 * status. It then checks that the resulting total stays above zero before sending the amounts to
 * TradeManager.updateTrade. orderInfo is shared by the button handler, the watchers and the
 * product adapter. isFrom changes only the title, the toasts and whether a ConfirmOrderEvent is
 * posted.
 */
package com.midarel.trade.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;

import com.midarel.lib.data.CacheDataManager;
import com.midarel.lib.ui.base.WebViewActivity;
import com.midarel.lib.ui.base.databinding.SimpleTitleBindActivity;
import com.midarel.lib.ui.common.OnMultiClickListener;
import com.midarel.lib.ui.common.QfcLoadView;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.ui.widget.ActionSheetDialog;
import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.utils.BigDecimalUtil;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.manager.company.CompanyManager;
import com.midarel.manager.login.LoginManager;
import com.midarel.manager.trade.TradeManager;
import com.midarel.model.trade.OrderInfo;
import com.midarel.model.trade.ProductInfo;
import com.midarel.order.R;
import com.midarel.order.databinding.ActivityTradeEditBinding;
import com.midarel.order.databinding.ItemRecycleOrderItemBinding;
import com.midarel.route.arouter.ARouterHelper;
import com.midarel.pro.ui.dialog.VerifyPsdDialog;
import com.midarel.eventbus.events.order.ConfirmOrderEvent;

import org.greenrobot.eventbus.EventBus;

public class MyTradeEditActivity extends SimpleTitleBindActivity {
    private ActivityTradeEditBinding acBinding;
    private FragmentManager fm;
    private String orderId;
    private String isFrom;//判断页面是"编辑"页面还是"确认"页面


    private OrderInfo orderInfo;

    private QfcLoadView loadView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate, because window features must be requested before any
        // content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_trade_edit;
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        orderId = bundle.getString("orderId");
        // A missing "isFrom" becomes "edit". Toasts treat any value other than "confirm" as edit,
        // while initTitle treats any value other than "edit" as confirm.
        isFrom = bundle.getString("isFrom", "edit");
        fm = getSupportFragmentManager();
    }

    @Override
    public void bindUI(ViewDataBinding binding) {
        acBinding = (ActivityTradeEditBinding) binding;

        // The load view covers mainLl. Its refresh action re-runs getDetail, which is how the
        // error state from onError is retried.
        loadView = new QfcLoadView(acBinding.mainLl);
        loadView.setRefreshListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                getDetail();
            }
        });

        // Loading is shown before the request. Each outcome of getDetail then either restores the
        // content or shows the error view.
        loadView.showLoading();
        getDetail();

        acBinding.okBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The company's trade status is fetched anew on every tap. Only the exact string
                // "ok" leads to the price check and update; any other value opens the action
                // sheet.
                CompanyManager.getInstance().getOpenTradeStatus(context, new DataResponseListener<String>() {
                    @Override
                    public void response(String data) {
                        if ("ok".equals(data)) {
                            // The fee and coupon are read from the on-screen fields, not from
                            // orderInfo, so they carry whatever the user typed.
                            String deliverStr = acBinding.tvDeliverPrice.getText().toString();
                            String couponStr = acBinding.tvOrderCouponPrice.getText().toString();
                            // orderInfo is assigned only in getDetail's success callback, so this
                            // path does nothing until the detail has loaded.
                            if (orderInfo == null) {
                                return;
                            }
                            String productDiscount = orderInfo.getProductDiscount();
                            String totalPrice = orderInfo.getTotalPrice();
                            // Empty text becomes "0.00" so that every operand passed to
                            // BigDecimalUtil is a number.
                            if (deliverStr.isEmpty()) {
                                deliverStr = "0.00";
                            }
                            if (couponStr.isEmpty()) {
                                couponStr = "0.00";
                            }
                            if (productDiscount.isEmpty()) {
                                productDiscount = "0.00";
                            }
                            if (totalPrice.isEmpty()) {
                                totalPrice = "0.00";
                            }
                            // Payable total = total + delivery − coupon − product discount. For
                            // example, 100.00 + 10 − 20 − 5 gives 85, which passes. A coupon of
                            // 120 instead gives −35, which is rejected.
                            String add = BigDecimalUtil.add(totalPrice, deliverStr);
                            String sub = BigDecimalUtil.sub(add, couponStr);
                            String sub2 = BigDecimalUtil.sub(sub, productDiscount);
                            // The test is strictly greater than zero, so a total that works out to
                            // exactly 0 is also refused with the toast below.
                            if (Double.parseDouble(sub2) > 0) {
                                // Only the coupon and delivery strings are sent, after the
                                // empty-to-"0.00" defaulting. The total and product discount stay
                                // on the server side.
                                TradeManager.getInstance().updateTrade(context, orderId, couponStr, deliverStr, new ServerResponseListener<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean data) {
                                        // Confirm mode posts ConfirmOrderEvent on the default
                                        // EventBus so subscribers can react. Both modes then close
                                        // the screen.
                                        if (isFrom.equals("confirm")) {
                                            ToastUtil.showToast("订单确认成功！");
                                            EventBus.getDefault().post(new ConfirmOrderEvent());
                                        } else {
                                            ToastUtil.showToast("订单编辑成功！");
                                        }
                                        finish();
                                    }

                                    @Override
                                    public void onFailed(String stateCode, String message) {
                                        if (isFrom.equals("confirm")) {
                                            ToastUtil.showToast("订单确认失败！");
                                        } else {
                                            ToastUtil.showToast("订单编辑失败！");
                                        }
                                    }

                                    // A network-level error is silent here: no toast and the
                                    // screen stays open.
                                    @Override
                                    public void onError() {

                                    }
                                });
                            } else {
                                // The toast says the order discount cannot exceed the order total.
                                ToastUtil.showToast("订单优惠不能大于订单总价！");
                            }
                        } else {
                            // Reached for any status other than "ok": an action sheet offers to
                            // open trading or to view the permission help page.
                            new ActionSheetDialog(context).builder()
                                    .setTitle("友情提示:开通交易后才可进行此操作")
                                    .addSheetItem("开通交易", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            // "none" leads to OpenTransactionActivity. Every other
                                            // non-"ok" status goes to the routed account-fund page
                                            // instead.
                                            if ("none".equals(data)) {
                                                CommonUtils.jumpTo(context, OpenTransactionActivity.class);
                                            } else {
                                                ARouterHelper.build("/activity_trade/account_fund").navigation();
                                            }
                                        }
                                    })
                                    .addSheetItem("查看权限", ActionSheetDialog.SheetItemColor.GREY, new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            // WebViewActivity is given a url, a title and
                                            // shareType 4 through this Bundle.
                                            Bundle bundle = new Bundle();
                                            bundle.putString("url", "https://help.example/useguide/html/authority.html");
                                            bundle.putString("title", "权限说明");
                                            bundle.putInt("shareType", 4);
                                            CommonUtils.jumpTo(context, WebViewActivity.class, bundle);
                                        }
                                    })
                                    .show();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void initTitle() {
        // Any value other than "edit" gets the confirm title.
        if (isFrom.equals("edit")) {
            setMiddleView(true, "编辑订单");
        } else {
            setMiddleView(true, "确认订单");
        }

        setLeftBackView(true);
    }

    private void getDetail() {
        // The request sends the order id together with the current user type from LoginManager.
        TradeManager.getInstance().getMyTradeDetail(context, orderId, LoginManager.getInstance().getUserType(), new ServerResponseListener<OrderInfo>() {
            @Override
            public void onSuccess(OrderInfo data) {
                // A null result stores nothing and binds nothing, but still falls through to
                // restore the load view.
                if (data != null) {
                    orderInfo = data;
                    acBinding.setInfo(data);
                    // The adapter is created only after orderInfo is assigned, because every
                    // adapter method reads orderInfo's product list.
                    acBinding.listPro.setAdapter(new MyAdapter());

                    acBinding.tvOrderCouponPrice.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                            String realPrice;
                            // Payable price = total − product discount − coupon + delivery. With
                            // total 100, discount 5, coupon "20" and delivery "10", this gives 95,
                            // then 75, then 85.
                            if (!orderInfo.getProductDiscount().isEmpty()) {
                                realPrice = BigDecimalUtil.sub(orderInfo.getTotalPrice(), orderInfo.getProductDiscount());
                            } else {
                                realPrice = orderInfo.getTotalPrice();
                            }
                            // An empty field or a lone "." is skipped, so partial input while
                            // typing never reaches the arithmetic.
                            if (!s.toString().isEmpty() && !s.toString().equals(".")) {
                                realPrice = BigDecimalUtil.sub(realPrice, s.toString());
                            }
                            if (!acBinding.tvDeliverPrice.getText().toString().isEmpty() && !acBinding.tvDeliverPrice.getText().toString().equals(".")) {
                                realPrice = BigDecimalUtil.add(realPrice, acBinding.tvDeliverPrice.getText().toString());
                            }
                            acBinding.tvRealPrice.setText(realPrice);
                        }
                    });

                    acBinding.tvDeliverPrice.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                            String realPrice;
                            // Same formula as the coupon watcher with the two fields' roles
                            // swapped, so either field changing leaves tvRealPrice showing the
                            // same value.
                            if (!orderInfo.getProductDiscount().isEmpty()) {
                                realPrice = BigDecimalUtil.sub(orderInfo.getTotalPrice(), orderInfo.getProductDiscount());
                            } else {
                                realPrice = orderInfo.getTotalPrice();
                            }
                            if (!s.toString().isEmpty() && !s.toString().equals(".")) {
                                realPrice = BigDecimalUtil.add(realPrice, s.toString());
                            }
                            if (!acBinding.tvOrderCouponPrice.getText().toString().isEmpty() && !acBinding.tvOrderCouponPrice.getText().toString().equals(".")) {
                                realPrice = BigDecimalUtil.sub(realPrice, acBinding.tvOrderCouponPrice.getText().toString());
                            }
                            acBinding.tvRealPrice.setText(realPrice);

                        }
                    });

                }

                // Runs whether or not data was null.
                loadView.restore();
            }

            @Override
            public void onFailed(String stateCode, String message) {
                ToastUtil.showToast(message);
                loadView.restore();
            }

            @Override
            public void onError() {
                // The error view replaces the content; its refresh action calls getDetail again.
                loadView.showError();
            }
        });
    }



    /**
     * ListView adapter over orderInfo's product list. It reads the list on every call, so it
     * depends on orderInfo having been loaded.
     */
    public class MyAdapter extends BaseAdapter {
        /**
         * Holds the binding of the row last handled in getView. Each row's own binding travels
         * with its view as the tag.
         */
        private ItemRecycleOrderItemBinding binding;

        @Override
        public int getCount() {
            return orderInfo.getProductList().size();
        }

        @Override
        public Object getItem(int position) {
            return orderInfo.getProductList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // New rows inflate a binding and store it as the view tag; recycled rows take their
            // binding back from that tag.
            if (convertView == null) {
                binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_recycle_order_item, parent, false);
                convertView = binding.getRoot();
                convertView.setTag(binding);
            } else {
                binding = (ItemRecycleOrderItemBinding) convertView.getTag();
            }

            final ProductInfo info = orderInfo.getProductList().get(position);
            binding.setProInfo(info);
            if (info.getProductImage() != null) {
                // A product is treated as private to this viewer when isPrivate is "1" and either
                // no company id is cached or the order's company id differs from it. Such rows
                // show the lock icon and a blurred image.
                if (info.getIsPrivate().equals("1") && (CommonUtils.isBlank(CacheDataManager.getInstance().getCompanyId())
                        || !orderInfo.getCompanyId().equals(CacheDataManager.getInstance().getCompanyId()))) {
                    binding.imgPri.setVisibility(View.VISIBLE);
                    ImageLoaderHelper.displayImageFromURLBlur(info.getProductImage().getOrigin(), binding.ivOrderPic);
                } else {
                    binding.imgPri.setVisibility(View.GONE);
                    ImageLoaderHelper.displayImageFromURL(info.getProductImage().getOrigin(), binding.ivOrderPic);
                }
            } else {
                binding.imgPri.setVisibility(View.GONE);
                // With no product image, a null URL is passed and the lock icon stays hidden.
                ImageLoaderHelper.displayImageFromURL(null, binding.ivOrderPic);
            }
            // The listener is set again on every bind, because a recycled view may have been
            // showing a different position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转商品详情
                    final ProductInfo info = orderInfo.getProductList().get(position);
                    // Same privacy test as when binding the row. A private product first requires
                    // VerifyPsdDialog, while any other product opens the detail page at once.
                    if (info.getIsPrivate().equals("1") && (CommonUtils.isBlank(CacheDataManager.getInstance().getCompanyId())
                            || !orderInfo.getCompanyId().equals(CacheDataManager.getInstance().getCompanyId()))) {
                        new VerifyPsdDialog(context, orderInfo.getCompName(), orderInfo.getCompanyId()).builder()
                                .setPositionListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("id", info.getProductId());
                                ARouterHelper.build("/activity_product/detail").with(bundle).navigation();
                                // After verification the product is marked public in the in-memory
                                // list. notifyDataSetChanged then redraws the row unblurred with
                                // no lock icon.
                                info.setIsPrivate("0");
                                notifyDataSetChanged();
                            }
                        }).show();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", info.getProductId());
                        ARouterHelper.build("/activity_product/detail").with(bundle).navigation();
                    }


                }
            });
            return convertView;
        }
    }

    @Override
    public String getTrackerName() {
        return "订单编辑页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }




}
