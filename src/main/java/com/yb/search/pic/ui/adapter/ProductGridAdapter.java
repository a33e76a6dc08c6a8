/*
 * An adapter that fills a grid of ProductInfo cells, each a vertical LinearLayout holding a square
 * image half the screen width above an info row. Placeholder items get a fresh, untagged cell with
 * a change button that reports to an optional listener. Normal cells are reused only when they
 * carry a ViewHolder tag, so a view left over from a placeholder is rebuilt. The ad label appears
 * only when the three-argument constructor enabled it, and private images are blurred unless the
 * item's company matches the cached company ID.
 */
package com.yb.search.pic.ui.adapter;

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
import com.midarel.search.R;

import java.util.ArrayList;

public class ProductGridAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Holds the caller's list by reference; getView reads it by position.
     */
    private ArrayList<ProductInfo> mProductionList;

    /**
     * Stored and exposed for callers; getView does not read it.
     */
    private boolean isSelectMode;

    private OnPlaceholderClickListener onPlaceholderClickListener;

    public void setOnPlaceholderClickListener(OnPlaceholderClickListener onPlaceholderClickListener) {
        this.onPlaceholderClickListener = onPlaceholderClickListener;
    }

    public ProductGridAdapter(Context context, ArrayList<ProductInfo> mProductionList) {
        this.mProductionList = mProductionList;
        this.mContext = context;
        isSelectMode = false;
    }

    /**
     * Stays false with the two-argument constructor, so the ad label is never shown.
     */
    private boolean isHasAdv=false;
    public ProductGridAdapter(Context context, ArrayList<ProductInfo> mProductionList,boolean isHasAdv) {
        this.mProductionList = mProductionList;
        this.mContext = context;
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
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return mProductionList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        ProductInfo mlModel = mProductionList.get(position);
        // Placeholder cells ignore convertView and build a new view on every call, leaving no tag.
        if (mlModel.isPlaceholder()) {
            convertView = new LinearLayout(mContext);
            // Example: on a 1080 px wide screen the image area is 540 by 540 px.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(CommonUtils.getScreenWidth()/2, CommonUtils.getScreenWidth()/2);
            ((LinearLayout) convertView).setOrientation(LinearLayout.VERTICAL);
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_grid_pic_pro, null);
            view.setLayoutParams(lp);
            ((LinearLayout) convertView).addView(view);
            view = LayoutInflater.from(mContext).inflate(R.layout.item_pic_search_placeholder, (LinearLayout) convertView, false);
            ((LinearLayout) convertView).addView(view);
            ImageView mImgPri = convertView.findViewById(R.id.img);
            ImageLoaderHelper.displayImage(mContext,mlModel.getPlaceholderImage(),mImgPri,R.drawable.pic_icon_pro_load_img);
            Button btnChange = convertView.findViewById(R.id.change);
            btnChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onPlaceholderClickListener != null) {
                        onPlaceholderClickListener.onClick();
                    }
                }
            });
            return convertView;
        }


        // A view without a tag comes from a placeholder or is new, and its bottom layout differs,
        // so the cell is rebuilt.
        if (convertView == null || convertView.getTag() == null) {
            convertView = new LinearLayout(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(CommonUtils.getScreenWidth()/2, CommonUtils.getScreenWidth()/2);
            ((LinearLayout) convertView).setOrientation(LinearLayout.VERTICAL);
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_grid_pic_pro, null);
            view.setLayoutParams(lp);
            ((LinearLayout) convertView).addView(view);
            view = LayoutInflater.from(mContext).inflate(R.layout.item_grid_pic_pro_bottom, (LinearLayout) convertView, false);
            ((LinearLayout) convertView).addView(view);
        }

        Object tag = convertView.getTag();
        if (tag != null) {
            holder = (ViewHolder) tag;
        } else {
            holder = null;
        }


        if (holder == null) {
            holder = new ViewHolder();
            holder.image = convertView.findViewById(R.id.img);
            holder.imgPri = convertView.findViewById(R.id.img_pri);
            holder.productName = convertView.findViewById(R.id.name);
            holder.price = convertView.findViewById(R.id.price);
            holder.unit = convertView.findViewById(R.id.unit);
            holder.unit_yuan = convertView.findViewById(R.id.unit_yuan);
            holder.advTv = convertView.findViewById(R.id.adv_tv);
            convertView.setTag(holder);
        }
        // getIsAdv must not return null; the label shows only when it is "1" and ads were enabled
        // in the constructor.
        if (mlModel.getIsAdv().equals("1")&&isHasAdv){
            //广告
            holder.advTv.setVisibility(View.VISIBLE);
        }else {
            holder.advTv.setVisibility(View.GONE);
        }

        if (mlModel.getImg() != null) {
            // The image is blurred and the lock icon shown when the item is private ("1") and no
            // company ID is cached, or the item's company ID differs from the cached one.
            if ("1".equals(mlModel.getIsPrivate()) && (CommonUtils.isBlank(CacheDataManager.getInstance().getCompanyId()) || !mlModel.getCompanyId().equals(CacheDataManager.getInstance().getCompanyId()))) {
                holder.imgPri.setVisibility(View.VISIBLE);
                ImageLoaderHelper.displayImageFromURLBlur(mlModel.getImg().getOrigin(),holder.image);
            } else {
                holder.imgPri.setVisibility(View.GONE);
                ImageLoaderHelper.displayImage(mContext,mlModel.getImg().getOrigin(),holder.image,R.drawable.pic_icon_pro_load_img);
            }
        } else {
            holder.imgPri.setVisibility(View.GONE);
            ImageLoaderHelper.displayImage(mContext,"",holder.image,R.drawable.pic_icon_pro_load_img);
        }
        String name = mlModel.getTitle();
        holder.productName.setText(name);

        // Only the unit view is hidden for "面议"; that text still goes into the price view.
        if (mlModel.getPrice().equals("面议")){
            holder.unit.setVisibility(View.GONE);
        }
        else {
            holder.unit.setVisibility(View.VISIBLE);
        }
        holder.price.setText(mlModel.getPrice());

        String str_unit = mlModel.getUnit();
        // Example: unit "米" shows "元/米"; a null or empty unit sets empty text, which clears any
        // value left from a reused cell.
        if (str_unit != null && !str_unit.isEmpty()) {
            holder.unit_yuan.setText(String.format("%s%s", "元/", str_unit));
        } else {
            holder.unit_yuan.setText(String.format("%s%s", "", ""));
        }

        return convertView;
    }

    /**
     * Stored as the tag of the outer LinearLayout; having this tag is what marks a cell as
     * reusable for normal items.
     */
    class ViewHolder {
        ImageView image;
        ImageView imgPri;
        TextView productName;

        TextView price;

        TextView unit;
        TextView advTv;

        TextView unit_yuan;
    }

    /**
     * Called when the change button on a placeholder cell is tapped; with no listener set, taps
     * are ignored.
     */
    public interface OnPlaceholderClickListener {
        void onClick();
    }
}
