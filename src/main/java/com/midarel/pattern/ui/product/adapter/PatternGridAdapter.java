/*
 * Shows PatternInfo items as a two-column style grid. Each cell is a square image half the screen
 * wide over the number, price and category. The image is blurred with the private marker when the
 * pattern is private and it is not from the company cached in CacheDataManager, or when no company
 * is cached. Price and unit text are filled by CommonUtils.setPrice from the min and max prices.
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

/**
 * 样式
 */
public class PatternGridAdapter extends BaseAdapter {
	/**
	 * Caller's list, read directly on every call; it is not copied.
	 */
	private ArrayList<PatternInfo> mPatternList;
	private Context mContext;
	public PatternGridAdapter(Context context, ArrayList<PatternInfo> pictureList) {
		mPatternList = pictureList;
		mContext = context;
	}

	@Override
	public int getCount() {
		return mPatternList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return mPatternList.size();
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {

		// The cell is assembled once per fresh view: a vertical container, a square image block,
		// then the pattern detail layout.
		if (v == null) {
			v = new LinearLayout(mContext);

			// Square side is half the screen width: a 1080-pixel screen gives 540 by 540.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.getScreenWidth() / 2, CommonUtils.getScreenWidth() / 2);
			((LinearLayout) v).setOrientation(LinearLayout.VERTICAL);
			View view = LayoutInflater.from(mContext).inflate(R.layout.view_list_pro_img, null);
			view.setLayoutParams(params);
			((LinearLayout) v).addView(view);

			View view1 = LayoutInflater.from(mContext).inflate(R.layout.item_grid_product_pattern, null);
			((LinearLayout) v).addView(view1);
		}

		// Uses the holder in the view's tag if any; otherwise resolves the child views by id.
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
			holder.cateName = (TextView) v.findViewById(R.id.desc);

		}

		PatternInfo pattern = mPatternList.get(position);

		if (pattern.getImg() != null) {
			// Private "1" with no cached company, or with a company other than the pattern's,
			// gives the lock marker and blurred image; otherwise the plain image.
			if (pattern.getIsPrivate().equals("1")
					&&(CommonUtils.isBlank(CacheDataManager.getInstance().getCompanyId())
					|| !pattern.getCompanyId().equals(CacheDataManager.getInstance().getCompanyId()))) {
				holder.imgPri.setVisibility(View.VISIBLE);
				ImageLoaderHelper.displayImageFromURLBlur(pattern.getImg().getOrigin(), holder.image);
			} else {
				holder.imgPri.setVisibility(View.GONE);
				ImageLoaderHelper.displayImage(mContext, pattern.getImg().getOrigin(), holder.image, R.drawable.pro_load_img);
			}
		}else {
			// With no image object, an empty URL is passed so the placeholder drawable shows.
			holder.imgPri.setVisibility(View.GONE);
			ImageLoaderHelper.displayImage(mContext, "", holder.image, R.drawable.pro_load_img);
		}

		holder.productName.setText("编号:" + pattern.getProductNumber());
		// Price and unit views are both handed to CommonUtils.setPrice, which picks the text from
		// the min and max strings.
		CommonUtils.setPrice(holder.price, holder.unit, pattern.getPriceMin(), pattern.getPriceMax());
		holder.cateName.setText(pattern.getCateName());

		return v;
	}

	class ViewHolder {
		ImageView image;
		ImageView imgPri;
		TextView productName;
		TextView price;
		TextView unit;
		TextView cateName;
		TextView unitYuan;

	}
}
