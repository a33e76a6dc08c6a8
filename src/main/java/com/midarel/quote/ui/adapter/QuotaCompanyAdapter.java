/*
 * Builds the rows of a quote list from a list of QuoteInfo. Each row has a header with the
 * contact, logo, supply state, price and certification, year and trust badges. Its body is either
 * one inflated product card (quote type "1") or the info text with a strip of square thumbnails.
 * getView reuses each row through a ViewHolder kept in the view tag and resets visibilities on
 * every bind, because a recycled row still shows the previous item's state. Tapping the voice icon
 * starts a worker thread that downloads the amr file if it is missing, then posts the file name to
 * voiceHandler, which plays it on the Looper of the thread that built the adapter.
 */
package com.midarel.quote.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.midarel.lib.model.base.ImageInfo;
import com.midarel.lib.net.http.HttpRequestUtil;
import com.midarel.lib.ui.widget.CircleImageView;
import com.midarel.lib.ui.widget.photoview.ImagePagerActivity;
import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.MediaRecordUtil;
import com.midarel.model.quote.QuoteInfo;
import com.midarel.route.arouter.ARouterHelper;
import com.midarel.trade.R;

import java.io.IOException;
import java.util.ArrayList;

public class QuotaCompanyAdapter extends BaseAdapter {
	/**
	 * A category code beginning with "018" sends product-card taps to the pattern detail screen
	 * instead of the product detail screen.
	 */
	private String cateCode;

	/**
	 * The adapter keeps the caller's list itself, not a copy, so getCount, getView and the click
	 * handlers all see later changes made to that list.
	 */
	public QuotaCompanyAdapter(ArrayList<QuoteInfo> mQuoteList, Context mContext, String cateCode) {
		this.mContext = mContext;
		this.mQuoteList = mQuoteList;
		this.cateCode = cateCode;
	}

	private ArrayList<QuoteInfo> mQuoteList;
	private Context mContext;
	/**
	 * Handles only messages with what == 2, which the voice thread sends. The "voiceUrl" key holds
	 * the bare file name, not a URL, and getAMRFilePath turns it back into the local path.
	 */
	private Handler voiceHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Play the downloaded voice file
			if (msg.what == 2) {
				Bundle bundle = msg.getData();
				String filePath = bundle.getString("voiceUrl");

				MediaPlayer player = MediaPlayer.create(mContext, Uri.parse(MediaRecordUtil.getAMRFilePath(filePath)));
				// MediaPlayer.create returns null when the file cannot be opened, for example when
				// the download failed, and nothing is played then.
				if (player == null) {
					super.handleMessage(msg);
					return;
				}
				// Every tap creates a new player, so releasing it once playback completes is what
				// frees it.
				player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.release();
					}
				});
				player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				try {
					player.prepare();
				} catch (IllegalArgumentException e1) {
					e1.printStackTrace();
				} catch (SecurityException e1) {
					e1.printStackTrace();
				} catch (IllegalStateException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				player.start();
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public int getCount() {
		return mQuoteList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A row is inflated only when no recycled view is passed in; a recycled view keeps its
		// holder in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.quote_item_list_company, null);
		}
		Object tag = convertView.getTag();

		if (tag != null) {
			holder = (ViewHolder) tag;
		}

		// A new view has no tag yet, so its views are looked up once here, and later binds of the
		// same view skip these lookups.
		if (holder == null) {
			holder = new ViewHolder();
			// 初始化ViewHolder成员变量
			holder.voiceImg = (ImageView) convertView.findViewById(R.id.voice_img);
			holder.logoImg = (CircleImageView) convertView.findViewById(R.id.company_logo);
			holder.phoneImg = (ImageView) convertView.findViewById(R.id.call_img);
			holder.companyNameTv = (TextView) convertView.findViewById(R.id.company_name);
			holder.contentTv = (TextView) convertView.findViewById(R.id.content_tv);
			holder.priceTv = (TextView) convertView.findViewById(R.id.price_tv);
			holder.unitTv = (TextView) convertView.findViewById(R.id.price_unit_tv);
			holder.certificationTv = convertView.findViewById(R.id.certification_tv);
			holder.certificationLayout = convertView.findViewById(R.id.certification_layout);
			holder.openYearTv = convertView.findViewById(R.id.year_tv);
			holder.yearLayout = convertView.findViewById(R.id.year_layout);
			holder.trustGradeTv = convertView.findViewById(R.id.trust_grade_tv);
			holder.trustGradeLayout = convertView.findViewById(R.id.trust_grade_layout);
			holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
			holder.quoteImgLinear = (LinearLayout) convertView.findViewById(R.id.quote_img_linear);
			holder.compInfoLinear = (RelativeLayout) convertView.findViewById(R.id.company_info_linear);
			holder.marginView = convertView.findViewById(R.id.margin_view);
			holder.goodsStateTv = convertView.findViewById(R.id.goods_state);
			holder.goodsLinear = convertView.findViewById(R.id.goods_linear);
            holder.priceLinear = convertView.findViewById(R.id.price_linear);
            holder.voiceLinear = convertView.findViewById(R.id.voice_linear);

			// 设置convertView的tag为这个ViewHolder
			convertView.setTag(holder);
		}
		// Only the list entry is read here; each click handler reads mQuoteList.get(position)
		// again when it runs.
		final QuoteInfo mInfo = mQuoteList.get(position);

		ImageView logoView = holder.logoImg;
		if (!CommonUtils.isBlank(mInfo.getLogo())) {
			ImageLoaderHelper.displayImage(mContext, mInfo.getLogo(), logoView, R.drawable.comp_logo_load_img);
		} else {
			logoView.setImageResource(R.drawable.default_img);
		}
		// A switch on a String throws NullPointerException if the supply status is null. Status
		// "0" and "1" show a goods-state label, and any other value hides the row.
		switch (mInfo.getSupplyStatus()) {
			case "0":
				holder.goodsLinear.setVisibility(View.VISIBLE);
				holder.goodsStateTv.setText("现货");
				break;
			case "1":
				holder.goodsLinear.setVisibility(View.VISIBLE);
				holder.goodsStateTv.setText("订货");
				break;
			default:
				holder.goodsLinear.setVisibility(View.GONE);
				break;
		}
		holder.companyNameTv.setText(mInfo.getContact());
		// The literal "面议" is shown as the price with no unit. Any other price gets " 元/" plus the
		// amount, so amount "吨" gives " 元/吨". A blank amount falls back to "元/米".
		if (mInfo.getPrice().equals("面议")) {
			holder.unitTv.setText("");
			holder.priceTv.setText(mInfo.getPrice());
		} else {
			if (mInfo.getAmount()!=null&&  CommonUtils.isNotBlank(mInfo.getAmount())){
				holder.unitTv.setText(" 元/" + mInfo.getAmount());
			}else{
				holder.unitTv.setText("元/米");
			}
			holder.priceTv.setText(mInfo.getPrice());
		}
		holder.phoneImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// FLAG_ACTIVITY_NEW_TASK lets the dialer start even when mContext is not an
				// Activity.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mQuoteList.get(position).getTel()));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		});
		// The voice icon shows only when the voice string contains "amr", and the click handler
		// below relies on that to find a ".amr" file name.
		if (mInfo.getVoice()!=null&&mInfo.getVoice().contains("amr")) {
			holder.voiceImg.setVisibility(View.VISIBLE);

		}else{
			holder.voiceImg.setVisibility(View.GONE);
		}

		// This runs before the branches below set contentTv's visibility, so the content state is
		// taken from mInfo rather than from the view.
		if ((mInfo.getQuoteType().equals("1") || mInfo.getInfo().isEmpty()) && holder.voiceImg.getVisibility() == View.GONE) {
			holder.marginView.setVisibility(View.GONE);
		} else {
			holder.marginView.setVisibility(View.VISIBLE);
		}

		// Clearing quoteImgLinear first matters because a recycled row may still hold the previous
		// item's product card or thumbnails.
		if (mInfo.getQuoteType().equals("1")) {//产品报价
			holder.quoteImgLinear.removeAllViews();
			holder.timeTv.setVisibility(View.VISIBLE);
			holder.timeTv.setText(mInfo.getTime());
			holder.contentTv.setVisibility(View.GONE);
			// A new product card is inflated on every bind, replacing the one just removed.
			View productView = LayoutInflater.from(mContext).inflate(R.layout.quote_item_list_product, null);
			ImageView pImg = (ImageView) productView.findViewById(R.id.production_image);
			TextView pTitle = (TextView) productView.findViewById(R.id.production_description);
			TextView pDes1 = (TextView) productView.findViewById(R.id.sub_des1);
			TextView pDes2 = (TextView) productView.findViewById(R.id.sub_des2);

			TextView symbolTv = (TextView) productView.findViewById(R.id.symbol_tv);
			TextView priceTv = (TextView) productView.findViewById(R.id.price);
			TextView change_tv = (TextView) productView.findViewById(R.id.tv_select);
			TextView unitTv = (TextView) productView.findViewById(R.id.price_unit);
			change_tv.setVisibility(View.GONE);
			// The card shows only the first image. With no images, an empty URL is passed so the
			// pro_load_img placeholder shows.
			if (null != mInfo.getImages() && mInfo.getImages().size() > 0) {
				ImageLoaderHelper.displayImage(mContext, mInfo.getImages().get(0).getOrigin(), pImg, R.drawable.pro_load_img);
			} else {
				ImageLoaderHelper.displayImage(mContext, "", pImg, R.drawable.pro_load_img);
			}
			pTitle.setText(mInfo.getTitle());
			// At most the first two property strings are shown. Missing ones are set to "" so a
			// recycled card shows no leftover text.
			if (mInfo.getPropList() != null && !mInfo.getPropList().isEmpty()) {
				if (mInfo.getPropList().size() == 1) {
					pDes1.setText(mInfo.getPropList().get(0));
					pDes2.setText("");
				} else {
					pDes1.setText(mInfo.getPropList().get(0));
					pDes2.setText(mInfo.getPropList().get(1));
				}
			} else {
				pDes1.setText("");
				pDes2.setText("");
			}
			// This repeats the header price rule and also hides the currency symbol for a
			// negotiable price.
			if (mInfo.getPrice().equals("面议")) {
				unitTv.setText("");
				priceTv.setText(mInfo.getPrice());
				symbolTv.setText("");
			} else {
				if (mInfo.getAmount()!=null&&CommonUtils.isNotBlank(mInfo.getAmount())){
					unitTv.setText(" 元/" + mInfo.getAmount());
				}else{
					unitTv.setText("元/米");
				}

				priceTv.setText(mInfo.getPrice());
				symbolTv.setText(mContext.getString(R.string.purchase_price_sig));
			}

			productView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					// Both routes pass the same product id, but under different bundle keys:
					// "productId" for the pattern screen and "id" for the product screen.
					if (cateCode.startsWith("018")) {
						bundle.putString("productId", mQuoteList.get(position).getProductId());
						ARouterHelper.build("/activity_pattern/detail").with(bundle).navigation();
					} else {
						bundle.putString("id", mQuoteList.get(position).getProductId());
						ARouterHelper.build("/activity_product/detail").with(bundle).navigation();
					}

				}
			});
			// The header's goods, price and voice rows are hidden because the product card carries
			// its own price. The other branch shows them again.
			holder.goodsLinear.setVisibility(View.GONE);
            holder.priceLinear.setVisibility(View.GONE);
            holder.voiceLinear.setVisibility(View.GONE);
			holder.quoteImgLinear.setVisibility(View.VISIBLE);
			holder.quoteImgLinear.addView(productView);
		} else {
			holder.quoteImgLinear.removeAllViews();
			holder.priceLinear.setVisibility(View.VISIBLE);
			holder.voiceLinear.setVisibility(View.VISIBLE);
			holder.timeTv.setVisibility(View.VISIBLE);
			holder.timeTv.setText(mInfo.getTime());
			if (mInfo.getInfo().isEmpty()) {
				holder.contentTv.setVisibility(View.GONE);
			} else {
				holder.contentTv.setVisibility(View.VISIBLE);
                holder.contentTv.setText(mInfo.getInfo());
			}

			// Fits four thumbnails across the screen after 53dp of padding. For example, a 1080px
			// screen where dip2px gives 159px yields (1080 - 159) / 4 = 230px per side.
			int width = CommonUtils.SCREEN_WIDTH;
			int margin = CommonUtils.dip2px(mContext, 53);
			int imgWidth = (width - margin) / 4;

			if (mInfo.getImages() != null && !mInfo.getImages().isEmpty()) {
            	holder.quoteImgLinear.setVisibility(View.VISIBLE);
				holder.quoteImgLinear.removeAllViews();
				for (int i = 0; i < mInfo.getImages().size(); i++) {

					ImageView imageView = new ImageView(mContext);
					ImageInfo info = mInfo.getImages().get(i);

					// Each thumbnail is square and has a 9dp right gap.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgWidth, imgWidth);
					params.setMargins(0, 0, CommonUtils.dip2px(mContext, 9), 0);
					imageView.setLayoutParams(params);
					ImageLoaderHelper.displayImage(mContext, info.getOrigin(), imageView, R.drawable.quote_load_img);

					// The loop index is copied into a final local so the listener can open the
					// pager at the tapped image.
					final int imagePagerPosition = i;
					imageView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							Intent mIntent = new Intent(mContext, ImagePagerActivity.class);

							ArrayList<String> images = new ArrayList<String>();

							// Builds the pager's URL list from all of the item's images at tap
							// time, so "image_index" points into the same order as the strip.
							for (int i = 0; i < mQuoteList.get(position).getImages().size(); i++) {
								images.add(mQuoteList.get(position).getImages().get(i).getOrigin());
							}
							mIntent.putExtra("image_urls", images);
							mIntent.putExtra("image_index", imagePagerPosition);
							mContext.startActivity(mIntent);
						}
					});
					holder.quoteImgLinear.addView(imageView);
				}
			}else {
				holder.quoteImgLinear.setVisibility(View.GONE);
			}

		}
		// The download runs off the UI thread, and playback is handed back through voiceHandler.
		holder.voiceImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Download the voice file if needed, then hand it to the handler for playback
				new Thread(new Runnable() {
					@Override
					public void run() {
						Log.e("", "downloadFile " + mQuoteList.get(position).getVoice());
						// Takes the last path segment and cuts at ".amr", e.g. "x/y/abc.amr" gives
						// "abc". split takes a regex, so the dot is escaped.
						String fileName = mQuoteList.get(position).getVoice().split("/")[mQuoteList.get(position).getVoice().split("/").length - 1].split("\\.amr")[0];
						// A file that is already cached under this name is not fetched again. The
						// same name is then sent to the handler to find the local path.
						if (!MediaRecordUtil.isArmExist(fileName)) {
							HttpRequestUtil.downloadFile(mQuoteList.get(position).getVoice(), MediaRecordUtil.getAMRFilePath(fileName));
						}

						Bundle bundle = new Bundle();
						bundle.putString("voiceUrl", fileName);

						Message msg = new Message();
						// This value must match the msg.what == 2 check in voiceHandler, or the
						// message is ignored.
						msg.what = 2;
						msg.setData(bundle);
						voiceHandler.sendMessage(msg);
					}
				}).start();
			}
		});

		// Certification "1", "2" and "3" map to the enterprise, personal and sole-proprietor
		// labels. Any other value hides the badge.
		switch (mInfo.getFlagMap().getCertification()) {
			case "1":
				holder.certificationLayout.setVisibility(View.VISIBLE);
				holder.certificationTv.setText("企业");
				break;
			case "2":
				holder.certificationLayout.setVisibility(View.VISIBLE);
				holder.certificationTv.setText("个人");
				break;
			case "3":
				holder.certificationLayout.setVisibility(View.VISIBLE);
				holder.certificationTv.setText("个体工商户");
				break;
			default:
				holder.certificationLayout.setVisibility(View.GONE);
				break;
		}

		// Only a positive integer shows the badge, so "5" gives "第5年". Blank, zero, negative or
		// unparsable values hide it, and the catch turns a parse failure into "hidden".
		String openYearStr = mInfo.getFlagMap().getOpenYear();
		if (CommonUtils.isNotBlank(openYearStr)) {
			try {
				int openYear = Integer.parseInt(openYearStr);

				if (openYear > 0) {
					holder.openYearTv.setText(String.format("第%d年", openYear));
					holder.yearLayout.setVisibility(View.VISIBLE);
				} else {
					holder.yearLayout.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				holder.yearLayout.setVisibility(View.GONE);
			}
		} else {
			holder.yearLayout.setVisibility(View.GONE);
		}


		String trustGradeStr = mInfo.getFlagMap().getTrustGrade();
		// The trust grade text is shown as it is whenever it is not blank.
		if (CommonUtils.isNotBlank(trustGradeStr)) {
			holder.trustGradeLayout.setVisibility(View.VISIBLE);
			holder.trustGradeTv.setText(trustGradeStr);
		} else {
			holder.trustGradeLayout.setVisibility(View.GONE);
		}

		holder.compInfoLinear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty company id shows a toast instead of opening the company detail screen.
				if (!mQuoteList.get(position).getCompId().isEmpty()) {
					Bundle bundle = new Bundle();
					bundle.putString("id", mQuoteList.get(position).getCompId());
					ARouterHelper.build("/activity_company/detail").with(bundle).navigation();
				} else {
					Toast.makeText(mContext, "该报价无公司信息！", Toast.LENGTH_SHORT).show();
				}
			}
		});

		return convertView;
	}

	/**
	 * Caches the row's child views so findViewById runs once per inflated row, not once per bind.
	 */
	class ViewHolder {
		ImageView voiceImg;
		CircleImageView logoImg;
		ImageView phoneImg;
		TextView companyNameTv;
		TextView contentTv;
		TextView priceTv;
		TextView unitTv;
		TextView timeTv;
		TextView goodsStateTv;
		LinearLayout goodsLinear;
        LinearLayout priceLinear;
        LinearLayout voiceLinear;
		LinearLayout quoteImgLinear;
		RelativeLayout compInfoLinear;
		View marginView;
		TextView certificationTv;
		LinearLayout certificationLayout;
		TextView openYearTv;
		LinearLayout yearLayout;
		TextView trustGradeTv;
		LinearLayout trustGradeLayout;
	}
}
