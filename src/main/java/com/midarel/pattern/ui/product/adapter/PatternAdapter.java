/*
 * Binds a list of PatternInfo to list rows, each showing an image, the pattern number, a price
 * line and the category name. The image is blurred and marked private only when the pattern is
 * private and it belongs to some other company than the one cached in CacheDataManager. This also
 * applies when no company is cached. The price line falls back to a negotiable label when neither
 * price bound is set.
 */
package com.midarel.pattern.ui.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.data.model.pattern.PatternInfo;
import com.midarel.lib.data.CacheDataManager;
import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.pattern.R;

import java.util.ArrayList;

public class PatternAdapter extends BaseAdapter {
	/**
	 * Caller's list, read directly on each call; it is not copied.
	 */
	private ArrayList<PatternInfo> mPatternList;
	private Context mContext;

	public PatternAdapter(Context context, ArrayList<PatternInfo> patternList) {
		mPatternList = patternList;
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
		// Inflates the row layout only when no recycled view is passed in.
		if (v == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			v =  inflater.inflate(R.layout.item_list_pattern, null);
		}

		// Reuses a holder from the view's tag if one is there; otherwise finds the child views by
		// id.
		ViewHolder holder = null;
		Object tag = v.getTag();

		if (tag != null) {
			holder = (ViewHolder) tag;
		}

		if (holder == null) {
			holder = new ViewHolder();

			holder.priceUnitTv = (TextView)v.findViewById(R.id.price_unit_tv);
			holder.image = (ImageView) v.findViewById(R.id.production_image);
			holder.imgPri = (ImageView) v.findViewById(R.id.img_pri);
			holder.titleTv = (TextView) v.findViewById(R.id.title_tv);
			holder.descTv = (TextView) v.findViewById(R.id.desc_tv);
			holder.priceTv = (TextView)v.findViewById(R.id.price_tv);
			holder.priceSymbol = (TextView)v.findViewById(R.id.symbol_tv);
		}

		PatternInfo product = mPatternList.get(position);

		if(product.getImg() != null){
			// Example: private "1", cached company "A" and pattern company "B" gives blurred. Same
			// company "A" gives the clear image. A blank cached company always gives blurred.
			if(product.getIsPrivate().equals("1")
					&&(CommonUtils.isBlank(CacheDataManager.getInstance().getCompanyId())
					|| !product.getCompanyId().equals(CacheDataManager.getInstance().getCompanyId()))){
				holder.imgPri.setVisibility(View.VISIBLE);
				ImageLoaderHelper.displayImageFromURLBlur(product.getImg().getOrigin(), holder.image);
			}else{
				holder.imgPri.setVisibility(View.GONE);
				ImageLoaderHelper.displayImage(mContext, product.getImg().getOrigin(), holder.image, R.drawable.pro_load_img);
			}
		}else {
			// No image object: an empty URL makes the loader show the placeholder drawable.
			holder.imgPri.setVisibility(View.GONE);
			ImageLoaderHelper.displayImage(mContext, "", holder.image, R.drawable.pro_load_img);
		}


		holder.titleTv.setText(product.getProductNumber());
		// Both bounds blank shows the negotiable text, "面议", with no currency symbol. One blank
		// shows the other alone. Both set, say "10" and "20", gives "10~20".
		if(CommonUtils.isBlank(product.getPriceMin()) && CommonUtils.isBlank(product.getPriceMax())){
			holder.priceTv.setText("面议");
			holder.priceSymbol.setVisibility(View.GONE);
		}else  if(CommonUtils.isBlank(product.getPriceMin())){
			holder.priceTv.setText(product.getPriceMax());
			holder.priceSymbol.setVisibility(View.VISIBLE);
		}else if(CommonUtils.isBlank(product.getPriceMax())){
			holder.priceTv.setText(product.getPriceMin());
			holder.priceSymbol.setVisibility(View.VISIBLE);
		} else {
			holder.priceTv.setText(product.getPriceMin() + "~" +product.getPriceMax());
			holder.priceSymbol.setVisibility(View.VISIBLE);
		}

		// The unit label is blanked on every row in this list.
		holder.priceUnitTv.setText("");
		holder.descTv.setText(product.getCateName());


		return v;
	}

	class ViewHolder {
		ImageView image;
		ImageView imgPri;
		TextView titleTv;
		TextView priceTv;
		TextView priceSymbol;
		TextView descTv;
		TextView priceUnitTv;
	}

}
