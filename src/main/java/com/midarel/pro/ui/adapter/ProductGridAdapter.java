package com.midarel.pro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midarel.lib.data.CacheDataManager;
import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.model.product.ProductInfo;
import com.midarel.pro.R;

import java.util.ArrayList;

/**
 * Renders products as grid cells. Each cell shows a square image at half the screen width, the
 * title, the price and unit, and an optional ad badge. A private product's image is blurred and a
 * private marker is shown, unless the cached company id is non-blank and equals the product's
 * company id. isSelectMode is stored and exposed through its getter and setter but is not read
 * inside the adapter. The list is held by reference, so the caller changes it and then notifies
 * the adapter.
 */
public class ProductGridAdapter extends BaseAdapter {

    private ArrayList<ProductInfo> mProductionList;
    private Context mContext;
    private boolean isSelectMode;
    /**
     * Only the three-argument constructor sets this flag; with the default false, the ad badge
     * never shows.
     */
    private boolean isHasAdv = false;

    public ProductGridAdapter(Context context, ArrayList<ProductInfo> production) {
        mProductionList = production;
        mContext = context;
        isSelectMode = false;
    }

    public ProductGridAdapter(Context context, ArrayList<ProductInfo> production, boolean isHasAdv) {
        mProductionList = production;
        mContext = context;
        isSelectMode = false;
        this.isHasAdv = isHasAdv;
    }

    public void setSelectMode(boolean selectMode) {
        isSelectMode = selectMode;
    }

    public boolean isSelectMode() {
        return isSelectMode;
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
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grid_pro, viewGroup, false);
            // The image frame is a square of half the screen width; for example, a 1080px screen
            // gives 540 by 540. The size is set only when a view is first inflated, and recycled
            // views keep it.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(CommonUtils.getScreenWidth() / 2, CommonUtils.getScreenWidth() / 2);
            convertView.findViewById(R.id.img_frame).setLayoutParams(param);
        }

        ViewHolder holder = null;
        Object tag = convertView.getTag();
        if (tag != null) {
            holder = (ViewHolder) tag;
        }
        if (holder == null) {
            holder = new ViewHolder();
            holder.image = convertView.findViewById(R.id.img);
            holder.imgPri = convertView.findViewById(R.id.img_pri);
            holder.productName = (TextView) convertView.findViewById(R.id.name);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.unit = (TextView) convertView.findViewById(R.id.unit);
            holder.unit_yuan = (TextView) convertView.findViewById(R.id.unit_yuan);
            holder.advTv = (TextView) convertView.findViewById(R.id.adv_tv);
        }
        ProductInfo info = mProductionList.get(i);

        // The badge shows only when the product's flag is "1" and the adapter was built with
        // isHasAdv. getIsAdv must not be null, because equals is called on it.
        if (info.getIsAdv().equals("1") && isHasAdv) {
            holder.advTv.setVisibility(View.VISIBLE);
        } else {
            holder.advTv.setVisibility(View.GONE);
        }


        if (info.getImg() != null) {
            // The image is shown clearly when the product is not flagged "1" as private, or when
            // the cached company id is non-blank and matches the product's. "1".equals lets a null
            // private flag count as public, but the company comparison needs a non-null product
            // company id.
            if (!"1".equals(info.getIsPrivate()) ||
                    (!CommonUtils.isBlank(CacheDataManager.getInstance().getCompanyId())
                            && info.getCompanyId().equals(CacheDataManager.getInstance().getCompanyId()))) {
                holder.imgPri.setVisibility(View.GONE);
                ImageLoaderHelper.displayImage(mContext, info.getImg().getOrigin(), holder.image, R.drawable.pro_icon_pro_load_img);
            } else {
                holder.imgPri.setVisibility(View.VISIBLE);
                ImageLoaderHelper.displayImageFromURLBlur(info.getImg().getOrigin(), holder.image);
            }
        } else {
            holder.imgPri.setVisibility(View.GONE);
            // A product with no image gets an empty URL, so only the loading placeholder drawable
            // is shown.
            ImageLoaderHelper.displayImage(mContext, "", holder.image, R.drawable.pro_icon_pro_load_img);
        }
        String title = info.getTitle();
        holder.productName.setText(title);

        // For the literal price "面议" the unit view is hidden, but the price text itself is still
        // shown.
        if (info.getPrice().equals("面议")) {
            holder.unit.setVisibility(View.GONE);
        } else {
            holder.unit.setVisibility(View.VISIBLE);
        }

        holder.price.setText(info.getPrice());
        String unit = info.getUnit();

        // An empty or null unit leaves the unit text blank; otherwise "元/" is prefixed, so unit
        // "kg" gives "元/kg".
        if (unit == null || unit.isEmpty()) {
            holder.unit_yuan.setText(String.format("%s%s", "", ""));
        } else {
            holder.unit_yuan.setText(String.format("%s%s", "元/", unit));
        }
        return convertView;
    }

    class ViewHolder {
        ImageView image;
        ImageView imgPri;
        TextView productName;
        TextView unit, unit_yuan;
        TextView price;
        TextView advTv;


    }
}
