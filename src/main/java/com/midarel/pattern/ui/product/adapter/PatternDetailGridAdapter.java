/*
 * Shows a grid of PatternInfo cells for a detail screen. Each cell is a square image a third of
 * the screen wide above a number label and category name. Private patterns from some other company
 * than the cached one get the lock marker and a blurred image. A blank cached company counts as
 * other. Cells are built in code as a vertical LinearLayout holding two inflated layouts.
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
import com.midarel.lib.data.CacheDataManager;
import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.pattern.R;

import java.util.ArrayList;

public class PatternDetailGridAdapter extends BaseAdapter {
	private final String Tag = "ProductionAdapter";

	/**
	 * Caller's list, used as given; a null list gives an empty grid.
	 */
	private ArrayList<PatternInfo> mProductionList;
	private Context mContext;

	private boolean isSelectMode;

	public PatternDetailGridAdapter(Context context, ArrayList<PatternInfo> productionList) {
		mProductionList = productionList;
		mContext = context;
		isSelectMode = false;
		CommonUtils.dip2px(mContext, 10.0f);
	}

	public void setSelectMode(boolean selectMode) {
		isSelectMode = selectMode;
	}

	public boolean isSelectMode() {
		return isSelectMode;
	}

	@Override
	public int getCount() {
		// A null list counts as zero items instead of failing.
		return mProductionList != null ? mProductionList.size() : 0;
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

		// Builds the two-part cell only for a fresh view; recycled views keep their children.
		if (v == null) {
			v = new LinearLayout(mContext);

			// Square image side is a third of the screen width: 1080 pixels gives 360 by 360.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.getScreenWidth() / 3, CommonUtils.getScreenWidth() / 3);
			((LinearLayout) v).setOrientation(LinearLayout.VERTICAL);
			View view = LayoutInflater.from(mContext).inflate(R.layout.view_list_pro_img, null);
			view.setLayoutParams(params);
			((LinearLayout) v).addView(view);

			View view1 = LayoutInflater.from(mContext).inflate(R.layout.item_grid_detail_pattern, null);
			((LinearLayout) v).addView(view1);
		}

		// Takes the holder from the view's tag when present, otherwise looks up the four child
		// views.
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
			holder.desc = (TextView) v.findViewById(R.id.desc);

		}

		PatternInfo myProductInfo = mProductionList.get(position);

		if (myProductInfo.getImg() != null) {
			// Blurred only when private is "1" and either no company is cached or the pattern's
			// company differs from it; own-company patterns show clearly.
			if (myProductInfo.getIsPrivate().equals("1")
					&&(CommonUtils.isBlank(CacheDataManager.getInstance().getCompanyId())
					|| !myProductInfo.getCompanyId().equals(CacheDataManager.getInstance().getCompanyId()))) {
				holder.imgPri.setVisibility(View.VISIBLE);
				ImageLoaderHelper.displayImageFromURLBlur(myProductInfo.getImg().getOrigin(), holder.image);
			} else {
				holder.imgPri.setVisibility(View.GONE);
				ImageLoaderHelper.displayImage(mContext, myProductInfo.getImg().getOrigin(), holder.image, R.drawable.pro_load_img);
			}
		}else {
			// No image object: an empty URL leaves the placeholder drawable in the cell.
			holder.imgPri.setVisibility(View.GONE);
			ImageLoaderHelper.displayImage(mContext, "", holder.image, R.drawable.pro_load_img);
		}
		// The number label is built with format as the "编号:" prefix followed by the product
		// number, so a null number prints as "null".
		holder.productName.setText(String.format("%s%s","编号:",myProductInfo.getProductNumber()));
		holder.desc.setText(myProductInfo.getCateName());

		return v;
	}

	class ViewHolder {
		ImageView image;
		ImageView imgPri;
		TextView productName;
		TextView desc;

	}
}
