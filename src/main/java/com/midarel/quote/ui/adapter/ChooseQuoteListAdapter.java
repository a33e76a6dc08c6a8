/*
 * Lists MyProductInfo products for choosing one to quote, using one inflated row per product. Each
 * row shows the image, name, up to two property lines, and a price with currency symbol and unit.
 * getView binds those fields and wires the row's select button. A select click on a non-private
 * product records its id, displayed price text and unit in the adapter, then calls the
 * OnSelectClickListener, which can read them through getId, getPrice and getUnit. Private products
 * (isPrivate "1") get the img_pri marker, a blurred image and a grey select button that only shows
 * a toast.
 */
package com.midarel.quote.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.utils.ui.DialogLoaderHelper;
import com.midarel.model.product.MyProductInfo;
import com.midarel.trade.R;

import java.util.ArrayList;

public class ChooseQuoteListAdapter extends BaseAdapter {
    /**
     * Must be set before a non-private select button is clicked, because the click handler calls
     * it directly.
     */
    private OnSelectClickListener mOnSelectClickLitener;
    private Context mContext;
    private String id = "";
    private String price = "";
    /**
     * Set only by a select click, from the product's unit, which may be null or empty.
     */
    private String unit = "";
    private ArrayList<MyProductInfo> mList;

    public void setOnSelectClickLitener(OnSelectClickListener onSelectClickLitener) {
        this.mOnSelectClickLitener = onSelectClickLitener;
    }

    public String getId() {
        return this.id;
    }

    public String getPrice() {
        return this.price;
    }

    public String getUnit() {
        return this.unit;
    }

    public ChooseQuoteListAdapter(Context mContext, ArrayList<MyProductInfo> arraylist) {
        this.mContext = mContext;
        this.mList = arraylist;
    }

    public int getCount() {
        return this.mList.size();
    }

    public long getItemId(int i) {
        return this.mList.size();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final MyProductInfo production;
        ViewHolder vh = null;
        if (convertView == null) {
            // Inflated with a null parent, so the row takes its size from the list's default
            // layout params.
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.quote_item_list_product, null);
        }
        Object gridHolder = convertView.getTag();
        if (gridHolder != null) {
            vh = (ViewHolder) gridHolder;
        }
        // With no holder on the row, every child view is looked up again by id.
        if (vh == null) {
            vh = new ViewHolder();
            vh.priceUnitTv = (TextView) convertView.findViewById(R.id.price_unit);
            vh.image = (ImageView) convertView.findViewById(R.id.production_image);
            vh.imgPri = (ImageView) convertView.findViewById(R.id.img_pri);
            vh.productName = (TextView) convertView.findViewById(R.id.production_description);
            vh.subDes1 = (TextView) convertView.findViewById(R.id.sub_des1);
            vh.subDes2 = (TextView) convertView.findViewById(R.id.sub_des2);
            vh.priceSymbolTv = (TextView) convertView.findViewById(R.id.symbol_tv);
            vh.price = (TextView) convertView.findViewById(R.id.price);
            vh.select = (TextView) convertView.findViewById(R.id.tv_select);
        }
        production = this.mList.get(position);
        // Private products show the marker and a blurred original image; with no image object an
        // empty URL leaves only the pro_load_img placeholder.
        if (production.getProductImage() != null) {
            if (this.mList.get(position).getIsPrivate().equals("1")) {
                vh.imgPri.setVisibility(View.VISIBLE);
                ImageLoaderHelper.displayImageFromURLBlur(production.getProductImage().getOriginalImageUrl(), vh.image);
            } else {
                vh.imgPri.setVisibility(View.GONE);
                ImageLoaderHelper.displayImage(this.mContext, production.getProductImage().getOriginalImageUrl(), vh.image, R.drawable.pro_load_img);
            }
        } else {
            vh.imgPri.setVisibility(View.GONE);
            ImageLoaderHelper.displayImage(this.mContext, "", vh.image, R.drawable.pro_load_img);
        }
        vh.productName.setText(production.getProductName());
        // Shows at most the first two property strings: null or empty clears both lines, one entry
        // fills only the first line, and any entries after the second are not shown.
        if (production.getPropList() == null || production.getPropList().isEmpty()) {
            vh.subDes1.setText("");
            vh.subDes2.setText("");
        } else if (production.getPropList().size() == 1) {
            vh.subDes1.setText((CharSequence) production.getPropList().get(0));
            vh.subDes2.setText("");
        } else {
            vh.subDes1.setText((CharSequence) production.getPropList().get(0));
            vh.subDes2.setText((CharSequence) production.getPropList().get(1));
        }
        // Compared against the raw price string. A 面议 price is shown as is, with no currency
        // symbol and no unit suffix.
        if ("面议".equals(production.getPrice())) {
            vh.priceUnitTv.setText("");
            vh.price.setText(production.getPrice());
            vh.priceSymbolTv.setText("");
        } else {
            // A non-empty unit becomes a suffix, so unit 米 is shown as " 元/米"; a null or empty
            // unit leaves the suffix blank.
            if (production.getProductUnit() == null || production.getProductUnit().isEmpty()) {
                vh.priceUnitTv.setText("");
            } else {
                vh.priceUnitTv.setText(" 元/" + production.getProductUnit());
            }
            vh.price.setText(production.getPrice());
            vh.priceSymbolTv.setText(mContext.getString(R.string.purchase_price_sig));
            this.price = production.getPrice();
        }
        this.id = production.getProductId();
        // Final copy so the anonymous click listener can read the row's price view.
        final ViewHolder finalVh = vh;
        // Both branches install a new listener, so a recycled row never keeps the previous
        // product's handler.
        if (production.getIsPrivate().equals("1")) {
            vh.select.setTextColor(Color.parseColor("#999999"));
            vh.select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogLoaderHelper.showToast(mContext, "不能选择私密产品报价");
                }
            });
        } else {
            vh.select.setTextColor(Color.parseColor("#00a5ee"));
            vh.select.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ChooseQuoteListAdapter.this.id = production.getProductId();
                    // Taken from the price view, so for a 面议 row the stored price is 面议 itself.
                    ChooseQuoteListAdapter.this.price = finalVh.price.getText().toString();
                    ChooseQuoteListAdapter.this.unit = production.getProductUnit();
                    ChooseQuoteListAdapter.this.mOnSelectClickLitener.OnSelectClick();
                }
            });
        }
        return convertView;
    }

    public Object getItem(int i) {
        // Always null; row data is reached only through mList by position.
        return null;
    }

    /**
     * Caches the row's child views, one field per view id looked up in getView.
     */
    class ViewHolder {
        ImageView image;
        ImageView imgPri;
        TextView price;
        TextView priceSymbolTv;
        TextView priceUnitTv;
        TextView productName;
        TextView select;
        TextView subDes1;
        TextView subDes2;

        ViewHolder() {
        }
    }

    /**
     * Takes no arguments; the handler pulls the chosen id, price and unit through the adapter's
     * getters.
     */
    public interface OnSelectClickListener {
        void OnSelectClick();
    }
}
