/*
 * Feeds a grid of PatternInfo items for choosing a quote. Each cell is built in code as a vertical
 * LinearLayout: a square image area half the screen width wide, then an inflated details layout.
 * getView binds the image, the product number, the price range and the unit, and wires the cell's
 * select button. A select click on a non-private item stores its product id and displayed price
 * text in the adapter, then calls the OnSelectClickListener, which can read them back through
 * getId and getPrice. Private items (isPrivate "1") get the img_pri marker, a blurred image and a
 * grey button that only shows a toast.
 */
package com.midarel.quote.ui.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.midarel.lib.utils.ui.DialogLoaderHelper;
import com.midarel.trade.R;

import java.util.ArrayList;

public class ChooseQuoteGridAdapter extends BaseAdapter {
    /**
     * Must be set before any non-private select button is clicked, because the click handler calls
     * it directly.
     */
    private OnSelectClickListener mOnSelectClickLitener;
    private Context mContext;
    /**
     * Holds empty strings until the first select click, which sets id and price together just
     * before the listener fires.
     */
    private String id = "";
    private String price = "";
    private ArrayList<PatternInfo> mList;

    public void setOnSelectClickLitener(OnSelectClickListener onSelectClickLitener) {
        this.mOnSelectClickLitener = onSelectClickLitener;
    }

    public String getId() {
        return this.id;
    }

    public String getPrice() {
        return this.price;
    }

    public ChooseQuoteGridAdapter(Context context, ArrayList<PatternInfo> arraylist) {
        this.mList = arraylist;
        this.mContext = context;
        isSelectMode = false;
    }

    /**
     * Only stored and returned; getView does not consult this flag.
     */
    private boolean isSelectMode;

    public void setSelectMode(boolean isSelectMode) {
        this.isSelectMode = isSelectMode;
    }

    public boolean isSelectMode() {
        return this.isSelectMode;
    }

    public int getCount() {
        return this.mList.size();
    }

    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final PatternInfo production;
        ViewHolder vh = null;
        if (convertView == null) {
            convertView = new LinearLayout(this.mContext);
            // Width and height both take half the screen width, so the image area is square; on a
            // 1080-pixel-wide screen it is 540 by 540.
            LinearLayout.LayoutParams wh = new LinearLayout.LayoutParams(CommonUtils.getScreenWidth() / 2, CommonUtils.getScreenWidth() / 2);
            ((LinearLayout) convertView).setOrientation(LinearLayout.VERTICAL);
            // Inflated with a null parent, so the layout params must be set explicitly on the next
            // line.
            View imgV = LayoutInflater.from(this.mContext).inflate(R.layout.pro_view_list_img, null);
            imgV.setLayoutParams(wh);
            ((LinearLayout) convertView).addView(imgV);
            ((LinearLayout) convertView).addView(LayoutInflater.from(this.mContext).inflate(R.layout.quote_item_grid_choose, null));
        }
        Object gridHolder = convertView.getTag();
        if (gridHolder != null) {
            vh = (ViewHolder) gridHolder;
        }
        // With no holder on the cell, every child view is looked up again by id.
        if (vh == null) {
            vh = new ViewHolder();
            vh.image = (ImageView) convertView.findViewById(R.id.img);
            vh.imgPri = (ImageView) convertView.findViewById(R.id.img_pri);
            vh.productName = (TextView) convertView.findViewById(R.id.name);
            vh.price = (TextView) convertView.findViewById(R.id.price);
            vh.unit = (TextView) convertView.findViewById(R.id.unit);
            vh.desc = (TextView) convertView.findViewById(R.id.desc);
            vh.operator = (TextView) convertView.findViewById(R.id.tv_select);
            vh.flowerUnit = (TextView) convertView.findViewById(R.id.flower_unit);
        }
        // Forced visible on every bind so recycled cells show the button.
        vh.operator.setVisibility(View.VISIBLE);
        production = this.mList.get(position);
        if (production.getImg() != null) {
            // Private items show the marker and load a blurred copy of the original image; public
            // items load it normally with pro_load_img as placeholder.
            if (production.getIsPrivate().equals("1")) {
                vh.imgPri.setVisibility(View.VISIBLE);
                ImageLoaderHelper.displayImageFromURLBlur(production.getImg().getOrigin(), vh.image);
            } else {
                vh.imgPri.setVisibility(View.GONE);
                ImageLoaderHelper.displayImage(this.mContext, production.getImg().getOrigin(), vh.image, R.drawable.pro_load_img);
            }
        } else {
            vh.imgPri.setVisibility(View.GONE);
            // With no image object, an empty URL is passed so only the placeholder appears.
            ImageLoaderHelper.displayImage(this.mContext, "", vh.image, R.drawable.pro_load_img);
        }
        vh.productName.setText("编号：" + production.getProductNumber());
        // setPrice fills both the price and unit views from the min and max price.
        CommonUtils.setPrice(vh.price, vh.unit, production.getPriceMin(), production.getPriceMax());
        // The decision reads the text setPrice wrote, not the raw prices; the amount label shows
        // only for a real price, and a blank amount falls back to 米.
        if (!vh.price.getText().equals("面议")) {
            vh.flowerUnit.setVisibility(View.VISIBLE);
            vh.flowerUnit.setText(CommonUtils.isBlank(production.getAmount()) ? "米" : production.getAmount());
        } else {
            vh.flowerUnit.setVisibility(View.GONE);
        }
        final ViewHolder finalVh = vh;
        // The listener is replaced on every bind, so a recycled cell never keeps the handler of
        // the row it showed before.
        if (production.getIsPrivate().equals("1")) {
            vh.operator.setTextColor(Color.parseColor("#999999"));
            vh.operator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogLoaderHelper.showToast(mContext, "不能选择私密产品报价");
                }
            });
        } else {
            vh.operator.setTextColor(Color.parseColor("#00a5ee"));
            vh.operator.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ChooseQuoteGridAdapter.this.id = production.getProductId();
                    // The price is taken as formatted on screen, not as the raw min and max
                    // values.
                    ChooseQuoteGridAdapter.this.price = finalVh.price.getText().toString();
                    ChooseQuoteGridAdapter.this.mOnSelectClickLitener.OnSelectClick();
                }
            });
        }
        return convertView;
    }

    public Object getItem(int i) {
        // Always null; row data is reached only through mList by position.
        return null;
    }

    public interface OnSelectClickListener {
        void OnSelectClick();
    }

    class ViewHolder {
        TextView desc;
        TextView flowerUnit;
        ImageView image;
        ImageView imgPri;
        TextView operator;
        TextView price;
        TextView productName;
        TextView unit;

        ViewHolder() {
        }
    }
}
