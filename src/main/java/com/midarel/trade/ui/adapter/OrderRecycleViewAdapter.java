/*
 * Shows a list of orders as a sectioned RecyclerView, with one section per order: a header with
 * the counterpart company and status, one row per product, and a footer of action buttons. The set
 * of visible footer buttons comes from the order's button-code list. Their enabled state and the
 * footer background come from the order's isTrade flag. Taps on the header, product rows and
 * footer background all report the order's section index to the registered OnItemClickListener.
 * The footer buttons either open other screens or call TradeManager and CompanyManager and report
 * the result in a toast. userType switches between the buyer's and the seller's view of the same
 * data.
 */
package com.midarel.trade.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.midarel.lib.data.CacheDataManager;
import com.midarel.lib.ui.base.WebViewActivity;
import com.midarel.lib.ui.common.OnMultiClickListener;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.ui.widget.ActionSheetDialog;
import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.manager.company.CompanyManager;
import com.midarel.manager.login.LoginManager;
import com.midarel.manager.trade.TradeManager;
import com.midarel.model.trade.OrderInfo;
import com.midarel.model.trade.ProductInfo;
import com.midarel.model.trade.RefundDetailInfo;
import com.midarel.nim.util.NIMUtils;
import com.midarel.order.R;
import com.midarel.order.databinding.ItemRecycleOrderFooterBinding;
import com.midarel.order.databinding.ItemRecycleOrderHeaderBinding;
import com.midarel.order.databinding.ItemRecycleOrderItemBinding;
import com.midarel.route.arouter.ARouterHelper;
import com.midarel.trade.ui.LogisticInfoActivity;
import com.midarel.trade.ui.MyTradeEditActivity;
import com.midarel.trade.ui.OpenTransactionActivity;
import com.midarel.trade.ui.OrderConfirmDeliverActivity;
import com.midarel.trade.ui.RefundActivity;
import com.midarel.trade.ui.RefundDetailActivity;
import com.midarel.trade.ui.RefundSellerAuditActivity;
import com.midarel.trade.ui.adapter.holder.RecycleViewHolder;
import com.midarel.trade.ui.pay.PayWebActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Header, item and footer holders are all RecycleViewHolder, and each carries its own data-binding
 * object. The bind methods cast that binding back to the layout-specific type, so each bind method
 * must receive the holder made by its matching create method.
 */
public class OrderRecycleViewAdapter extends SectionedRecyclerViewAdapter<RecycleViewHolder, RecycleViewHolder, RecycleViewHolder> {


    /**
     * Used to launch activities, start the dialer and chat, and pass to the manager calls from the
     * footer button handlers.
     */
    private Context context;
    /**
     * Stored as given, with no copy made here. Changes the caller makes to this list show up on
     * the next bind or click, because every handler looks up the order by index when it runs.
     */
    private ArrayList<OrderInfo> mOrderList;
    /**
     * Any value other than 1 takes the seller-side branches in the header, while the footer checks
     * specifically for 2. It is also passed to the status-label lookup and to cancelTrade.
     */
    private int userType;//(1为采购,2为销售）

    public OrderRecycleViewAdapter(Context context, ArrayList<OrderInfo> mOrderList, int userType) {
        this.context = context;
        this.mOrderList = mOrderList;
        this.userType = userType;
    }

    @Override
    protected int getSectionCount() {
        // One section per order, so section indexes used everywhere below are indexes into
        // mOrderList.
        return mOrderList.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        // One row per product in the order's product list, and none when the list is null.
        List<ProductInfo> productList = mOrderList.get(section).getProductList();
        return productList == null ? 0 : productList.size();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // Every order gets a footer, because the action buttons and the product count live there.
        return true;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        // The binding is inflated with attachToParent false, because RecyclerView attaches the
        // root view itself.
        ItemRecycleOrderHeaderBinding headerBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_recycle_order_header, parent, false);
        RecycleViewHolder headerHolder = new RecycleViewHolder(headerBinding.getRoot());
        // The binding is stored on the holder so that onBindSectionHeaderViewHolder can get it
        // back through getBinding instead of looking up views again.
        headerHolder.setBinding(headerBinding);
        return headerHolder;
    }

    @Override
    protected RecycleViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        ItemRecycleOrderFooterBinding footerBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_recycle_order_footer, parent, false);
        RecycleViewHolder footerHolder = new RecycleViewHolder(footerBinding.getRoot());
        footerHolder.setBinding(footerBinding);
        return footerHolder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        final ItemRecycleOrderItemBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_recycle_order_item, parent, false);
        RecycleViewHolder itemHolder = new RecycleViewHolder(itemBinding.getRoot());
        itemHolder.setBinding(itemBinding);
        return itemHolder;
    }

    @Override
    protected void onBindSectionHeaderViewHolder(RecycleViewHolder holder, final int section) {
        final ItemRecycleOrderHeaderBinding headerBinding = (ItemRecycleOrderHeaderBinding) holder.getBinding();
        // The layout reads the whole OrderInfo through data binding. The lines below set the
        // fields that depend on userType or on a computed status label.
        headerBinding.setInfo(mOrderList.get(section));
        // The section index is stored as a tag and read back in the click handler. A recycled
        // header therefore reports the order it is currently bound to.
        headerBinding.rootLayout.setTag(section);
        headerBinding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setOnItemClickListener has to
                // run before the list can be tapped.
                onItemClickListener.onItemClick(v,(int)v.getTag());
            }
        });
        // Buyer view (1) shows the selling company and opens it by getCompanyId. Every other value
        // shows the buyer's company and opens it by getBuyerCompanyId. Both routes use the same
        // detail route with an "id" extra.
        if (userType == 1) {
            headerBinding.tvOrderComp.setText(mOrderList.get(section).getCompName());
            headerBinding.tvOrderComp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", mOrderList.get(section).getCompanyId());
                    ARouterHelper.build("/activity_company/detail").with(bundle).navigation();
                }
            });
        } else {
            // The section is captured as a final parameter here, not read from a tag, so this
            // listener is rebuilt on every bind to stay in step with the recycled view.
            headerBinding.tvOrderComp.setText(mOrderList.get(section).getBuyerCompanyName());
            headerBinding.tvOrderComp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", mOrderList.get(section).getBuyerCompanyId());
                    ARouterHelper.build("/activity_company/detail").with(bundle).navigation();
                }
            });
        }
        // This runs after setOnClickListener, which makes a view clickable. Doing it afterwards
        // lets isCompany "1" be the only case where the company name responds to taps. Moving it
        // above the listener setup would make every name clickable again.
        if (mOrderList.get(section).getIsCompany().equals("1"))
            headerBinding.tvOrderComp.setClickable(true);
        else
            headerBinding.tvOrderComp.setClickable(false);

        // The shown status text depends on both the raw status and userType, so the same order can
        // read differently to the buyer and to the seller.
        headerBinding.tvOrderStatus.setText(TradeManager.getOrderListStatusShowString(mOrderList.get(section).getOrderStatus(), userType));
        // Only the exact status "canceled" is grey (#999999). Every other status is red (#ff4747),
        // and both branches set a colour so a recycled header never keeps the previous order's
        // colour.
        if (mOrderList.get(section).getOrderStatus().equals("canceled")) {
            headerBinding.tvOrderStatus.setTextColor(Color.parseColor("#999999"));
        } else {
            headerBinding.tvOrderStatus.setTextColor(Color.parseColor("#ff4747"));
        }
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecycleViewHolder holder, final int section) {
        ItemRecycleOrderFooterBinding footerBinding = (ItemRecycleOrderFooterBinding) holder.getBinding();
        // Data binding fills the static footer fields. Button visibility, listeners, product count
        // and the trade state are applied right after, because they need logic.
        footerBinding.setInfo(mOrderList.get(section));
        // Visibility is decided first, from the server's button codes. setIsTrade at the end only
        // changes enabled state, so the two settings do not overwrite each other.
        initBtns(footerBinding,mOrderList.get(section).getOrderButtons());
        // Listeners are attached on every bind. Each button that carries a tag gets the current
        // section again, because holders are reused across orders.
        initBtnListeners(footerBinding,section);

        footerBinding.rootLayout.setTag(section);
        footerBinding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onItemClickListener.onItemClick(v,(int)v.getTag());
            }
        });
        // Counts product kinds, not quantities. For example, an order with 3 ProductInfo entries
        // shows "3种商品", and a null list shows "0种商品", matching getItemCountForSection.
        if (mOrderList.get(section).getProductList() != null) {
            footerBinding.productAmount.setText(mOrderList.get(section).getProductList().size() + "种商品");
        } else {
            footerBinding.productAmount.setText("0种商品");
        }
        // Only the exact string "1" counts as true. Any other value re-enables the buttons and
        // hides the isTrade note.
        setIsTrade(footerBinding,mOrderList.get(section).getIsTrade().equals("1"));
    }

    @Override
    protected void onBindItemViewHolder(RecycleViewHolder holder, final int section, final int position) {
        ItemRecycleOrderItemBinding itemBinding = (ItemRecycleOrderItemBinding) holder.getBinding();
        // position is the row index within the section, so it indexes this order's product list
        // directly. getItemCountForSection returns 0 for a null list, so no row is bound in that
        // case.
        itemBinding.setProInfo(mOrderList.get(section).getProductList().get(position));
        // The tag holds the section, not the product position, so tapping any product row reports
        // the index of the whole order.
        itemBinding.rlItem.setTag(section);
        itemBinding.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(v,(int)v.getTag());
            }
        });

        ProductInfo product = mOrderList.get(section).getProductList().get(position);
        if (product.getSkus() != null) {
            // The SKU strings are joined with a space after each one, including the last. For
            // example, ["Red", "L"] gives "Red L ". A null list clears the text so a recycled row
            // shows nothing stale.
            String st = "";
            for (String s : product.getSkus()) {
                st = st + s + " ";
            }
            itemBinding.tvOrderColor.setText(st);
        } else {
            itemBinding.tvOrderColor.setText("");
        }

        // Builds the unit price label from the raw values. For example, price 12.5 and unit "kg"
        // show "12.5元/kg".
        itemBinding.tvOrderSymbol.setText(product.getPrice() + "元/" + product.getUnit());

        if (product.getProductImage() != null) {
            // A private product ("1") is blurred and marked with imgPri unless the cached company
            // id is non-blank and equals this order's company id. For example, a signed-out user
            // with a blank cached id always sees the blurred image and the badge.
            if (product.getIsPrivate().equals("1") && (CommonUtils.isBlank(CacheDataManager.getInstance().getCompanyId()) || !mOrderList.get(section).getCompanyId().equals(CacheDataManager.getInstance().getCompanyId()))) {
                itemBinding.imgPri.setVisibility(View.VISIBLE);
                ImageLoaderHelper.displayImageFromURLBlur(product.getProductImage().getOrigin(), itemBinding.ivOrderPic);
            } else {
                itemBinding.imgPri.setVisibility(View.GONE);
                ImageLoaderHelper.displayImageFromURL(product.getProductImage().getOrigin(), itemBinding.ivOrderPic);
            }
        } else {
            itemBinding.imgPri.setVisibility(View.GONE);
            // With no image object, the loader is still called with a null URL. Every branch also
            // resets imgPri, so a recycled row never shows the previous product's picture or
            // badge.
            ImageLoaderHelper.displayImageFromURL(null, itemBinding.ivOrderPic);
        }
    }


    /**
     * Set by the hosting screen and shared by the header, product-row and footer-root click
     * handlers. Each of them passes the section index as pos.
     */
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    /**
     * Replaces any earlier listener. Handlers read the field when tapped, so a listener set after
     * binding still takes effect.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * pos is always an order (section) index, never a flat adapter position or a product index.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View v, int pos);
    }

    /**
     * Each button is set to VISIBLE or GONE in both cases, so a recycled footer never keeps
     * buttons from an earlier order. The checks are independent, so several buttons can show at
     * once.
     */
    private void initBtns(ItemRecycleOrderFooterBinding footerBinding, List<String> btnsShouldShow) {
        // contains compares whole list elements, so "1" matches only an element equal to "1". For
        // example, the list ["10", "22"] shows the refund and logistics buttons but not the pay
        // button.
        if (btnsShouldShow.contains("1")) {
            footerBinding.btnOrderPay.setVisibility(View.VISIBLE);
        } else {
            footerBinding.btnOrderPay.setVisibility(View.GONE);
        }
        if (btnsShouldShow.contains("2")) {
            footerBinding.btnOrderConfirmRev.setVisibility(View.VISIBLE);
        } else {
            footerBinding.btnOrderConfirmRev.setVisibility(View.GONE);
        }
        if (btnsShouldShow.contains("10")) {
            footerBinding.btnOrderRefund.setVisibility(View.VISIBLE);
        } else {
            footerBinding.btnOrderRefund.setVisibility(View.GONE);
        }
        if (btnsShouldShow.contains("11")) {
            footerBinding.btnOrderRefundCancel.setVisibility(View.VISIBLE);
        } else {
            footerBinding.btnOrderRefundCancel.setVisibility(View.GONE);
        }
        if (btnsShouldShow.contains("-1")) {
            footerBinding.btnOrderDel.setVisibility(View.VISIBLE);
        } else {
            footerBinding.btnOrderDel.setVisibility(View.GONE);
        }
        if (btnsShouldShow.contains("-11")) {
            footerBinding.btnOrderCancel.setVisibility(View.VISIBLE);
        } else {
            footerBinding.btnOrderCancel.setVisibility(View.GONE);
        }
        if (btnsShouldShow.contains("20")) {
            footerBinding.btnOrderChat.setVisibility(View.VISIBLE);
        } else {
            footerBinding.btnOrderChat.setVisibility(View.GONE);
        }
        if (btnsShouldShow.contains("21")) {
            footerBinding.btnOrderEditAgreement.setVisibility(View.VISIBLE);
        } else {
            footerBinding.btnOrderEditAgreement.setVisibility(View.GONE);
        }
        if (btnsShouldShow.contains("22")) {
            footerBinding.btnOrderLogisticsInfo.setVisibility(View.VISIBLE);
        } else {
            footerBinding.btnOrderLogisticsInfo.setVisibility(View.GONE);
        }
        if (btnsShouldShow.contains("101")) {
            footerBinding.btnOrderConfirm.setVisibility(View.VISIBLE);
        } else {
            footerBinding.btnOrderConfirm.setVisibility(View.GONE);
        }
        if (btnsShouldShow.contains("102")) {
            footerBinding.btnOrderEdit.setVisibility(View.VISIBLE);
        } else {
            footerBinding.btnOrderEdit.setVisibility(View.GONE);
        }
        if (btnsShouldShow.contains("103")) {
            footerBinding.btnOrderDeliver.setVisibility(View.VISIBLE);
        } else {
            footerBinding.btnOrderDeliver.setVisibility(View.GONE);
        }
        if (btnsShouldShow.contains("105")) {
            footerBinding.btnOrderView.setVisibility(View.VISIBLE);
        } else {
            footerBinding.btnOrderView.setVisibility(View.GONE);
        }
        if (btnsShouldShow.contains("12")) {
            footerBinding.btnOrderRefunding.setVisibility(View.VISIBLE);
        } else {
            footerBinding.btnOrderRefunding.setVisibility(View.GONE);
        }
        if (btnsShouldShow.contains("100")) {
            footerBinding.btnOrderChatBuyer.setVisibility(View.VISIBLE);
        } else {
            footerBinding.btnOrderChatBuyer.setVisibility(View.GONE);
        }
        if (btnsShouldShow.contains("200")) {
            footerBinding.btnOrderChatSeller.setVisibility(View.VISIBLE);
        } else {
            footerBinding.btnOrderChatSeller.setVisibility(View.GONE);
        }
    }


    /**
     * Each handler reads the order index from the button's tag when it is clicked, which is set
     * just before each listener here. The exception is btnOrderChat, which uses no order data.
     */
    private void initBtnListeners(ItemRecycleOrderFooterBinding footerBinding, int section) {
        //卖家发货
        footerBinding.btnOrderDeliver.setTag(section);
        footerBinding.btnOrderDeliver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Only the order id is passed. The deliver screen loads the rest itself.
                bundle.putString("orderId", mOrderList.get((int)v.getTag()).getOrderId());
                CommonUtils.jumpTo(context, OrderConfirmDeliverActivity.class, bundle);
            }
        });

        //确认收货
        footerBinding.btnOrderConfirmRev.setTag(section);
        footerBinding.btnOrderConfirmRev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is shown only in a toast. This adapter does not change mOrderList or
                // refresh the row after success.
                TradeManager.getInstance().receiveTrade(context, mOrderList.get((int)v.getTag()).getOrderId(), new ServerResponseListener<Boolean>() {
                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onSuccess(Boolean obj) {
                        ToastUtil.showToast("确认收货成功！");
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        ToastUtil.showToast("确认收货失败！");
                    }
                });
            }
        });

        //支付
        footerBinding.btnOrderPay.setTag(section);
        // The pay button uses the library's OnMultiClickListener instead of a plain
        // View.OnClickListener, so its handler is onMultiClick.
        footerBinding.btnOrderPay.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                TradeManager.getInstance().payYee(context, mOrderList.get((int)view.getTag()).getOrderId(), new ServerResponseListener<String>() {
                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onSuccess(String obj) {
                        // The payment page opens only when the server returns a non-blank URL. A
                        // blank success does nothing, and a failure shows the server's message.
                        if (CommonUtils.isNotBlank(obj)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", obj);
                            bundle.putString("title", "支付页面");
                            CommonUtils.jumpTo(context, PayWebActivity.class, bundle);
                        }
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        ToastUtil.showToast(message);
                    }
                });
            }
        });

        // This button gets no tag because the handler does not look up an order. It opens the
        // dialer with a fixed number.
        footerBinding.btnOrderChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                // FLAG_ACTIVITY_NEW_TASK lets the dial intent start even when context is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        // The buyer-chat and seller-chat buttons differ only in the screen name sent with the
        // tracking event. Both open a chat with the accid from the order's getIm().
        footerBinding.btnOrderChatBuyer.setTag(section);
        footerBinding.btnOrderChatBuyer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracking event is sent before the chat starts, so it is recorded even if
                // starting the chat then fails.
                UMTracker.sendEvent(context, "IM", "screen_name", "销售订单页");
                NIMUtils.startChat(context, LoginManager.getInstance().getUserLoginInfo(), mOrderList.get((Integer) v.getTag()).getIm().getAccid());
            }
        });

        footerBinding.btnOrderChatSeller.setTag(section);
        footerBinding.btnOrderChatSeller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMTracker.sendEvent(context, "IM", "screen_name", "采购订单页");
                NIMUtils.startChat(context, LoginManager.getInstance().getUserLoginInfo(), mOrderList.get((Integer) v.getTag()).getIm().getAccid());
            }
        });


        footerBinding.btnOrderEdit.setTag(section);
        footerBinding.btnOrderEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trade-open status is fetched on every tap. The order index is read from the
                // tag only when the response arrives, so the lookup uses whatever order the footer
                // is bound to at that moment.
                CompanyManager.getInstance().getOpenTradeStatus(context, new DataResponseListener<String>() {
                    @Override
                    public void response(final String data) {
                        // Only the exact string "ok" allows editing. Any other answer, including
                        // null, shows the action sheet instead of the edit screen.
                        if ("ok".equals(data)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", mOrderList.get((int) v.getTag()).getOrderId());
                            CommonUtils.jumpTo(context,MyTradeEditActivity.class,bundle);
                        } else {
                            // The sheet offers two choices: open trading, or view a permissions
                            // page in WebViewActivity.
                            ActionSheetDialog builder = new ActionSheetDialog(context).builder();
                            builder.setTitle("友情提示:开通交易后才可进行此操作");
                            builder.addSheetItem("开通交易", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // data is final so these sheet callbacks can read it. "none"
                                    // leads to the open-trading screen, and any other non-"ok"
                                    // value goes to the account-fund route.
                                    if ("none".equals(data)) {
                                        CommonUtils.jumpTo(context, OpenTransactionActivity.class);
                                    } else {
                                        ARouterHelper.build("/activity_trade/account_fund").navigation();
                                    }

                                }
                            });
                            builder.addSheetItem("查看权限", ActionSheetDialog.SheetItemColor.GREY, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", "https://img.example/static/useguide/html/authority.html");
                                    bundle.putString("title", "权限说明");
                                    bundle.putInt("shareType", 4);
                                    CommonUtils.jumpTo(context, WebViewActivity.class, bundle);
                                }
                            });
                            builder.show();
                        }
                    }
                });
            }
        });
        // Goes through the same trade-open check and the same sheet as the edit button. The only
        // difference is the extra isFrom "confirm", which MyTradeEditActivity receives alongside
        // the orderId.
        footerBinding.btnOrderConfirm.setTag(section);
        footerBinding.btnOrderConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompanyManager.getInstance().getOpenTradeStatus(context, new DataResponseListener<String>() {
                    @Override
                    public void response(final String data) {
                        if ("ok".equals(data)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", mOrderList.get((int) v.getTag()).getOrderId());
                            bundle.putString("isFrom", "confirm");
                            CommonUtils.jumpTo(context, MyTradeEditActivity.class, bundle);
                        } else {
                            ActionSheetDialog builder = new ActionSheetDialog(context).builder();
                            builder.setTitle("友情提示:开通交易后才可进行此操作");
                            builder.addSheetItem("开通交易", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    if ("none".equals(data)) {
                                        CommonUtils.jumpTo(context, OpenTransactionActivity.class);
                                    } else {
                                        ARouterHelper.build("/activity_trade/account_fund").navigation();
                                    }

                                }
                            });
                            builder.addSheetItem("查看权限", ActionSheetDialog.SheetItemColor.GREY, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", "https://img.example/static/useguide/html/authority.html");
                                    bundle.putString("title", "权限说明");
                                    bundle.putInt("shareType", 4);
                                    CommonUtils.jumpTo(context, WebViewActivity.class, bundle);
                                }
                            });
                            builder.show();
                        }
                    }
                });
            }
        });

        //取消订单
        footerBinding.btnOrderCancel.setTag(section);
        footerBinding.btnOrderCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // userType is passed along, so the same cancel button serves the buyer and the
                // seller. Like the other server actions, success only shows a toast.
                TradeManager.getInstance().cancelTrade(context, mOrderList.get((int)v.getTag()).getOrderId(), userType, new ServerResponseListener<Boolean>() {
                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onSuccess(Boolean obj) {
                        ToastUtil.showToast("取消订单成功！");
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        ToastUtil.showToast("取消订单失败！");
                    }
                });
            }
        });

        //删除订单
        footerBinding.btnOrderDel.setTag(section);
        footerBinding.btnOrderDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting also only shows a toast, and the order stays in mOrderList until the
                // caller reloads it.
                TradeManager.getInstance().deleteTrade(context, mOrderList.get((int)v.getTag()).getOrderId(), new ServerResponseListener<Boolean>() {
                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onSuccess(Boolean obj) {
                        ToastUtil.showToast("删除订单成功");
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        ToastUtil.showToast("删除订单失败");
                    }
                });
            }
        });

        //物流信息
        footerBinding.btnOrderLogisticsInfo.setTag(section);
        footerBinding.btnOrderLogisticsInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("orderId", mOrderList.get((int)v.getTag()).getOrderId());
                CommonUtils.jumpTo(context, LogisticInfoActivity.class, bundle);
            }
        });
        //退款申请
        footerBinding.btnOrderRefund.setTag(section);
        // All four extras come from the same order, read through the tag, so the refund screen
        // starts with the order number, goods status and final price as the refund amount.
        footerBinding.btnOrderRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("orderNo", mOrderList.get((int)v.getTag()).getOrderNo());
                bundle.putString("orderId", mOrderList.get((int)v.getTag()).getOrderId());
                bundle.putString("cargostatus", mOrderList.get((int)v.getTag()).getGoodStatus());
                bundle.putString("refundAmount",mOrderList.get((int)v.getTag()).getFinalPrice());
                CommonUtils.jumpTo(context, RefundActivity.class, bundle);
            }
        });

        //撤销退款
        footerBinding.btnOrderRefundCancel.setTag(section);
        footerBinding.btnOrderRefundCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels the refund by order id and reports only through a toast.
                TradeManager.getInstance().cancelRefund(context, mOrderList.get((int)v.getTag()).getOrderId(), new ServerResponseListener<Boolean>() {
                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onSuccess(Boolean obj) {
                        ToastUtil.showToast("撤销退款成功！");
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        ToastUtil.showToast("撤销退款失败！");
                    }
                });
            }
        });

        //查看详情
        footerBinding.btnOrderView.setTag(section);
        footerBinding.btnOrderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A seller (userType 2) whose order is in "return_apply" or "refund_apply" goes to
                // the audit screen. Every other case fetches the refund detail first. Both paths
                // use getCurrentRejected as the refund identifier.
                if (userType == 2 && (mOrderList.get((int)v.getTag()).getOrderStatus().equals("return_apply") || mOrderList.get((int)v.getTag()).getOrderStatus().equals("refund_apply"))) {
                    Bundle bundle = new Bundle();
                    bundle.putString("rejectedId", mOrderList.get((int)v.getTag()).getCurrentRejected());
                    CommonUtils.jumpTo(context, RefundSellerAuditActivity.class, bundle);
                } else {
                    TradeManager.getInstance().getRefundDetail(context, mOrderList.get((int)v.getTag()).getCurrentRejected(), new ServerResponseListener<RefundDetailInfo>() {
                        @Override
                        public void onError() {

                        }

                        @Override
                        public void onSuccess(RefundDetailInfo obj) {
                            // The detail screen opens only for a non-null result. A failure shows
                            // the server's message.
                            if (obj != null) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("refundDetailInfo", obj);
                                CommonUtils.jumpTo(context, RefundDetailActivity.class, bundle);
                            }
                        }

                        @Override
                        public void onFailed(String code, String message) {
                            ToastUtil.showToast(message);
                        }
                    });
                }
            }
        });
    }


    /**
     * Sets the enabled state of all sixteen footer buttons plus the background and the isTradeTv
     * note. Visibility stays as initBtns left it, so a hidden button stays hidden and a shown one
     * can appear greyed out.
     */
    private void setIsTrade(ItemRecycleOrderFooterBinding footerBinding, boolean isTrade) {
        if (isTrade) {
            // When trading is flagged, the button strip turns #ffe7b3 and every button is
            // disabled, so taps do not reach the listeners attached in initBtnListeners.
            footerBinding.btnLinear.setBackgroundColor(Color.parseColor("#ffe7b3"));
            footerBinding.btnOrderPay.setEnabled(false);
            footerBinding.btnOrderConfirmRev.setEnabled(false);
            footerBinding.btnOrderRefund.setEnabled(false);
            footerBinding.btnOrderRefundCancel.setEnabled(false);
            footerBinding.btnOrderDel.setEnabled(false);
            footerBinding.btnOrderCancel.setEnabled(false);
            footerBinding.btnOrderChat.setEnabled(false);
            footerBinding.btnOrderEditAgreement.setEnabled(false);
            footerBinding.btnOrderLogisticsInfo.setEnabled(false);
            footerBinding.btnOrderConfirm.setEnabled(false);
            footerBinding.btnOrderEdit.setEnabled(false);
            footerBinding.btnOrderDeliver.setEnabled(false);
            footerBinding.btnOrderRefunding.setEnabled(false);
            footerBinding.btnOrderChatBuyer.setEnabled(false);
            footerBinding.btnOrderChatSeller.setEnabled(false);
            footerBinding.btnOrderView.setEnabled(false);
            footerBinding.isTradeTv.setVisibility(View.VISIBLE);
        }else {

            // The else branch restores every value the other branch changes. A recycled footer
            // therefore never keeps the disabled state or background of an earlier order.
            footerBinding.btnLinear.setBackgroundColor(Color.parseColor("#ffffff"));
            footerBinding.btnOrderPay.setEnabled(true);
            footerBinding.btnOrderConfirmRev.setEnabled(true);
            footerBinding.btnOrderRefund.setEnabled(true);
            footerBinding.btnOrderRefundCancel.setEnabled(true);
            footerBinding.btnOrderDel.setEnabled(true);
            footerBinding.btnOrderCancel.setEnabled(true);
            footerBinding.btnOrderChat.setEnabled(true);
            footerBinding.btnOrderEditAgreement.setEnabled(true);
            footerBinding.btnOrderLogisticsInfo.setEnabled(true);
            footerBinding.btnOrderConfirm.setEnabled(true);
            footerBinding.btnOrderEdit.setEnabled(true);
            footerBinding.btnOrderDeliver.setEnabled(true);
            footerBinding.btnOrderRefunding.setEnabled(true);
            footerBinding.btnOrderChatBuyer.setEnabled(true);
            footerBinding.btnOrderChatSeller.setEnabled(true);
            footerBinding.btnOrderView.setEnabled(true);
            footerBinding.isTradeTv.setVisibility(View.GONE);
        }



    }
}
