/*
 * Fills a grid with one cell per ProductInfo from the list given at construction. Each cell is a
 * square image area half the screen wide, above a bottom strip with name, price and unit. getView
 * builds or reuses a cell and caches its child views in a ViewHolder stored as the view tag. It
 * then sets the ad label, image and text from the product, and the product's private flag together
 * with the company id held by CacheDataManager decide whether the image is blurred.
 */
package com.midarel.company.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midarel.company.R;
import com.midarel.lib.data.CacheDataManager;
import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.model.product.ProductInfo;

import java.util.ArrayList;

public class CompProductGridAdapter extends BaseAdapter {

    private boolean isSelectMode;

    public CompProductGridAdapter(Context c, ArrayList<ProductInfo> productionList) {
        this.mProductionList = productionList;
        this.mContext = c;
        this.isSelectMode = false;
    }

    /**
     * Only this constructor can turn on isHasAdv; the other leaves it false, so its cells never
     * show the ad label.
     */
    public CompProductGridAdapter(Context c, ArrayList<ProductInfo> productionList,boolean isHasAdv) {
        this.mProductionList = productionList;
        this.mContext = c;
        this.isSelectMode = false;
        this.isHasAdv = isHasAdv;
    }

    public void setSelectMode(boolean selectMode) {
        this.isSelectMode = selectMode;
    }

    public boolean isSelectMode() {
        return isSelectMode;
    }

    private ArrayList<ProductInfo> mProductionList;
    private Context mContext;
    private boolean isHasAdv=false;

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
        ProductInfo bean = mProductionList.get(position);
        ViewHolder holder = null;
        // A recycled view with no tag is rebuilt as a vertical LinearLayout whose top part is a
        // fixed square of screen width / 2, e.g. 540 x 540 on a screen 1080 pixels wide.
        if (convertView == null || convertView.getTag() == null) {
            convertView = new LinearLayout(mContext);
            LinearLayout.LayoutParams px = new LinearLayout.LayoutParams(CommonUtils.getScreenWidth() / 2, CommonUtils.getScreenWidth() / 2);
            LinearLayout linearLayout = (LinearLayout) convertView;
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            View topLayout = LayoutInflater.from(mContext).inflate(R.layout.comp_item_grid_pro, null);
            topLayout.setLayoutParams(px);
            linearLayout.addView(topLayout);
            linearLayout.addView(LayoutInflater.from(mContext).inflate(R.layout.comp_item_grid_pro_bottom, linearLayout, false));
        }

        Object o = convertView.getTag();
        if (o != null) {
            holder = (ViewHolder) o;
        }
        // A newly built cell has no tag yet, so the holder is created and saved with setTag once;
        // later reuses skip the findViewById calls.
        if (holder == null) {
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.img);
            holder.imgPri = (ImageView) convertView.findViewById(R.id.img_pri);
            holder.productName = (TextView) convertView.findViewById(R.id.name);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.unit = (TextView) convertView.findViewById(R.id.unit);
            holder.unit_yuan = (TextView) convertView.findViewById(R.id.unit_yuan);
            holder.advTv=(TextView)convertView.findViewById(R.id.adv_tv);
            convertView.setTag(holder);
        }
        // getIsAdv must not be null, because equals is called on it even when isHasAdv is false;
        // the label shows only for "1" with isHasAdv true.
        if(bean.getIsAdv().equals("1")&&isHasAdv){
            holder.advTv.setVisibility(View.VISIBLE);
        }else {
            holder.advTv.setVisibility(View.GONE);
        }
        if (bean.getImg() != null) {
            // 1 私有
            if ("1".equals(bean.getIsPrivate()) && (CommonUtils.isBlank(CacheDataManager.getInstance().getCompanyId()) || !bean.getCompanyId().equals(CacheDataManager.getInstance().getCompanyId()))) {
                holder.imgPri.setVisibility(View.VISIBLE);
                ImageLoaderHelper.displayImageFromURLBlur(bean.getImg().getOrigin(), holder.image);
            } else {
                holder.imgPri.setVisibility(View.GONE);
                ImageLoaderHelper.displayImage(mContext, bean.getImg().getOrigin(), holder.image, R.drawable.icon_load_img_pro);
            }
        } else {
            holder.imgPri.setVisibility(View.GONE);
            ImageLoaderHelper.displayImage(mContext, "", holder.image, R.drawable.icon_load_img_pro);
        }

        String productTitle = bean.getTitle();
        holder.productName.setText(productTitle);
        // getPrice must not be null; for this exact literal the unit view is hidden, and the price
        // text is set as given either way.
        if (bean.getPrice().equals("面议")) {
            holder.unit.setVisibility(View.GONE);
        } else {
            holder.unit.setVisibility(View.VISIBLE);
        }
        holder.price.setText(bean.getPrice());
        //商品单位
        String unitName = bean.getUnit();
        if (unitName != null && !unitName.isEmpty()) {
            // A unit name such as "kg" gives "元/kg"; a null or empty unit clears the text, so a
            // reused cell keeps no old unit.
            holder.unit_yuan.setText(String.format("%s%s", "元/", unitName));
        } else {
            holder.unit_yuan.setText(String.format("%s%s", "", ""));
        }
        return convertView;
    }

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
