/*
 * Adapts a list of products into grid cells that show a square image, title, price and unit. When
 * no recycled view is given, getView inflates a cell and sizes its image frame to half the screen
 * width, then fills the cell from the product at that position. Private products get a blurred
 * image and a marker unless the cached company id matches the product's company. An ad label
 * appears only when the constructor turned ads on and the product is flagged.
 */
package com.search.base.ui.adapter;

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
import com.midarel.search.R;

import java.util.ArrayList;

public class ProductGridAdapter extends BaseAdapter {
    /**
     * Held by reference; getCount and getView read it directly, so changes to the list need
     * notifyDataSetChanged to show.
     */
    private ArrayList<ProductInfo> mProductionList;

    /**
     * Only the three-argument constructor sets this; while it is false the ad label is hidden for
     * every item.
     */
    private boolean isHasAdv = false;
    private Context mContext;
    private boolean isSelectMode;

    /**
     * The two-argument form leaves ad labels off.
     */
    public ProductGridAdapter(Context context, ArrayList<ProductInfo> infos) {
        mProductionList = infos;
        mContext = context;
        isSelectMode = false;
    }

    public ProductGridAdapter(Context context, ArrayList<ProductInfo> infos, boolean isHasAdv) {
        mProductionList = infos;
        mContext = context;
        isSelectMode = false;
        this.isHasAdv = isHasAdv;
    }

    public void setSelectMode(boolean selectMode) {
        this.isSelectMode = selectMode;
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
    public long getItemId(int pos) {
        return mProductionList.size();
    }

    class ViewHolder {
        ImageView image;
        ImageView imgPri;
        TextView productName;
        TextView unit;
        TextView price;
        TextView unit_yuan;
        TextView advTv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_grid_pro
                    , parent, false);

            // Makes the image frame a square half the screen wide, for example 540 by 540 on a
            // 1080-pixel screen, to fit two columns. This only happens on inflation, so recycled
            // cells keep that size.
            LinearLayout.LayoutParams imgFrameParams = new LinearLayout.LayoutParams(CommonUtils.getScreenWidth() / 2,
                    CommonUtils.getScreenWidth() / 2);
            View imgFrame = convertView.findViewById(R.id.img_frame);
            imgFrame.setLayoutParams(imgFrameParams);
        }

        ViewHolder viewHolder = null;
        // Uses a holder stored as the view's tag if one is present; otherwise the child views are
        // looked up again.
        Object mViewHolder = convertView.getTag();
        if (mViewHolder != null) {
            viewHolder = (ViewHolder) mViewHolder;
        }
        if (viewHolder == null) {
            viewHolder = new ViewHolder();
            viewHolder.image = (ImageView) convertView.findViewById(R.id.img);
            viewHolder.imgPri = (ImageView) convertView.findViewById(R.id.img_pri);
            viewHolder.productName = (TextView) convertView.findViewById(R.id.name);
            viewHolder.price = (TextView) convertView.findViewById(R.id.price);
            viewHolder.unit = (TextView) convertView.findViewById(R.id.unit);
            viewHolder.unit_yuan = (TextView) convertView.findViewById(R.id.unit_yuan);
            viewHolder.advTv = (TextView) convertView.findViewById(R.id.adv_tv);
        }

        final ProductInfo productInfo = mProductionList.get(position);

        // The ad label needs both the product's isAdv equal to "1" and isHasAdv. getIsAdv must not
        // return null, since equals is called on it.
        if (productInfo.getIsAdv().equals("1") && isHasAdv) {
            viewHolder.advTv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.advTv.setVisibility(View.GONE);
        }

        if (productInfo.getImg() != null) {
            //是否是私有产品的的处理 先 有默认的处理，而且背后虚化
            if ("1".equals(productInfo.getIsPrivate())) {

                // A private product shows the marker and a blurred image when no company id is
                // cached or the cached one differs from the product's; only a matching company
                // sees the clear image.
                if (CommonUtils.isBlank(CacheDataManager.getInstance().getCompanyId()) || !productInfo.getCompanyId().equals(CacheDataManager.getInstance().getCompanyId())) {
                    viewHolder.imgPri.setVisibility(View.VISIBLE);
                    ImageLoaderHelper.displayImageFromURLBlur(productInfo.getImg().getOrigin(), viewHolder.image);
                } else {
                    viewHolder.imgPri.setVisibility(View.GONE);
                    ImageLoaderHelper.displayImage(mContext, productInfo.getImg().getOrigin(), viewHolder.image, R.drawable.pic_icon_pro_load_img);
                }
            } else {
                viewHolder.imgPri.setVisibility(View.GONE);
                ImageLoaderHelper.displayImage(mContext, productInfo.getImg().getOrigin(), viewHolder.image, R.drawable.pic_icon_pro_load_img);
            }
        } else {
            // With no image object the marker is hidden, and the loader gets an empty address plus
            // the default load drawable.
            viewHolder.imgPri.setVisibility(View.GONE);
            ImageLoaderHelper.displayImage(mContext, "", viewHolder.image, R.drawable.pic_icon_pro_load_img);
        }
        // 显示产品细节信息

        String title = productInfo.getTitle();

        viewHolder.productName.setText(title);
        // The price 面议 (negotiable) hides the unit view, while the price text is still shown as it
        // is.
        if (productInfo.getPrice().equals("面议")) {
            viewHolder.unit.setVisibility(View.GONE);
        } else {
            viewHolder.unit.setVisibility(View.VISIBLE);
        }
        viewHolder.price.setText(productInfo.getPrice());

        // Unit text becomes 元/ plus the unit, so unit 件 gives 元/件; a null or empty unit clears the
        // field.
        String unit = productInfo.getUnit();
        if (unit == null || unit.isEmpty()) {
            viewHolder.unit_yuan.setText(String.format("%s%s", "", ""));
        } else {
            viewHolder.unit_yuan.setText(String.format("%s%s", "元/", unit));
        }
        return convertView;
    }
}
