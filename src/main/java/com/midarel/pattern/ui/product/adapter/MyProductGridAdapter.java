/*
 * Binds the current user's own pattern list to a grid, one cell per PatternInfo. Each cell pairs a
 * square image with details: number, price range, category and a status label. The status comes
 * from product status, or from audit status when the product status is neither listed nor
 * unlisted. Taps on a cell's operator icon go to an OperatorListener with the cell's position, so
 * the host screen decides what the action does. Private items always get the lock marker and a
 * blurred image, whichever company is cached.
 */
package com.midarel.pattern.ui.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.data.model.pattern.PatternInfo;
import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.pattern.R;

import java.util.ArrayList;

public class MyProductGridAdapter extends BaseAdapter {
    private final String Tag = "ProductionAdapter";

    /**
     * Held by reference, not copied, so the caller's list is what getCount and getView read on
     * each pass.
     */
    private ArrayList<PatternInfo> mProductionList;
    private Context mContext;
    /**
     * May stay null; operator taps are then ignored.
     */
    private OperatorListener operatorListener;

    private boolean isSelectMode;

    public MyProductGridAdapter(Context context, ArrayList<PatternInfo> productionList) {
        mProductionList = productionList;
        mContext = context;
        isSelectMode = false;
    }

    public void setOperatorListener(OperatorListener operatorListener) {
        this.operatorListener = operatorListener;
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
    public View getView(int position, View v, ViewGroup parent) {

        // A recycled cell already has both parts, so the vertical container, square image block
        // and detail layout are built only for a fresh cell.
        if (v == null) {
            v = new LinearLayout(mContext);

            // The image block is a square half the screen wide: a 1080-pixel-wide screen gives 540
            // by 540.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.getScreenWidth() / 2, CommonUtils.getScreenWidth() / 2);
            ((LinearLayout) v).setOrientation(LinearLayout.VERTICAL);
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_list_pro_img, null);
            view.setLayoutParams(params);
            ((LinearLayout) v).addView(view);

            View view1 = LayoutInflater.from(mContext).inflate(R.layout.item_grid_product_my, null);
            ((LinearLayout) v).addView(view1);
        }

        // A holder already in the view's tag is reused; otherwise the child views are looked up by
        // id.
        ViewHolder holder = null;
        Object tag = v.getTag();

        if (tag != null) {
            holder = (ViewHolder) tag;
        }

        if (holder == null) {
            holder = new ViewHolder();

            holder.image = (ImageView) v.findViewById(R.id.img);
            holder.imgPri = (ImageView) v.findViewById(R.id.img_pri);
            holder.productName = (TextView) v.findViewById(R.id.name);
            holder.price = (TextView) v.findViewById(R.id.price);
            holder.unit = (TextView) v.findViewById(R.id.unit);
            holder.desc = (TextView) v.findViewById(R.id.desc);
            holder.operator = (ImageView) v.findViewById(R.id.operator);
            holder.status = (TextView)v.findViewById(R.id.status);

        }
        // The operator icon is shown on every cell, whatever its status.
        holder.operator.setVisibility(View.VISIBLE);

        PatternInfo myProductInfo = mProductionList.get(position);

        if (myProductInfo.getImg() != null) {
            // Only the private flag is checked here, with no company comparison. A value of "1"
            // shows the lock marker and a blurred image; anything else shows the plain image.
            if (myProductInfo.getIsPrivate().equals("1")) {
                holder.imgPri.setVisibility(View.VISIBLE);
                ImageLoaderHelper.displayImageFromURLBlur(myProductInfo.getImg().getOrigin(), holder.image);
            } else {
                holder.imgPri.setVisibility(View.GONE);
                ImageLoaderHelper.displayImage(mContext, myProductInfo.getImg().getOrigin(), holder.image, R.drawable.pro_load_img);
            }
        }else {
            // With no image object, an empty URL is passed so the loading placeholder fills the
            // cell.
            holder.imgPri.setVisibility(View.GONE);
            ImageLoaderHelper.displayImage(mContext, "", holder.image, R.drawable.pro_load_img);
        }
        holder.productName.setText("编号：" + myProductInfo.getProductNumber());
        CommonUtils.setPrice(holder.price, holder.unit, myProductInfo.getPriceMin(), myProductInfo.getPriceMax());
        holder.desc.setText(myProductInfo.getCateName());
        // Grey is set first because a recycled cell may still carry the red of a rejected item.
        holder.status.setTextColor(mContext.getResources().getColor(R.color.text_middle_grey));
        // Product status "1" reads as listed and "2" as not listed. Any other value falls through
        // to the audit status.
        switch (myProductInfo.getProductStatus()) {
            case "1":
                holder.status.setText("已上架");
                break;
            case "2":
                holder.status.setText("未上架");
                break;
            default:
                // Audit "0" reads as under review. Audit "2" reads as rejected, needing changes,
                // and is shown in red. Any other value reads as not listed.
                if (myProductInfo.getAuditStatus().equals("0")) {
                    holder.status.setText("审核中");
                } else if (myProductInfo.getAuditStatus().equals("2")) {
                    holder.status.setText("审核驳回，需要修改");
                    holder.status.setTextColor(mContext.getResources().getColor(R.color.text_red));
                }else {
                    holder.status.setText("未上架");
                }
                break;
        }
        // Final copy so the anonymous click listener can capture this cell's position.
        final int finalPosition = position;

        holder.operator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read when the tap happens, not when the cell is bound, so a
                // listener set later still gets taps on existing cells.
                if (operatorListener != null) {
                    operatorListener.onClick(view, finalPosition);
                }
            }
        });

        return v;
    }

    class ViewHolder {
        ImageView image;
        ImageView imgPri;
        TextView productName;
        TextView price;
        TextView unit;
        TextView desc;
        TextView status;
        ImageView operator;

    }

    public interface OperatorListener {
        void onClick(View v, int position);
    }
}
