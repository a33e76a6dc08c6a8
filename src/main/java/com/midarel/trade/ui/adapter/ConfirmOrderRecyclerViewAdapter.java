/*
 * Renders an order-confirmation list grouped by cart: each CartListInfo is a section with a header
 * row, and each of its products is an item row, with no footers. Header rows hand the whole cart
 * to their binding. Item rows fill in price, up to two spec lines and a product image, which is
 * blurred for private products unless the cached company id matches the cart's company. Clicking
 * an item opens the product detail route, first through a password dialog when the product is
 * private to another company. After navigating, the product is marked not private and every row is
 * rebound, so its image and later clicks are no longer gated.
 */
package com.midarel.trade.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.midarel.lib.data.CacheDataManager;
import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.model.trade.ConfirmOrderInfo;
import com.midarel.order.R;
import com.midarel.order.databinding.ItemOrderHeaderCartBinding;
import com.midarel.order.databinding.ItemOrderItemCartBinding;
import com.midarel.route.arouter.ARouterHelper;
import com.midarel.trade.ui.adapter.holder.RecycleViewHolder;
import com.midarel.pro.ui.dialog.VerifyPsdDialog;

import java.util.List;

/**
 * All three holder types are RecycleViewHolder, which carries a data binding that each bind method
 * casts back to the layout-specific binding type.
 */
public class ConfirmOrderRecyclerViewAdapter extends SectionedRecyclerViewAdapter<RecycleViewHolder, RecycleViewHolder, RecycleViewHolder> {
    private Context mContext;
    /**
     * Held by reference, not copied. The section index selects a cart and the item position
     * selects a product inside that cart's product list.
     */
    private List<ConfirmOrderInfo.CartListInfo> mCartOrderList;
    private int amount = 1;

    public ConfirmOrderRecyclerViewAdapter(Context context, List<ConfirmOrderInfo.CartListInfo> orderList) {
        mContext = context;
        mCartOrderList = orderList;
    }

    @Override
    protected int getSectionCount() {
        // One section per cart, so an empty list yields no rows at all.
        return mCartOrderList.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        // Each cart's product list must be non-null, because its size is read directly here.
        return mCartOrderList.get(section).getProductList().size();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // No section has a footer, which matches the footer factory returning null and the empty
        // footer binder below.
        return false;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent's context and not attached, since RecyclerView attaches item
        // views itself.
        ItemOrderHeaderCartBinding working = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_order_header_cart, parent, false);
        RecycleViewHolder holder = new RecycleViewHolder(working.getRoot());
        // The holder keeps the binding so onBindSectionHeaderViewHolder can cast it to
        // ItemOrderHeaderCartBinding.
        holder.setBinding(working);
        return holder;
    }

    @Override
    protected RecycleViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        ItemOrderItemCartBinding working = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_order_item_cart, parent, false);
        RecycleViewHolder holder = new RecycleViewHolder(working.getRoot());
        holder.setBinding(working);
        return holder;
    }

    @Override
    protected void onBindSectionHeaderViewHolder(RecycleViewHolder holder, final int section) {
        final ConfirmOrderInfo.CartListInfo cartListInfo = mCartOrderList.get(section);
        final ItemOrderHeaderCartBinding headerWorking = (ItemOrderHeaderCartBinding) holder.getBinding();
        // The header layout reads its fields from the whole cart object, not from individual
        // values set here.
        headerWorking.setItem(mCartOrderList.get(section));
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecycleViewHolder holder, int section) {

    }

    @Override
    protected void onBindItemViewHolder(RecycleViewHolder holder, final int section, final int position) {
        final ConfirmOrderInfo.CartListInfo cartListInfo = mCartOrderList.get(section);
        final ConfirmOrderInfo.CartListInfo.ProductListInfo temp = mCartOrderList.get(section).getProductList().get(position);
        ItemOrderItemCartBinding itemWorking = (ItemOrderItemCartBinding) holder.getBinding();
        // The integer price is passed through CommonUtils.int2float before display.
        itemWorking.price.setText(CommonUtils.int2float(temp.getPrice()));
        // The first spec entry goes to type and the second to color as "key:value", for example
        // key "Size" and value "L" give "Size:L". With a single entry only type is written, and
        // with a null or empty list neither view is set here.
        if(temp.getNormValue()!=null){
            if(temp.getNormValue().size()>1){
                itemWorking.type.setText(temp.getNormValue().get(0).getKey()+":"+temp.getNormValue().get(0).getValue());
                itemWorking.color.setText(temp.getNormValue().get(1).getKey()+":"+temp.getNormValue().get(1).getValue());
            }else if(temp.getNormValue().size()>0){
                itemWorking.type.setText(temp.getNormValue().get(0).getKey()+":"+temp.getNormValue().get(0).getValue());
            }

        }

        // Private products are shown blurred unless they belong to the current company
        if ("1".equalsIgnoreCase(temp.getIsPrivate())) {
            // The cart's company id must be non-null whenever the cached id is not blank, because
            // equals is called on it.
            if (!CommonUtils.isBlank(CacheDataManager.getInstance().getCompanyId()) && cartListInfo.getCompanyId().equals(CacheDataManager.getInstance().getCompanyId())) {
                ImageLoaderHelper.displayImageFromURL(temp.getProductImage(), itemWorking.image);
            } else {
                ImageLoaderHelper.displayImageFromURLBlur(temp.getProductImage(), itemWorking.image);
            }
        } else {
            ImageLoaderHelper.displayImageFromURL(temp.getProductImage(), itemWorking.image);
        }
        // This passes the same product object as temp to the layout binding.
        itemWorking.setItem(cartListInfo.getProductList().get(position));
        itemWorking.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This gate mirrors the image check but matches "1" exactly rather than ignoring
                // case.
                if("1".equals(temp.getIsPrivate())&&(CommonUtils.isBlank(CacheDataManager.getInstance().getCompanyId()) || !cartListInfo.getCompanyId().equals(CacheDataManager.getInstance().getCompanyId()))){
                    // Navigation happens only in the dialog's positive listener, so dismissing the
                    // dialog leaves the product private and its image blurred.
                    new VerifyPsdDialog(mContext,cartListInfo.getCompName(),cartListInfo.getCompanyId()).builder().setPositionListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", temp.getProductId());
                            ARouterHelper.build("/activity_product/detail").with(bundle).navigation();
                            // Clearing the flag and rebinding all rows makes this product's image
                            // load unblurred and lets later clicks skip the dialog.
                            temp.setIsPrivate("0");
                            notifyDataSetChanged();
                        }
                    }).show();
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", temp.getProductId());
                    ARouterHelper.build("/activity_product/detail").with(bundle).navigation();
                    // This is the same unlocking step as on the verified path, applied here to
                    // public or same-company products, where it has no visible effect beyond a
                    // full rebind.
                    temp.setIsPrivate("0");
                    notifyDataSetChanged();
                }
            }
        });

        itemWorking.rlItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                    // Returning false leaves the long press unconsumed, so it is not handled here.
                    return false;
            }
        });
    }

    /**
     * Writes amount as text and puts the cursor after it, so an amount of 12 gives text "12" with
     * the selection at 2.
     */
    private void setAmount(EditText view) {
        view.setText(amount + "");
        view.setSelection((amount + "").length());
    }

}
