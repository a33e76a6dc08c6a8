/*
 * Shows a shopping cart as a sectioned list with one header, the product rows and one footer per
 * CartInfo entry, and handles selection, deletion, quantity changes and opening product detail.
 * Checked products are kept in selectedList, and the click handlers only allow products from one
 * section at a time to be selected. Quantity changes and deletions go to CartManager first, and
 * the local model is changed only when the server call succeeds. Changes are reported to the host
 * through SelectChangeListener (selection, quantity and price) and ItemChangeListener (deletion),
 * and then the whole list is redrawn with notifyDataSetChanged.
 */
package com.midarel.trade.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.midarel.lib.data.CacheDataManager;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.ui.widget.AlertDialog;
import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.lib.utils.ui.DialogLoaderHelper;
import com.midarel.manager.trade.CartManager;
import com.midarel.model.trade.CartInfo;
import com.midarel.order.R;
import com.midarel.order.databinding.ItemFooterCartBinding;
import com.midarel.order.databinding.ItemHeaderCartBinding;
import com.midarel.order.databinding.ItemItemCartBinding;
import com.midarel.route.arouter.ARouterHelper;
import com.midarel.trade.ui.adapter.holder.RecycleViewHolder;
import com.midarel.pro.ui.dialog.VerifyPsdDialog;

import java.util.ArrayList;

public class CartRecyclerViewAdapter extends SectionedRecyclerViewAdapter<CartRecyclerViewAdapter.HeaderHolder, CartRecyclerViewAdapter.ItemHolder, RecycleViewHolder> {
    /**
     * Public so the host can read the current selection. Every entry belongs to the same section,
     * because both checker handlers refuse to add items when the first selected entry is not in
     * the clicked section. Entries are removed here when their product is deleted.
     */
    public ArrayList<CartInfo.ProductListInfo> selectedList = new ArrayList<>();    //保存当前选中的item
    private Context mContext;
    private ArrayList<CartInfo> mCartList;
    private SelectChangeListener mSelectChangeListener; //选中状态改变接口
    private ItemChangeListener mItemChangeListener; //购物车商品改变接口
    /**
     * Shared by the minus and plus handlers, which each read the product's current number into it
     * before changing it. Each handler copies it to a final local before the async call, so a
     * later click cannot change the value written back on success.
     */
    private int amount;
    private int mTounchItemPosition;
    private boolean isClick = false;
    /**
     * 创建一个adapter，构造函数，注入数据源
     *
     * @param context
     * @param cartList
     */
    public CartRecyclerViewAdapter(Context context, ArrayList<CartInfo> cartList) {
        // The list is stored by reference, not copied, so the deletions made here also change the
        // caller's list.
        mContext = context;
        mCartList = cartList;
    }

    /**
     * 监听
     */
    public void setSelectChangeListener(SelectChangeListener listener) {
        // Must be set before any checker, quantity or edit action runs, because those handlers
        // call the listener without a null check.
        mSelectChangeListener = listener;
    }

    public void setItemChangeListener(ItemChangeListener listener) {
        // Must be set before a deletion succeeds, because the delete callback calls it without a
        // null check.
        mItemChangeListener = listener;
    }

    @Override
    protected int getSectionCount() {
        // Each CartInfo is one section, and its name in the header is the supplier.
        return mCartList.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        // The section's rows are its product list, so an empty product list produces a header and
        // footer with no rows.
        return mCartList.get(section).getProductList().size();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // Every section gets a footer, which is bound to the same CartInfo as its header.
        return true;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        ItemHeaderCartBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.item_header_cart, parent, false);
        return new CartRecyclerViewAdapter.HeaderHolder(binding);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        ItemItemCartBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.item_item_cart, parent, false);
        return new CartRecyclerViewAdapter.ItemHolder(binding);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(final CartRecyclerViewAdapter.HeaderHolder holder, final int section) {
        final CartInfo headerInfo = mCartList.get(section);
        // Binds the whole CartInfo to the header layout, while the checker image is set by hand
        // below.
        holder.headerBinding.setItem(mCartList.get(section));

        holder.headerBinding.checkerTitle.setOnClickListener(new View.OnClickListener() {     //选择整个供应商店铺商品
            @Override
            public void onClick(View v) {
                if (selectedList.size() > 0) {
                    // With a selection in another section, the click is refused with a toast
                    // saying only one supplier can be ordered from, so selectedList stays within
                    // one section.
                    if (!mCartList.get(section).getProductList().contains(selectedList.get(0))) {
                        DialogLoaderHelper.showToast(mContext, "只能选择一个供应商下单");
                        return;
                    }
                }
                // The selection is rebuilt from scratch. Turning the section on selects all its
                // products, and turning it off leaves selectedList empty. Example: a section with
                // 3 products checked on gives selectedList.size() == 3.
                selectedList.clear();
                headerInfo.setCompanyCheck(!headerInfo.getCompanyCheck());
                if (headerInfo.getCompanyCheck()) {
                    for (int i = 0; i < headerInfo.getProductList().size(); i++) {
                        headerInfo.getProductList().get(i).setCheck(true);
                        selectedList.add(headerInfo.getProductList().get(i));
                    }
                } else {
                    for (int i = 0; i < headerInfo.getProductList().size(); i++) {
                        headerInfo.getProductList().get(i).setCheck(false);
                    }
                }
                // Tells the host the selection changed, so it can recompute totals before the list
                // redraws the checker images from the check flags.
                mSelectChangeListener.onSelectChange();
                notifyDataSetChanged();
            }
        });

        // A no-op listener that takes clicks on the title row, so they do nothing.
        holder.headerBinding.llTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Views are recycled, so both branches set the image explicitly to match companyCheck.
        if (headerInfo.getCompanyCheck()) {
            holder.headerBinding.checkerTitle.setImageDrawable(mContext.getResources().getDrawable(R.drawable.select_on));
        } else {
            holder.headerBinding.checkerTitle.setImageDrawable(mContext.getResources().getDrawable(R.drawable.select_off));
        }

    }

    @Override
    protected void onBindItemViewHolder(CartRecyclerViewAdapter.ItemHolder holder, final int section, final int position) {
        // The product for this row; later code reads the same object again through
        // mCartList.get(section).getProductList().get(position).
        final CartInfo.ProductListInfo item = mCartList.get(section).getProductList().get(position);

        holder.itemBinding.setItem(mCartList.get(section).getProductList().get(position));
        holder.itemBinding.setItemExtra(mCartList.get(section));

        isClick = false;
        // The price field is passed through CommonUtils.int2float for display. Quantity changes
        // later replace the price with the server's response.
        holder.itemBinding.price.setText(CommonUtils.int2float(item.getPrice()));

        // Shows up to the first two normValue entries as "key:value" in the type and color fields,
        // and clears any field with no entry so a recycled row keeps no old text. Example: entries
        // [size=L, color=red] show "size:L" and "color:red", and a single entry leaves color
        // blank.
        if (item.getNormValue() != null) {
            if (item.getNormValue().size() > 1) {
                holder.itemBinding.type.setText(item.getNormValue().get(0).getKey() + ":" + item.getNormValue().get(0).getValue());
                holder.itemBinding.color.setText(item.getNormValue().get(1).getKey() + ":" + item.getNormValue().get(1).getValue());
            } else if (item.getNormValue().size() > 0) {
                holder.itemBinding.type.setText(item.getNormValue().get(0).getKey() + ":" + item.getNormValue().get(0).getValue());
                holder.itemBinding.color.setText("");
            } else {
                holder.itemBinding.type.setText("");
                holder.itemBinding.color.setText("");
            }
        } else {
            holder.itemBinding.type.setText("");
            holder.itemBinding.color.setText("");
        }

        final CartInfo.ProductListInfo info = mCartList.get(section).getProductList().get(position);
        if (info.getProductImage() != null) {
            // A product is treated as private when isPrivate is "1" and either no company id is
            // cached or the cached id differs from this section's company id. Its image is then
            // blurred and the imgPri marker is shown. Otherwise the normal image is loaded.
            if (info.getIsPrivate().equals("1")&&(CommonUtils.isBlank(CacheDataManager.getInstance().getCompanyId())||!(mCartList.get(section).getCompanyId().equals(CacheDataManager.getInstance().getCompanyId())))) {
                holder.itemBinding.imgPri.setVisibility(View.VISIBLE);
                ImageLoaderHelper.displayImageFromURLBlur(info.getProductImage(), holder.itemBinding.image);
            }else{
                holder.itemBinding.imgPri.setVisibility(View.GONE);
                ImageLoaderHelper.displayImageFromURL(info.getProductImage(), holder.itemBinding.image);
            }
        } else {
            holder.itemBinding.imgPri.setVisibility(View.GONE);
            ImageLoaderHelper.displayImageFromURL(mCartList.get(section).getProductList().get(position).getProductImage(), holder.itemBinding.image);
        }

        // Sets the check flag on a product that is in selectedList, so the checker image chosen at
        // the end of this method matches the selection.
        for (int i = 0; i < selectedList.size(); i++) {
            if (selectedList.contains(mCartList.get(section).getProductList().get(position))) {
                mCartList.get(section).getProductList().get(position).setCheck(true);
            }
        }

        holder.itemBinding.checkerItem.setOnClickListener(new View.OnClickListener() {     //选择单个商品
            @Override
            public void onClick(View v) {
                // Same one-section guard as the header checker: a selection from another section
                // blocks the click.
                if (selectedList.size() > 0) {
                    if (!mCartList.get(section).getProductList().contains(selectedList.get(0))) {
                        DialogLoaderHelper.showToast(mContext, "只能选择一个供应商下单");
                        return;
                    }
                }
                // Toggles the product's membership in selectedList together with its check flag,
                // so the two stay in step.
                if (selectedList.contains(mCartList.get(section).getProductList().get(position))) {
                    selectedList.remove(mCartList.get(section).getProductList().get(position));
                    mCartList.get(section).getProductList().get(position).setCheck(false);
                } else {
                    selectedList.add(mCartList.get(section).getProductList().get(position));
                    mCartList.get(section).getProductList().get(position).setCheck(true);
                }

                // Because selectedList only holds products from this section, matching sizes means
                // every product in the section is selected, and the header checker turns on.
                // Example: 2 of 3 selected gives false, 3 of 3 gives true.
                if (selectedList.size() == mCartList.get(section).getProductList().size()) {
                    mCartList.get(section).setCompanyCheck(true);
                } else {
                    mCartList.get(section).setCompanyCheck(false);
                }
                mSelectChangeListener.onSelectChange();
                notifyDataSetChanged();
            }
        });

        holder.itemBinding.rlItem.setOnClickListener(new View.OnClickListener() {    //跳转至商品详情页
            @Override
            public void onClick(View v) {
                // For a product treated as private (the same rule as for the blurred image), the
                // detail page opens only through the VerifyPsdDialog's positive action. Other
                // products open the detail page directly with the product id under the key "id".
                if (info.getIsPrivate().equals("1") && (CommonUtils.isBlank(CacheDataManager.getInstance().getCompanyId()) || !(mCartList.get(section).getCompanyId().equals(CacheDataManager.getInstance().getCompanyId())))) {
                    new VerifyPsdDialog(mContext,mCartList.get(section).getCompName(),mCartList.get(section).getCompanyId())
                            .builder().setPositionListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id",info.getProductId());
                            ARouterHelper.build("/activity_product/detail")
                                    .with(bundle).navigation();
                            // After that action the product is marked non-private locally, and the
                            // refresh then shows its image unblurred and hides the marker.
                            info.setIsPrivate("0");
                            notifyDataSetChanged();
                        }
                    }).show();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id",info.getProductId());
                    ARouterHelper.build("/activity_product/detail")
                            .with(bundle).navigation();

                }

            }
        });
        holder.itemBinding.rlItem.setOnLongClickListener(new View.OnLongClickListener() {     //长按删除该商品
            @Override
            public boolean onLongClick(View v) {
                new AlertDialog(mContext).builder().setMsg("是否删除该商品？")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The item is removed on the server by cartId, and local state
                                // changes only when the response is true.
                                CartManager.getInstance().removeCartItem(mContext, mCartList.get(section).getProductList().get(position).getCartId(), new ServerResponseListener<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean response) {
                                        if (response) {
                                            selectedList.remove(mCartList.get(section).getProductList().get(position));
                                            // The last product of a section removes the whole
                                            // CartInfo, so no section is left with a header and
                                            // footer but no rows.
                                            if (mCartList.get(section).getProductList().size() > 1) {
                                                mCartList.get(section).getProductList().remove(mCartList.get(section).getProductList().get(position));
                                            } else {
                                                mCartList.remove(mCartList.get(section));
                                            }
                                            // Reports the deletion before the redraw so the host
                                            // can update its own views.
                                            mItemChangeListener.onItemChange();
                                            notifyDataSetChanged();
                                        }
                                    }

                                     @Override
                                        public void onFailed(String errorCode, String errorMessage) {
                                            // A server failure only shows its message, and the
                                            // cart is left as it was.
                                            ToastUtil.showToast(errorMessage);
                                        }

                                    @Override
                                    public void onError() {

                                    }
                                });
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
                // Returning true consumes the long press, so the normal click that opens the
                // detail page does not also fire.
                return true;
            }
        });

        holder.itemBinding.skuSub.setOnClickListener(new View.OnClickListener() {   //单个商品减少数量

            @Override
            public void onClick(View v) {
                // The minimum order number is taken from getMinimum, and a blank value counts as
                // 1.
                final int Minimum = Integer.valueOf(CommonUtils.isBlank(item.getMinimum()) ? "1" : item.getMinimum());//起批数为空时按1处理
                amount = Integer.valueOf(mCartList.get(section).getProductList().get(position).getProductNumber());

                amount--;
                // Clamps to the minimum but still sends the update. Example: number 3 and minimum
                // 3 gives 2, which is raised back to 3, a toast is shown, and 3 is submitted.
                if ( amount < Minimum) {
                    amount = Minimum;
                    DialogLoaderHelper.showToast(mContext, "小于最小起批数量");
                }

                final int finalAmount = amount;
                CartManager.getInstance().updateCartItem(mContext, mCartList.get(section).getProductList().get(position).getProductId(),
                        mCartList.get(section).getProductList().get(position).getCartId(),
                        amount+"",
                        new ServerResponseListener<String>() {
                            @Override
                            public void onSuccess(String response) {

                                // The response is the new price string. A blank response leaves
                                // both the number and the price unchanged.
                                if (CommonUtils.isNotBlank(response)) {
                                    mCartList.get(section).getProductList().get(position).setProductNumber(finalAmount  + "");
                                    item.setPrice(response);
                                    mSelectChangeListener.onSelectChange();
                                    notifyDataSetChanged();
                                }

                            }

                            @Override
                            public void onFailed(String errorCode, String errorMessage) {
                                ToastUtil.showToast(errorMessage);
                            }

                            @Override
                            public void onError() {

                            }
                        });

            }
        });
        holder.itemBinding.skuPlus.setOnClickListener(new View.OnClickListener() {   //单个商品增加数量
            @Override
            public void onClick(View v) {
                // normNum is used as the stock limit for the increase.
                final int Num = Integer.valueOf(item.getNormNum());
                amount = Integer.valueOf(mCartList.get(section).getProductList().get(position).getProductNumber());
                amount++;

                // Example: number 5 with normNum 5 gives 6, which is clamped to 5 with a stock
                // toast, and 5 is still submitted.
                if (amount > Num) {
                    amount = Num;
                    DialogLoaderHelper.showToast(mContext, item.getProductName() + "的数量超出了库存数");
                }
                final int finalAmount = amount;
                CartManager.getInstance().updateCartItem(mContext, mCartList.get(section).getProductList().get(position).getProductId(),
                        mCartList.get(section).getProductList().get(position).getCartId(),
                        amount +"",
                        new ServerResponseListener<String>() {
                            @Override
                            public void onSuccess(String response) {
                                if (CommonUtils.isNotBlank(response)) {
                                    mCartList.get(section).getProductList().get(position).setProductNumber(finalAmount + "");
                                    item.setPrice(response);
                                    mSelectChangeListener.onSelectChange();
                                    notifyDataSetChanged();
                                }

                            }

                            @Override
                            public void onFailed(String errorCode, String errorMessage) {
                                ToastUtil.showToast(errorMessage);
                            }

                            @Override
                            public void onError() {

                            }
                        });
            }
        });
        holder.itemBinding.skuAmount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                v.getText().toString();
                final int Num = Integer.valueOf(item.getNormNum());
                // An empty field is left alone. Integer.valueOf throws NumberFormatException when
                // the field is not a plain integer. The same applies to normNum and minimum.
                if (CommonUtils.isBlank(v.getText().toString())) {
                    return false;
                }
                final int    number = Integer.valueOf(v.getText().toString());
                // 超出库存时按库存数提交
                int amount = Num;
                if (number > Num) {
                    DialogLoaderHelper.showToast(mContext, item.getProductName() + "的数量超出了库存数");
                } else if (number < Integer.valueOf(CommonUtils.isBlank(item.getMinimum()) ? "1" : item.getMinimum())) {
                    amount = Integer.valueOf(CommonUtils.isBlank(item.getMinimum()) ? "1" : item.getMinimum());
                } else {
                    amount = number;
                }
                final int finalNum = amount;
                CartManager.getInstance().updateCartItem(mContext, item.getProductId(),
                        item.getCartId(), amount + "",

                        new ServerResponseListener<String>() {
                            @Override
                            public void onSuccess(String price) {
                                if (CommonUtils.isNotBlank(price)) {
                                    // Unlike the buttons, success updates the model and writes
                                    // only the price view of this holder, without calling
                                    // notifyDataSetChanged.
                                    item.setProductNumber(finalNum + "");
                                    item.setPrice(price);
                                    holder.itemBinding.price.setText(CommonUtils.int2float(item.getPrice()));
                                    mSelectChangeListener.onSelectChange();
                                }
                            }

                            @Override
                            public void onFailed(String errorCode, String errorMessage) {
                                ToastUtil.showToast(errorMessage);
                            }

                            @Override
                            public void onError() {

                            }
                        });

                // Returning false leaves the editor action unconsumed, so the field's default
                // handling still runs.
                return false;
            }
        });
        // Chosen after the selectedList pass above, so a product in the selection shows as
        // checked.
        if (mCartList.get(section).getProductList().get(position).getCheck()) {
            holder.itemBinding.checkerItem.setImageDrawable(mContext.getResources().getDrawable(R.drawable.select_on));
        } else {
            holder.itemBinding.checkerItem.setImageDrawable(mContext.getResources().getDrawable(R.drawable.select_off));
        }

    }

    @Override
    protected RecycleViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        ItemFooterCartBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.item_footer_cart, parent, false);
        // The footer uses the generic RecycleViewHolder, which carries the binding so the bind
        // step can reach it.
        RecycleViewHolder holder = new RecycleViewHolder(binding.getRoot());
        holder.setBinding(binding);
        return holder;
    }

    /**
     * The cast relies on onCreateSectionFooterViewHolder having stored an ItemFooterCartBinding in
     * the holder.
     */
    @Override
    protected void onBindSectionFooterViewHolder(RecycleViewHolder holder, int section) {
        ((ItemFooterCartBinding) holder.getBinding()).setItem(mCartList.get(section));
    }

    /**
     * 自定义ViewHolder
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {
        /**
         * Read directly by the outer adapter's bind method, which is allowed because HeaderHolder
         * is an inner class.
         */
        private ItemHeaderCartBinding headerBinding;

        public HeaderHolder(ItemHeaderCartBinding binding) {
            super(binding.getRoot());
            headerBinding = binding;
        }
    }

    /**
     * 商品项ViewHolder
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        /**
         * Read directly by onBindItemViewHolder and its listeners to set text, images and click
         * handlers.
         */
        private ItemItemCartBinding itemBinding;

        public ItemHolder(ItemItemCartBinding binding) {
            super(binding.getRoot());
            itemBinding = binding;
        }
    }

    /**
     * 选中状态改变接口
     */
    public interface SelectChangeListener {
        /**
         * Called after selection toggles and after successful quantity or price updates.
         */
        void onSelectChange();
    }

    /**
     * 子项删除改变接口
     */
    public interface ItemChangeListener {
        /**
         * Called after a product is deleted from the server and from the local list.
         */
        void onItemChange();
    }

}
