/*
 * Shows the shopping cart, keeps a running total for the ticked items, and sends the selected cart
 * ids on to order confirmation. getCartList refills mCartList from CartManager and refreshes the
 * shared adapter. It runs on bind, on resume, on pull-to-refresh, after an item changes and after
 * invalid items are removed. The ticked items live in the adapter's selectedList. The resume and
 * refresh paths clear that list and reset the price and order button text, so those two paths
 * restart the totals from zero.
 */
package com.midarel.trade.ui.cart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.midarel.lib.ui.base.databinding.SimpleTitleBindActivity;
import com.midarel.lib.ui.common.FinishRefresh;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.util.tracker.CountManager;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.lib.utils.ui.DialogLoaderHelper;
import com.midarel.manager.trade.CartManager;
import com.midarel.model.trade.CartInfo;
import com.midarel.order.R;
import com.midarel.order.databinding.FragmentTabCartBindingBinding;
import com.midarel.trade.ui.adapter.CartRecyclerViewAdapter;
import com.midarel.trade.ui.placeOrder.ConfirmOrderActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/activity_trade/cart_list")
public class CartActivity extends SimpleTitleBindActivity {

    private FragmentTabCartBindingBinding tabCartBinding;
    private CartRecyclerViewAdapter mAdapter;
    /**
     * The adapter holds this same list, so clearing and refilling it in getCartList, followed by
     * notifyDataSetChanged, is how new data reaches the screen.
     */
    private ArrayList<CartInfo> mCartList = new ArrayList<CartInfo>();

    @Override
    public void initTitle() {
        setLeftBackView(true);
        setMiddleView(true, "购物车");
    }

    @Override
    public int getActivityLayout() {
        return R.layout.fragment_tab_cart_binding;
    }

    @Override
    public void initData() {
        mAdapter = new CartRecyclerViewAdapter(context, mCartList);
    }

    @Override
    public void bindUI(ViewDataBinding viewDataBinding) {
        tabCartBinding = (FragmentTabCartBindingBinding) viewDataBinding;
        tabCartBinding.cartList.getRefreshableView().setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        tabCartBinding.cartList.getRefreshableView().setLayoutManager(layoutManager);
        tabCartBinding.cartList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Clearing first keeps the selection and the reset totals in step with the freshly
                // loaded list.
                mAdapter.selectedList.clear();
                getCartList();
                tabCartBinding.price.setText("￥0.00");
                tabCartBinding.toOrder.setText("下单");
            }
        });

        getCartList();

        //勾选状态改变
        mAdapter.setSelectChangeListener(new CartRecyclerViewAdapter.SelectChangeListener() {
            @Override
            public void onSelectChange() {
                // Sums price times quantity over the ticked items, with both values parsed from
                // strings. For example, 12.5 × 2 plus 3 × 1 gives 28.0, shown as the currency
                // string followed by 28.00. The button then reads 下单（2）, because it counts
                // selected entries, not units.
                float totalPrice = 0;
                for (int i = 0; i < mAdapter.selectedList.size(); i++) {
                    float pri = Float.valueOf(mAdapter.selectedList.get(i).getPrice());
                    float num = Float.valueOf(mAdapter.selectedList.get(i).getProductNumber());
                    totalPrice += (pri * num);
                }
                int totalNum = 0;
                // A zero total shows the empty state even when items are ticked, for example when
                // every ticked item is priced 0.
                if (totalPrice != 0) {
                    BigDecimal bigDecimal = new BigDecimal(totalPrice);
                    totalNum += mAdapter.selectedList.size();
                    // Rounding mode 4 is BigDecimal.ROUND_HALF_UP, so the float total is rounded
                    // half up to two decimals.
                    tabCartBinding.price.setText(getResources().getString(R.string.currency_type) + bigDecimal.setScale(2, 4).toString());
                    tabCartBinding.toOrder.setText("下单（" + totalNum + "）");
                } else {
                    tabCartBinding.price.setText("￥0.00");
                    tabCartBinding.toOrder.setText("下单");
                }
            }
        });

        mAdapter.setItemChangeListener(new CartRecyclerViewAdapter.ItemChangeListener() {
            @Override
            public void onItemChange() {
                getCartList();
            }
        });
        tabCartBinding.toOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UMTracker.sendEvent(context, "confirm_order", "screen_name", "购物车列表页");
                CountManager.getInstance().sendClickEvent(context, "", "shopcart", "order");
                // Ordering needs at least one ticked item.
                if (mAdapter.selectedList.size() < 1) {
                    DialogLoaderHelper.showToast(context, "请选择下单的商品");
                    return;
                }
                // Stops at the first ticked item whose requested quantity is more than its stock
                // figure, both parsed as integers. For example, 5 against a stock of 3 shows a
                // toast naming the product and the 3.
                for (CartInfo.ProductListInfo info : mAdapter.selectedList) {
                    if (Integer.valueOf(info.getProductNumber()) > Integer.valueOf(info.getNormNum())) {
                        DialogLoaderHelper.showToast(context, info.getProductName() + "的数量超出了库存（" + info.getNormNum() + "）数");
                        return;
                    }
                }
                StringBuffer idBuffer = new StringBuffer();
                // Joins the cart ids with commas and no trailing comma. For example, ids 11 and 12
                // give "11,12", which ConfirmOrderActivity receives under the key cartIds.
                for (int i = 0; i < mAdapter.selectedList.size(); i++) {
                    if (i == mAdapter.selectedList.size() - 1) {
                        idBuffer.append(mAdapter.selectedList.get(i).getCartId());
                    } else {
                        idBuffer.append(mAdapter.selectedList.get(i).getCartId());
                        idBuffer.append(",");
                    }
                }

                Intent intent = new Intent(CartActivity.this, ConfirmOrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("cartIds", idBuffer.toString());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        tabCartBinding.cleanInvalid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuffer bb = new StringBuffer();
                //生成cartids

                for (int i = 0; i < mCartList.size(); i++) {
                    // Collects every cart id from groups that are not available. For example,
                    // unavailable groups holding ids 1, 2 and 5, with an available group between
                    // them, give "1,2,5".
                    if (!mCartList.get(i).isAvailable()) {
                        // 与前一组的id之间加分隔符
                        if (bb.length() > 0 && mCartList.get(i).getProductList().size() > 0) {
                            // A comma goes between groups only when something was already written
                            // and the new group has products, so empty groups add no extra
                            // separator.
                            bb.append(",");
                        }
                        for (int j = 0; j < mCartList.get(i).getProductList().size(); j++) {

                            if (j == mCartList.get(i).getProductList().size() - 1) {

                                bb.append(mCartList.get(i).getProductList().get(j).getCartId());
                            } else {
                                bb.append(mCartList.get(i).getProductList().get(j).getCartId());
                                bb.append(",");
                            }
                        }
                    }
                }
                CartManager.getInstance().removeCartItem(context, bb.toString(), new ServerResponseListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        // A successful removal reloads the cart, which also hides the
                        // clean-invalid bar once no unavailable group is left.
                        getCartList();
                    }

                    @Override
                    public void onFailed(String s, String s1) {
                        ToastUtil.showToast(context, "操作失败");
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Relies on initData and bindUI having set mAdapter and tabCartBinding. Resets the
        // selection and totals the same way pull-to-refresh does.
        mAdapter.selectedList.clear();
        getCartList();
        tabCartBinding.price.setText("￥0.00");
        tabCartBinding.toOrder.setText("下单");
    }

    /**
     * 获取购物车数据
     */
    private void getCartList() {
        CartManager.getInstance().getCartList(context, new ServerResponseListener<List<CartInfo>>() {
            @Override
            public void onSuccess(List<CartInfo> list) {
                // A null list leaves the current data and views as they are, but the refresh
                // indicator is still finished and the adapter notified.
                if (list != null) {
                    mCartList.clear();
                    mCartList.addAll(list);
                    if (mCartList.isEmpty()) {
                        // An empty cart hides the list and leaves the clean-invalid bar in its
                        // previous state.
                        tabCartBinding.cartList.setVisibility(View.GONE);

                    } else {
                        // The bar ends up visible if any group is unavailable and hidden only if
                        // all are available. Each available group hides it until the first
                        // unavailable one shows it and stops the loop.
                        for (CartInfo ss : mCartList) {
                            if (!ss.isAvailable()) {
                                tabCartBinding.rlCleanInvalid.setVisibility(View.VISIBLE);
                                break;
                            } else {
                                tabCartBinding.rlCleanInvalid.setVisibility(View.GONE);
                            }
                        }

                        tabCartBinding.cartList.setVisibility(View.VISIBLE);
                    }

                }
                // Success, failure and error all end the pull-to-refresh animation.
                new FinishRefresh(tabCartBinding.cartList, null).execute();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String s, String s1) {
                new FinishRefresh(tabCartBinding.cartList, null).execute();
            }

            @Override
            public void onError() {
                new FinishRefresh(tabCartBinding.cartList, null).execute();
            }
        });
    }

    @Override
    public String getTrackerName() {
        return "购物车列表页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }
}
