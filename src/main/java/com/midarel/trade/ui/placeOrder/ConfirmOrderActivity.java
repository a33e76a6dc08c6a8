/*
 * Builds the order confirmation screen from a server preview and submits the order. initData reads
 * the skus and cartIds extras and calls requestInfo. Its main-thread callback stores the preview
 * in confirmOrderInfo, wires the click listeners, binds the address and totals, and refills the
 * cart list that the adapter was given. The address picker is opened from the receiver rows, and
 * onEvent writes the chosen address back into the same preview object that placeOrder reads.
 * Registration on EventBus spans initData to onDestroy.
 */
package com.midarel.trade.ui.placeOrder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.midarel.eventbus.events.order.ChooseAddressEvent;
import com.midarel.lib.retrofit.fun.HttpResultFunc;
import com.midarel.lib.retrofit.observer.ProgressSubscriber;
import com.midarel.lib.ui.base.databinding.SimpleTitleBindActivity;
import com.midarel.lib.ui.common.OnMultiClickListener;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.ui.DialogLoaderHelper;
import com.midarel.manager.trade.TradeManager;
import com.midarel.model.trade.ConfirmOrderInfo;
import com.midarel.order.R;
import com.midarel.order.databinding.ActivityConfirmOrderBinding;
import com.midarel.trade.ui.MyTradeListActivity;
import com.midarel.trade.ui.adapter.ConfirmOrderRecyclerViewAdapter;
import com.midarel.trade.ui.address.AddressActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ConfirmOrderActivity extends SimpleTitleBindActivity {

    /**
     * Created once and passed to the adapter; requestInfo clears and refills this same instance
     * rather than replacing it, so the adapter and this field refer to one list.
     */
    private ArrayList<ConfirmOrderInfo.CartListInfo> mCartInfoList = new ArrayList<>();
    private ConfirmOrderRecyclerViewAdapter mAdapter;
    /**
     * Null until the preview request delivers its result; the click listeners and onEvent all
     * dereference it.
     */
    private ConfirmOrderInfo confirmOrderInfo;
    private ActivityConfirmOrderBinding activityConfirmOrderBinding;
    /**
     * Both values come from the launching intent's extras and are sent unchanged to the preview
     * and the order-submit calls.
     */
    private String skus;
    private String cartIds;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_confirm_order;
    }

    @Override
    public void initData() {
        // Registered here and unregistered in onDestroy, so ChooseAddressEvent reaches onEvent
        // only while this activity exists.
        EventBus.getDefault().register(this);
        mAdapter = new ConfirmOrderRecyclerViewAdapter(context, mCartInfoList);
        Bundle intent = getIntent().getExtras();
        skus = intent.getString("skus");
        cartIds = intent.getString("cartIds");
        // The request starts after skus and cartIds are read, because getOrderPreview takes both.
        requestInfo();
    }

    private void requestInfo() {
        // The preview is fetched on the IO scheduler and the result is delivered on the main
        // thread. HttpResultFunc maps the response to the ConfirmOrderInfo body before it reaches
        // onNext.
        TradeManager.getInstance().getTradeService()
                .getOrderPreview(skus, cartIds)
                .map(new HttpResultFunc<ConfirmOrderInfo>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new ProgressSubscriber.SubscriberOnNextListener<ConfirmOrderInfo>() {

                    @Override
                    public void onNext(ConfirmOrderInfo confirmOrderInfo) {
                        ConfirmOrderActivity.this.confirmOrderInfo = confirmOrderInfo;
                        // Listeners are attached only once data exists, because every handler
                        // reads confirmOrderInfo.getAddressData(); before this call the buttons do
                        // nothing.
                        initClickListener();
                        activityConfirmOrderBinding.setConfirmOrderInfo(ConfirmOrderActivity.this.confirmOrderInfo);
                        activityConfirmOrderBinding.setAddressDataInfo(ConfirmOrderActivity.this.confirmOrderInfo.getAddressData());
                        activityConfirmOrderBinding.executePendingBindings();
                        String address = ConfirmOrderActivity.this.confirmOrderInfo.getAddressData().getAddress();
                        // A null address string means no receiver is on file, so the
                        // choose-receiver row shows in place of the receiver details. Any non-null
                        // value, even an empty one, shows the details row.
                        if (address == null) {
                            activityConfirmOrderBinding.llChooseReceiver.setVisibility(View.VISIBLE);
                            activityConfirmOrderBinding.rlReceiver.setVisibility(View.GONE);
                        } else {
                            activityConfirmOrderBinding.llChooseReceiver.setVisibility(View.GONE);
                            activityConfirmOrderBinding.rlReceiver.setVisibility(View.VISIBLE);
                        }
                        // Cleared before copying so a repeated preview replaces the items instead
                        // of appending duplicates.
                        mCartInfoList.clear();
                        for (int i = 0; i < ConfirmOrderActivity.this.confirmOrderInfo.getCartList().size(); i++) {
                            mCartInfoList.add(ConfirmOrderActivity.this.confirmOrderInfo.getCartList().get(i));
                        }
                        // The total price and shipping fee pass through CommonUtils.int2float
                        // before display, with the total prefixed by ￥ and the fee wrapped as
                        // （运费：…元）.
                        activityConfirmOrderBinding.totalPrice.setText("￥" + CommonUtils.int2float(ConfirmOrderActivity.this.confirmOrderInfo.getTotalPrice()));
                        activityConfirmOrderBinding.shipFee.setText("（运费：" + CommonUtils.int2float(ConfirmOrderActivity.this.confirmOrderInfo.getShipping()) + "元）");
                        mAdapter.notifyDataSetChanged();
                    }
                }, context, false));
    }

    @Override
    public void initTitle() {
        setLeftBackView(true);
        setMiddleView(true, "确认订单");
    }

    @Override
    public void bindUI(final ViewDataBinding binding) {
        // The adapter set here is the instance created in initData, so data loaded later only
        // needs notifyDataSetChanged.
        activityConfirmOrderBinding = (ActivityConfirmOrderBinding) binding;
        activityConfirmOrderBinding.cartList.setAdapter(mAdapter);
        activityConfirmOrderBinding.cartList.setLayoutManager(new LinearLayoutManager(context));
    }

    private void initClickListener() {
        // Both receiver rows open AddressActivity with the current deliveryId and isFrom set to
        // order; the chosen address is taken in through onEvent.
        activityConfirmOrderBinding.llChooseReceiver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("deliveryId", confirmOrderInfo.getAddressData().getDeliveryId());
                bundle.putString("isFrom", "order");
                CommonUtils.jumpTo(ConfirmOrderActivity.this, AddressActivity.class, bundle);
            }
        });
        activityConfirmOrderBinding.rlReceiver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("deliveryId", confirmOrderInfo.getAddressData().getDeliveryId());
                bundle.putString("isFrom", "order");
                CommonUtils.jumpTo(ConfirmOrderActivity.this, AddressActivity.class, bundle);
            }
        });
        activityConfirmOrderBinding.llMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's EditText starts with the current message. Confirming copies its
                // text back into the message view; cancelling leaves the view unchanged.
                final EditText et = new EditText(ConfirmOrderActivity.this);
                et.setText(activityConfirmOrderBinding.message.getText().toString());
                AlertDialog.Builder inputDialog = new AlertDialog.Builder(ConfirmOrderActivity.this);
                inputDialog.setTitle("给卖家留言").setView(et).setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activityConfirmOrderBinding.message.setText(et.getText().toString());
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                inputDialog.create().show();
            }
        });
        activityConfirmOrderBinding.placeOrder.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                UMTracker.sendEvent(context, "order_submit");
                // A blank delivery id blocks submission with a toast, so no order is sent without
                // an address.
                if (CommonUtils.isBlank(confirmOrderInfo.getAddressData().getDeliveryId()))
                    DialogLoaderHelper.showToast(context, "收货地址不能为空");
                else {
                    // The order is sent with the stored skus and cartIds, the current delivery id
                    // (which onEvent may have replaced), an empty fourth argument and the message
                    // text.
                    TradeManager.getInstance().getTradeService()
                            .addOrder(skus, cartIds, confirmOrderInfo.getAddressData().getDeliveryId(),
                                    "", activityConfirmOrderBinding.message.getText().toString())
                            .map(new HttpResultFunc<String>())
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ProgressSubscriber<>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                                @Override
                                public void onNext(String s) {
                                    // The returned string is not used. Success opens the trade
                                    // list with searchType 1, and finish removes this screen so
                                    // the order can't be resubmitted from Back.
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("searchType", 1);
                                    CommonUtils.jumpTo(ConfirmOrderActivity.this, MyTradeListActivity.class, bundle);
                                    finish();
                                }

                            }, context, false));

                }
            }
        });
    }

    @Subscribe
    public void onEvent(ChooseAddressEvent chooseAddressEvent) {
        // Copies the five fields into the existing address object instead of replacing it, so
        // placeOrder later reads the new deliveryId. This assumes the preview has already loaded.
        confirmOrderInfo.getAddressData().setDeliveryId(chooseAddressEvent.getData().getDeliveryId());
        confirmOrderInfo.getAddressData().setMobile(chooseAddressEvent.getData().getMobile());
        confirmOrderInfo.getAddressData().setRealName(chooseAddressEvent.getData().getRealName());
        confirmOrderInfo.getAddressData().setIsDefault(chooseAddressEvent.getData().getIsDefault());
        confirmOrderInfo.getAddressData().setAddress(chooseAddressEvent.getData().getAddress());
        // Only the address binding is refreshed. The visibility of the choose-receiver and
        // receiver rows set in onNext is not recalculated here.
        activityConfirmOrderBinding.setAddressDataInfo(confirmOrderInfo.getAddressData());
        activityConfirmOrderBinding.executePendingBindings();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData; without it, EventBus would keep delivering
        // events to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getTrackerName() {
        return "确认订单页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }

}
