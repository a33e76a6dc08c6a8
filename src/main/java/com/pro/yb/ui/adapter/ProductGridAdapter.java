/*
 * Binds ProductInfo items into grid cells of two kinds. A placeholder item gets a freshly built
 * cell with its placeholder image and a change button that calls the registered
 * OnPlaceholderClickListener. An ordinary item gets a cell with a half-screen square image, title,
 * price, unit and an optional ad label. Ordinary cells keep their ViewHolder in the view tag and
 * are reused when the offered view carries one. Placeholder cells are rebuilt on every call and
 * carry no tag, so an ordinary item handed such a view builds a new cell.
 */
package com.pro.yb.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midarel.lib.data.CacheDataManager;
import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.model.product.ProductInfo;
import com.midarel.pro.R;

import java.util.ArrayList;

public class ProductGridAdapter extends BaseAdapter {

    private Context mContext;

    private ArrayList<ProductInfo> mProductionList;
    private boolean isSelectMode;
    /**
     * Set only through the three-argument constructor; while false, ad labels never show.
     */
    private boolean isHasAdv = false;
    /**
     * Optional; while null, the change button on placeholder cells does nothing.
     */
    private OnPlaceholderClickListener onPlaceholderClickListener;

    public void setOnPlaceholderClickListener(OnPlaceholderClickListener onPlaceholderClickListener) {
        this.onPlaceholderClickListener = onPlaceholderClickListener;
    }

    public ProductGridAdapter(Context context, ArrayList<ProductInfo> infolist) {
        mProductionList = infolist;
        mContext = context;
        isSelectMode = false;
    }

    public ProductGridAdapter(Context context, ArrayList<ProductInfo> infolist, boolean isHasAdv) {
        mProductionList = infolist;
        mContext = context;
        isSelectMode = false;
        this.isHasAdv = isHasAdv;
    }


    public void setSelectMode(boolean isSelectMode) {
        this.isSelectMode = isSelectMode;
    }

    public boolean isSelectMode() {
        return isSelectMode;
    }

    @Override
    public int getCount() {
        return mProductionList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return mProductionList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ProductInfo productionInfo = mProductionList.get(position);
        // Checked before convertView is used, so a placeholder never reuses an offered view, even
        // one built for another placeholder.
        if (productionInfo.isPlaceholder()) {
            //置换view
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CommonUtils.getScreenWidth() / 2, CommonUtils.getScreenWidth() / 2);
            convertView = convert2PlaceholderGrid(layoutParams);

            ImageView sImage = convertView.findViewById(R.id.img);
            ImageLoaderHelper.displayImage(mContext, productionInfo.getPlaceholderImage(), sImage, R.drawable.pro_icon_pro_load_img);

            Button change = convertView.findViewById(R.id.change);
            // A new listener is attached on each call and reads the field at click time, so a
            // listener set after binding still takes effect.
            change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPlaceholderClickListener != null) {
                        onPlaceholderClickListener.onClick();
                    }
                }
            });
        } else {
            ViewHolder holder = null;

            // A view without a tag is new or came from the placeholder branch and lacks the
            // ordinary cell's bottom views, so a fresh cell replaces it.
            if (convertView == null || convertView.getTag() == null) {
                //初始化带有底行的gridView的ItemView
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CommonUtils.getScreenWidth() / 2, CommonUtils.getScreenWidth() / 2);
                convertView = convert2NormalGrid(convertView, layoutParams);
            }

            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            }

            if (holder == null) {
                holder = new ViewHolder();
                holder.image = convertView.findViewById(R.id.img);
                holder.imgPri = convertView.findViewById(R.id.img_pri);
                holder.productName = convertView.findViewById(R.id.name);
                holder.price = convertView.findViewById(R.id.price);
                holder.unit = convertView.findViewById(R.id.unit);
                holder.unit_yuan = convertView.findViewById(R.id.unit_yuan);
                holder.advTv = (TextView) convertView.findViewById(R.id.adv_tv);
                convertView.setTag(holder);
            }

            //广告标识，仅在需要显示广告时展示
            if (productionInfo.getIsAdv().equals("1") && isHasAdv) {
                holder.advTv.setVisibility(View.VISIBLE);
            } else {
                holder.advTv.setVisibility(View.GONE);
            }

            if (productionInfo.getImg() != null) {
                // A private ("1") item is blurred with the marker shown unless a company id is
                // cached and equals the item's; with "1" written first, a null flag simply counts
                // as not private.
                if ("1".equals(productionInfo.getIsPrivate()) && (CommonUtils.isBlank(CacheDataManager.getInstance().getCompanyId())
                        || !productionInfo.getCompanyId().equals(CacheDataManager.getInstance().getCompanyId()))) {
                    holder.imgPri.setVisibility(View.VISIBLE);
                    ImageLoaderHelper.displayImageFromURLBlur(productionInfo.getImg().getOrigin(), holder.image);
                } else {
                    holder.imgPri.setVisibility(View.GONE);
                    ImageLoaderHelper.displayImage(mContext, productionInfo.getImg().getOrigin(), holder.image, R.drawable.pro_icon_pro_load_img);
                }
            } else {
                //没有图片
                holder.imgPri.setVisibility(View.GONE);
                ImageLoaderHelper.displayImage(mContext, "", holder.image, R.drawable.pro_icon_pro_load_img);
            }

            String s = productionInfo.getTitle();
            holder.productName.setText(s);
            // Only the unit view hides for the "面议" price; unit_yuan stays visible and is blank
            // when the item has no unit.
            if (productionInfo.getPrice().equals("面议")) {
                holder.unit.setVisibility(View.GONE);
            } else {
                holder.unit.setVisibility(View.VISIBLE);
            }
            holder.price.setText(productionInfo.getPrice());
            String unit = productionInfo.getUnit();
            if (unit == null || unit.isEmpty()) {
                // A null or empty unit clears the text; otherwise, for example, unit "吨" gives
                // "元/吨".
                holder.unit_yuan.setText(String.format("%s%s", "", ""));
            } else {
                holder.unit_yuan.setText(String.format("%s%s", "元/", unit));
            }
        }

        return convertView;
    }

    private View convert2PlaceholderGrid(LinearLayout.LayoutParams layoutParams) {
        LinearLayout vertical = new LinearLayout(mContext);
        vertical.setOrientation(LinearLayout.VERTICAL);

        // The grid part is inflated with no parent and given the square params. The placeholder
        // section is inflated against the container without attaching, so its XML layout params
        // are kept.
        View gridView = LayoutInflater.from(mContext).inflate(R.layout.yb_pro_item_grid, null);
        gridView.setLayoutParams(layoutParams);
        vertical.addView(gridView);

        vertical.addView(LayoutInflater.from(mContext).inflate(R.layout.yb_pro_item_pro_list_placeholder, vertical, false));
        return vertical;
    }

    private View convert2NormalGrid(View convertView, LinearLayout.LayoutParams layoutParams) {
        convertView = new LinearLayout(mContext);
        LinearLayout vertical = (LinearLayout) convertView;
        vertical.setOrientation(LinearLayout.VERTICAL);

        convertView = LayoutInflater.from(mContext).inflate(R.layout.yb_pro_item_grid, null);
        convertView.setLayoutParams(layoutParams);
        vertical.addView(convertView);

        // Inflated against the container without attaching, so its XML layout params apply; the
        // view returned is the container, not this child.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.yb_pro_item_grid_bottom, vertical, false);

        vertical.addView(convertView);
        return vertical;
    }

    /**
     * Called with no arguments when a placeholder's change button is tapped; the item itself is
     * not passed.
     */
    public interface OnPlaceholderClickListener {
        void onClick();
    }

    /**
     * One per ordinary cell, stored in the cell's tag so reuse skips the lookups.
     */
    class ViewHolder {
        ImageView image;
        ImageView imgPri;
        TextView productName;
        TextView price;
        TextView unit;
        TextView unit_yuan;
        TextView advTv;
    }
}
