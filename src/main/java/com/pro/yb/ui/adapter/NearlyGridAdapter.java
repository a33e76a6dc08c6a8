/*
 * Binds a list of ProductInfo items into grid cells. Each new cell is a vertical LinearLayout with
 * a square image block, half the screen width on each side, above a second inflated section.
 * getView fills the cell with the item's image, title, price and unit text. A private item is
 * loaded blurred with a marker shown when no company id is cached or the cached one belongs to
 * another company. The select-mode flag is only stored and read back; nothing in this class
 * changes how a cell draws because of it.
 */
package com.pro.yb.ui.adapter;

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

public class NearlyGridAdapter extends BaseAdapter {


    private Context mContext;

    /**
     * Held by reference, not copied; getCount and getView read it directly, so changes to the
     * caller's list show once the adapter is notified.
     */
    private ArrayList<ProductInfo> mProductInfos;
    private boolean isSelectMode;

    public NearlyGridAdapter(Context context, ArrayList<ProductInfo> infolist) {
        mProductInfos = infolist;
        mContext = context;
        isSelectMode = false;
    }

    public void setSelectMode(boolean selectMode) {
        isSelectMode = selectMode;
    }

    public boolean isSelectMode() {
        return isSelectMode;
    }

    @Override
    public int getCount() {
        return mProductInfos.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers must read items from their own list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            //初始化带有底行的gridView的ItemView
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CommonUtils.getScreenWidth() / 2, CommonUtils.getScreenWidth() / 2);
            convertView = convert2NearlyGrid(convertView, layoutParams);
        }

        // The holder comes from the cell's tag when one is present; otherwise it is rebuilt below
        // by looking up the six child views.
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
            holder.unitYuan = convertView.findViewById(R.id.unit_yuan);
        }

        ProductInfo productionInfo = mProductInfos.get(position);
        if (productionInfo.getImg() != null && productionInfo.getImg().getOrigin() != null) {
            // Blurred when the item is marked private ("1") and either no company id is cached or
            // it differs from the item's; an item from the viewer's own company shows normally.
            if (productionInfo.getIsPrivate().equals("1") && (CommonUtils.isBlank(CacheDataManager.getInstance().getCompanyId())
                    || !productionInfo.getCompanyId().equals(CacheDataManager.getInstance().getCompanyId()))) {
                holder.imgPri.setVisibility(View.VISIBLE);
                ImageLoaderHelper.displayImageFromURLBlur(productionInfo.getImg().getOrigin(), holder.image);
            } else {
                holder.imgPri.setVisibility(View.GONE);
                ImageLoaderHelper.displayImage(mContext, productionInfo.getImg().getOrigin(), holder.image, R.drawable.pro_icon_pro_load_img);
            }
        } else {
            holder.imgPri.setVisibility(View.GONE);
            ImageLoaderHelper.displayImage(mContext, "", holder.image, R.drawable.pro_icon_pro_load_img);
        }

        holder.productName.setText(productionInfo.getTitle());
        // The negotiable-price text "面议" hides both unit views, so nothing follows it; any other
        // price string shows them.
        if (productionInfo.getPrice().equals("面议")) {
            holder.unit.setVisibility(View.GONE);
            holder.unitYuan.setVisibility(View.GONE);
        } else {
            holder.unit.setVisibility(View.VISIBLE);
            holder.unitYuan.setVisibility(View.VISIBLE);
        }
        holder.price.setText(productionInfo.getPrice());
        String unit = productionInfo.getUnit();
        if (unit == null || unit.isEmpty()) {
            // A null or empty unit clears the text; otherwise it becomes "元/" plus the unit, so
            // "件" gives "元/件".
            holder.unitYuan.setText(String.format("%s%s", "", ""));
        } else {
            holder.unitYuan.setText(String.format("%s%s", "元/", unit));
        }
        return convertView;
    }


    /**
     * Builds the cell as a vertical container holding the grid item with the square params, then
     * the second layout. It ignores the incoming convertView and returns the container. The second
     * layout is inflated with no parent, so its root's XML layout params are not applied.
     */
    private View convert2NearlyGrid(View convertView, LinearLayout.LayoutParams layoutParams) {
        convertView = new LinearLayout(mContext);
        LinearLayout vertical = (LinearLayout) convertView;
        vertical.setOrientation(LinearLayout.VERTICAL);

        convertView = LayoutInflater.from(mContext).inflate(R.layout.yb_pro_item_grid, null);
        convertView.setLayoutParams(layoutParams);
        vertical.addView(convertView);

        convertView = LayoutInflater.from(mContext).inflate(R.layout.yb_pro_item_grid_nearly, null);

        vertical.addView(convertView);
        return vertical;

    }

    /**
     * Holds the six child views of one cell.
     */
    class ViewHolder {
        ImageView image;
        ImageView imgPri;
        TextView productName;
        TextView price;
        TextView unit;
        TextView unitYuan;
    }
}
