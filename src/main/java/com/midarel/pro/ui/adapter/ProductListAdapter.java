package com.midarel.pro.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midarel.lib.data.CacheDataManager;
import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.model.product.ProductInfo;
import com.midarel.model.product.Property;
import com.midarel.pro.R;
import com.midarel.pro.ui.dialog.VerifyPsdDialog;
import com.midarel.route.arouter.ARouterHelper;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Renders products as list rows and handles their clicks. Each row shows the image, blurred with a
 * private marker when the product is private and not owned by the cached company, along with the
 * title, up to two "key:value" parameters, and the price with a currency symbol and unit, or the
 * bare price when it is "面议". On click, an accessible product opens the detail route with its id.
 * A private product first shows VerifyPsdDialog, whose positive listener navigates, marks the
 * product public and redraws the list. The same access rule is checked in both getView and
 * onItemClick.
 */
public class ProductListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private ArrayList<ProductInfo> mProductionList;
    private Context mContext;
    private boolean isHasAdv = false;

    public ProductListAdapter(Context ctx, ArrayList<ProductInfo> production) {
        mProductionList = production;
        mContext = ctx;
    }

    public ProductListAdapter(Context ctx, ArrayList<ProductInfo> production, boolean isHasAdv) {
        mProductionList = production;
        mContext = ctx;
        this.isHasAdv = isHasAdv;
    }

    @Override
    public int getCount() {
        return mProductionList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return mProductionList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            // The view is inflated without a parent, so root-level layout parameters from XML are
            // not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_pro, null);
        }
        ViewHolder holder = null;
        Object tag = convertView.getTag();
        if (tag != null) {
            holder = (ViewHolder) tag;
        }
        if (holder == null) {
            holder = new ViewHolder();
            holder.priceUnitTv = (TextView) convertView.findViewById(R.id.price_unit);
            holder.image = (ImageView) convertView.findViewById(R.id.production_image);
            holder.imgPri = convertView.findViewById(R.id.img_pri);
            holder.productName = (TextView) convertView.findViewById(R.id.production_description);
            holder.subDes1 = (TextView) convertView.findViewById(R.id.sub_des1);
            holder.subDes2 = (TextView) convertView.findViewById(R.id.sub_des2);
            holder.priceSymbolTv = (TextView) convertView.findViewById(R.id.symbol_tv);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.advTv = (TextView) convertView.findViewById(R.id.adv_tv);
        }

        ProductInfo info = mProductionList.get(position);

        // The ad badge needs both a product flag of "1" and an adapter built with isHasAdv;
        // getIsAdv must not be null.
        if (info.getIsAdv().equals("1") && isHasAdv) {
            holder.advTv.setVisibility(View.VISIBLE);
        } else {
            holder.advTv.setVisibility(View.GONE);
        }

        if (info.getImg() != null) {
            // equals is called on getIsPrivate itself, so here a null private flag throws instead
            // of counting as public.
            if (!mProductionList.get(position).getIsPrivate().equals("1") ||
                    (!CommonUtils.isBlank(CacheDataManager.getInstance().getCompanyId())
                            && mProductionList.get(position).getCompanyId().equals(CacheDataManager.getInstance().getCompanyId()))) {
                holder.imgPri.setVisibility(View.GONE);
                ImageLoaderHelper.displayImage(mContext, info.getImg().getOrigin(), holder.image, R.drawable.pro_icon_pro_load_img);
            } else {
                holder.imgPri.setVisibility(View.VISIBLE);
                ImageLoaderHelper.displayImageFromURLBlur(info.getImg().getOrigin(), holder.image);
            }
        } else {
            holder.imgPri.setVisibility(View.GONE);
            ImageLoaderHelper.displayImage(mContext, "", holder.image, R.drawable.pro_icon_pro_load_img);
        }
        holder.productName.setText(info.getTitle());

        ArrayList<Property> params = info.getParams();

        if (params == null) {
            holder.subDes1.setText("");
            holder.subDes2.setText("");
        } else {
            // Null entries are removed in place from the product's own params list, so the
            // ProductInfo is changed and later binds find no nulls.
            Iterator<Property> iterator = params.iterator();
            while (iterator.hasNext()) {
                Property next = iterator.next();
                if (next == null) {
                    iterator.remove();
                }
            }
            // Only the first two parameters are shown. For example, [color:red, size:L,
            // weight:2kg] gives "color:red" and "size:L", and weight is dropped.
            if (params.isEmpty()) {
                holder.subDes1.setText("");
                holder.subDes2.setText("");
            } else if (params.size() == 1) {
                holder.subDes1.setText(params.get(0).getKey() + ":" + params.get(0).getValue());
                holder.subDes2.setText("");
            } else {
                holder.subDes1.setText(params.get(0).getKey() + ":" + params.get(0).getValue());
                holder.subDes2.setText(params.get(1).getKey() + ":" + params.get(1).getValue());
            }
        }


        // For a negotiable price the symbol and unit are blanked and the literal text is shown in
        // the price view.
        if (info.getPrice().equals("面议")) {
            holder.priceUnitTv.setText("");
            holder.price.setText(info.getPrice());
            holder.priceSymbolTv.setText("");
        } else {
            if (info.getUnit() == null || info.getUnit().isEmpty()) {
                holder.priceUnitTv.setText("");
            } else {
                // The unit gets a leading space and the "元/" prefix, so "kg" shows as " 元/kg".
                holder.priceUnitTv.setText(" 元/" + info.getUnit());
            }
            holder.price.setText(info.getPrice());
            holder.priceSymbolTv.setText(mContext.getString(R.string.price_sig));
        }
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // One is subtracted from the clicked position, so list position 0 maps to no product and
        // row 1 maps to item 0.
        final ProductInfo info = mProductionList.get(position - 1);
        // This is the same access rule as getView: the product is not private, or the cached
        // company id is non-blank and matches its company.
        if (!info.getIsPrivate().equals("1") ||
                (!CommonUtils.isBlank(CacheDataManager.getInstance().getCompanyId())
                        && info.getCompanyId().equals(CacheDataManager.getInstance().getCompanyId()))) {
            Bundle bundle = new Bundle();
            bundle.putString("id", info.getId());
            ARouterHelper.build("/activity_product/detail").with(bundle).navigation();
        } else {
            // The dialog receives the product's company name and id.
            VerifyPsdDialog dialog = new VerifyPsdDialog(mContext, info.getCompanyName(), info.getCompanyId());
            dialog.builder()
                    .setPositionListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", info.getId());
                            ARouterHelper.build("/activity_product/detail").with(bundle).navigation();
                            info.setIsPrivate("0");
                            ProductListAdapter.this.notifyDataSetChanged();

                        }
                    })
                    .show();
        }
    }

    class ViewHolder {
        TextView priceUnitTv;
        ImageView image;
        ImageView imgPri;
        TextView productName;
        TextView subDes1, subDes2;
        TextView priceSymbolTv;
        TextView price;
        TextView advTv;

    }
}
