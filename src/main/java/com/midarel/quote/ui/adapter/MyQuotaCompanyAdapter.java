/*
 * Binds a list of QuoteInfo records to rows of a company quote list, reusing each row's child
 * views through a ViewHolder kept in the row's tag. Every row shows the logo, contact, price with
 * unit, stock state and badges for certification, years open and trust grade. Quote type "1"
 * embeds one product card that opens a product detail route; any other type shows a price block,
 * the text and a strip of tappable thumbnails. A tap on the voice icon starts a worker thread that
 * stores the voice file locally and posts a message to voiceHandler, which plays it. Taps on the
 * info areas go to an OnItemClickListener as one of two type strings.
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
import android.widget.TextView;

import com.midarel.lib.model.base.ImageInfo;
import com.midarel.lib.net.http.HttpRequestUtil;
import com.midarel.lib.ui.widget.CircleImageView;
import com.midarel.lib.ui.widget.photoview.ImagePagerActivity;
import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.MediaRecordUtil;
import com.midarel.manager.login.LoginManager;
import com.midarel.model.quote.QuoteInfo;
import com.midarel.route.arouter.ARouterHelper;
import com.midarel.trade.R;

import java.io.IOException;
import java.util.ArrayList;

public class MyQuotaCompanyAdapter extends BaseAdapter{

    /**
     * Passed to onItemClick when the price area or the goods area is tapped.
     */
    public static final String TYPE_QUOTE_INFO = "quote_info";//报价信息

    /**
     * Passed to onItemClick when the company info area is tapped.
     */
    public static final String TYPE_COMPANY_INFO = "company_info";//公司信息

    private Context mContext;

    private ArrayList<QuoteInfo> mQuoteList;

    /**
     * Null until setOnItemClickListener is called; while it is null, getView attaches no click
     * handlers to the three info areas.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * Given at construction and read when a product card is tapped: a value starting with "018"
     * selects the pattern detail routes, anything else the product routes. It must not be null, or
     * that startsWith call throws.
     */
    private String cateCode;

    /**
     * getView checks this field while binding, so a row bound before the call gets the info click
     * handlers only when getView runs for it again.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(String type);
    }

    /**
     * The list is stored as given, so later changes to it show on the next bind; getCount calls
     * size() on it, so it must not be null.
     */
    public MyQuotaCompanyAdapter(ArrayList<QuoteInfo> data,Context context,String cateCode) {
        this.mContext = context;
        this.mQuoteList = data;
        this.cateCode=cateCode;
    }

    @Override
    public int getCount() {
        // One row per record; the position passed to getView indexes straight into this list.
        return mQuoteList.size();
    }

    @Override
    public Object getItem(int position) {
        // Callers that need the record behind a row must index the list they passed in, since
        // neither this method nor getItemId maps a position to it.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Holds the child views of one inflated row so findViewById runs once per row view; it rides
     * in the row's tag and is reused on every rebind.
     */
    class ViewHolder {
        View companyInfoLinear;//公司信息布局
        View priceLinear;
        View goodsLinear;
        CircleImageView logoImg;//头像
        ImageView phoneImg;//电话
        TextView companyNameTv;//公司名称
        TextView contentTv;//内容
        TextView priceTv;//价格
        TextView unitTv;//价格单位
        TextView certificationTv;//认证
        LinearLayout certificationLayout;//认证布局
        TextView openYearTv;//开店年
        LinearLayout yearLayout;//开店年布局
        TextView trustGradeTv;//信用等级
        LinearLayout trustGradeLayout;//信用等级布局
        TextView timeTv;//发布时间
        ImageView voiceImg;//语音播放
        LinearLayout quoteImgLinear;

        View marginView;
        TextView goodsStateTv;
        LinearLayout voiceLinear;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.quote_item_list_company, null);
        }
        // A recycled view brings its holder in the tag; a view with no tag, such as one just
        // inflated, gets a new holder filled below.
        Object obj = convertView.getTag();
        if (obj != null) {
            holder = (ViewHolder) obj;
        }
        if (holder == null) {
            holder = new ViewHolder();

            holder.companyInfoLinear = convertView.findViewById(R.id.company_info_linear);
            holder.priceLinear = convertView.findViewById(R.id.price_linear);
            holder.goodsLinear = convertView.findViewById(R.id.goods_linear);
            holder.voiceImg = (ImageView) convertView.findViewById(R.id.voice_img);

            holder.logoImg = (CircleImageView) convertView.findViewById(R.id.company_logo);
            holder.phoneImg = (ImageView)convertView.findViewById(R.id.call_img);
            holder.companyNameTv = (TextView) convertView.findViewById(R.id.company_name);
            holder.contentTv = (TextView) convertView.findViewById(R.id.content_tv);
            holder.priceTv = (TextView) convertView.findViewById(R.id.price_tv);
            holder.unitTv = (TextView) convertView.findViewById(R.id.price_unit_tv);
            holder.certificationTv = (TextView) convertView.findViewById(R.id.certification_tv);
            holder.certificationLayout = (LinearLayout) convertView.findViewById(R.id.certification_layout);
            holder.openYearTv = (TextView) convertView.findViewById(R.id.year_tv);
            holder.yearLayout = (LinearLayout) convertView.findViewById(R.id.year_layout);
            holder.trustGradeTv = (TextView) convertView.findViewById(R.id.trust_grade_tv);
            holder.trustGradeLayout = (LinearLayout) convertView.findViewById(R.id.trust_grade_layout);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.quoteImgLinear = (LinearLayout) convertView.findViewById(R.id.quote_img_linear);
            holder.marginView = convertView.findViewById(R.id.margin_view);

            holder.goodsStateTv = (TextView) convertView.findViewById(R.id.goods_state);
            holder.voiceLinear = (LinearLayout) convertView.findViewById(R.id.voice_linear);

            convertView.setTag(holder);
        }
        holder.phoneImg.setVisibility(View.GONE);
        final QuoteInfo quote = mQuoteList.get(position);
        ImageView logoImg = holder.logoImg;
        // A non-blank logo URL is loaded with comp_logo_load_img as placeholder; a blank one sets
        // default_img directly, so a recycled row never keeps the previous logo.
        if (!CommonUtils.isBlank(quote.getLogo())) {
            ImageLoaderHelper.displayImage(mContext, quote.getLogo(), logoImg, R.drawable.comp_logo_load_img);
        } else {
            logoImg.setImageResource(R.drawable.default_img);
        }
        // Set for every row, but type "1" hides the view below and the other branch sets it again
        // only when the info is not empty.
        holder.contentTv.setText(quote.getInfo());
        holder.companyNameTv.setText(quote.getContact());
        // When the price equals the escaped literal, the unit is cleared and the price is shown
        // alone. Any other price gets " 元/" plus the amount, for example amount "kg" gives "
        // 元/kg", or "元/米" when the amount is blank. equals is called on the price, so a null price
        // throws.
        if (quote.getPrice().equals("\u9762\u8bae")){
            holder.unitTv.setText("");
            holder.priceTv.setText(quote.getPrice());
        }else{
            if (CommonUtils.isNotBlank(quote.getAmount())){
                holder.unitTv.setText(" 元/"+quote.getAmount());
            }else{
                holder.unitTv.setText("元/米");
            }
            holder.priceTv.setText(quote.getPrice());
        }
        // Status "0" gets the first label; any other value, unknown codes included, gets the
        // second.
        if (quote.getSupplyStatus().equals("0")){
            holder.goodsStateTv.setText("现货");
        }else{
            holder.goodsStateTv.setText("订货");
        }
        holder.phoneImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+quote.getTel()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        // The icon shows whenever the voice URL contains "amr" anywhere, not only as its
        // extension.
        if (quote.getVoice() != null && quote.getVoice().contains("amr")) {
            holder.voiceImg.setVisibility(View.VISIBLE);
        } else {
            holder.voiceImg.setVisibility(View.GONE);
        }
        // This reads the visibility set just above, so it must run after that block. The margin is
        // hidden only when there is no voice icon and the row is type "1" or has empty info; for
        // example type "0" with info "x" and no voice keeps it visible. Info is checked only when
        // the type is not "1".
        if ((quote.getQuoteType().equals("1") || quote.getInfo().isEmpty()) && holder.voiceImg.getVisibility() == View.GONE) {
            holder.marginView.setVisibility(View.GONE);
        } else {
            holder.marginView.setVisibility(View.VISIBLE);
        }
        if (quote.getQuoteType().equals("1")) {
            // Clears the card or thumbnails a recycled row still holds from an earlier record;
            // without this, cards would pile up on each rebind.
            holder.quoteImgLinear.removeAllViews();
            holder.quoteImgLinear.setVisibility(View.VISIBLE);
            holder.timeTv.setVisibility(View.VISIBLE);
            holder.timeTv.setText(quote.getTime());
            holder.contentTv.setVisibility(View.GONE);

            // A fresh card is inflated on each bind of a type "1" row; it is not cached in the
            // holder.
            View proView = LayoutInflater.from(mContext).inflate(R.layout.quote_item_list_product, null);

            ImageView imageImg = (ImageView) proView.findViewById(R.id.production_image);//图片
            TextView proDesTv = (TextView) proView.findViewById(R.id.production_description);//商品描述
            TextView subDes1Tv = (TextView) proView.findViewById(R.id.sub_des1);//商品二级
            TextView subDes2Tv = (TextView) proView.findViewById(R.id.sub_des2);//商品三级
            TextView symbolTv = (TextView) proView.findViewById(R.id.symbol_tv);//价格符号
            TextView priceTv = (TextView) proView.findViewById(R.id.price);//商品价格
            TextView proTvSel = (TextView) proView.findViewById(R.id.tv_select);
            TextView proUnitTv = (TextView)proView.findViewById(R.id.price_unit);
            proTvSel.setVisibility(View.GONE);

            // Only the first image appears on the card; the record's other images are not shown in
            // this layout.
            if (quote.getImages()!=null&&quote.getImages().size()>0){
                ImageLoaderHelper.displayImage(mContext, quote.getImages().get(0).getOrigin(), imageImg, R.drawable.pro_load_img);
            }else{
                ImageLoaderHelper.displayImage(mContext, "", imageImg, R.drawable.pro_load_img);
            }
            proDesTv.setText(quote.getTitle());
            // At most the first two properties are shown: ["A","B","C"] shows A and B, and ["A"]
            // clears the second line so a recycled row keeps no old text.
            if (quote.getPropList()==null||quote.getPropList().isEmpty()){
                subDes1Tv.setText("");
                subDes2Tv.setText("");
            }else{
                if (quote.getPropList().size() == 1) {
                    subDes1Tv.setText(quote.getPropList().get(0));
                    subDes2Tv.setText("");
                } else {
                    subDes1Tv.setText(quote.getPropList().get(0));
                    subDes2Tv.setText(quote.getPropList().get(1));
                }
            }
            // Same price rule as the row's own price, but the currency symbol from
            // purchase_price_sig is also cleared for the escaped literal and set otherwise.
            if (quote.getPrice().equals("\u9762\u8bae")){
                proUnitTv.setText("");
                priceTv.setText(quote.getPrice());
                symbolTv.setText("");
            }else{
                if (null != quote.getAmount() && CommonUtils.isNotBlank(quote.getAmount())) {
                    proUnitTv.setText(" 元/"+quote.getAmount());
                }else{
                    proUnitTv.setText("元/米");
                }
                priceTv.setText(quote.getPrice());
                symbolTv.setText(mContext.getString(R.string.purchase_price_sig));
            }
            holder.quoteImgLinear.addView(proView);
            proView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle=new Bundle();
                    // The "018" family opens "/activity_pattern/my/detail" with key "id" when the
                    // product's company matches the logged-in user's company, else
                    // "/activity_pattern/detail" with key "productId". Other categories always use
                    // key "id" and choose "/activity_product/my_detail" or
                    // "/activity_product/detail" by the same company check.
                    if (cateCode.startsWith("018")){
                        /*判断是否是自己的产品*/
                        if(quote.getCompId().equals(LoginManager.getInstance().getUser().getCompanyId())){
                            bundle.putString("id", quote.getProductId());
                            ARouterHelper.build("/activity_pattern/my/detail").with(bundle).navigation();//详情页面
                        }else {
                            bundle.putString("productId", quote.getProductId());
                            ARouterHelper.build("/activity_pattern/detail").with(bundle).navigation();//详情页面
                        }
                    }else{
                        bundle.putString("id", quote.getProductId());
                        if(quote.getCompId().equals(LoginManager.getInstance().getUser().getCompanyId())){
                            ARouterHelper.build("/activity_product/my_detail").with(bundle).navigation();
                        }else {
                            ARouterHelper.build("/activity_product/detail").with(bundle).navigation();
                        }

                    }
                }
            });//点击商品小图标
            // These blocks are hidden for type "1" and shown again in the other branch; both sides
            // must set them because a recycled row may come from the other type.
            holder.goodsLinear.setVisibility(View.GONE);
            holder.priceLinear.setVisibility(View.GONE);
            holder.voiceLinear.setVisibility(View.GONE);
        } else {
            holder.quoteImgLinear.removeAllViews();
            holder.goodsLinear.setVisibility(View.VISIBLE);
            holder.priceLinear.setVisibility(View.VISIBLE);
            holder.voiceLinear.setVisibility(View.VISIBLE);
            holder.timeTv.setVisibility(View.VISIBLE);
            holder.timeTv.setText(quote.getTime());
            // getInfo() must not be null here, since isEmpty is called on it.
            if (quote.getInfo().isEmpty()) {
                holder.contentTv.setVisibility(View.GONE);
            } else {
                holder.contentTv.setVisibility(View.VISIBLE);
                holder.contentTv.setText(quote.getInfo());
            }

            // Four thumbnails fit across the screen after 53dp of padding, using integer division.
            // For example, a 1080px screen where 53dp comes to 159px gives (1080 - 159) / 4 =
            // 230px per side.
            int imgLinearSum = (CommonUtils.SCREEN_WIDTH - CommonUtils.dip2px(mContext, 53)) / 4;//画幅
            if (quote.getImages() != null && !quote.getImages().isEmpty()) {

                holder.quoteImgLinear.setVisibility(View.VISIBLE);
                holder.quoteImgLinear.removeAllViews();
                for (int i = 0; i < quote.getImages().size(); i++) { //遍历图片
                    ImageView quoteImage = new ImageView(mContext);

                    final ImageInfo imageInfo = quote.getImages().get(i);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgLinearSum, imgLinearSum);
                    // A 9dp gap follows each thumbnail on its right side.
                    params.setMargins(0, 0, CommonUtils.dip2px(mContext,9), 0);
                    quoteImage.setLayoutParams(params);

                    ImageLoaderHelper.displayImage(mContext, imageInfo.getOrigin(), quoteImage, R.drawable.quote_load_img);

                    // A final copy of the loop index, so each thumbnail opens the pager at its own
                    // image rather than at the last one.
                    final int index = i;
                    quoteImage.setOnClickListener(new OnClickListener() {//报价图片点击

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ImagePagerActivity.class);
                            ArrayList<String> imgs = new ArrayList<>();
                            // The URL list is built at tap time from getOriginalImgUrl, while the
                            // thumbnails load getOrigin, so the pager shows a different URL field
                            // than the strip.
                            for (int j = 0; j < quote.getImages().size(); j++) {
                                imgs.add(quote.getImages().get(j).getOriginalImgUrl());
                            }
                            intent.putExtra("image_urls", imgs);
                            intent.putExtra("image_index", index);
                            mContext.startActivity(intent);
                        }
                    });
                    holder.quoteImgLinear.addView(quoteImage);
                }
            }else {
                holder.quoteImgLinear.setVisibility(View.GONE);
            }
        }

        // The download runs off the main thread. The file name is the last path segment cut at
        // ".amr"; for example, ".../v/abc.amr" gives "abc". split takes a regex, so the dot
        // is escaped. A file is downloaded only when it is not already stored locally.
        // Playback is then posted to voiceHandler as what 2.
        holder.voiceImg.setOnClickListener(new OnClickListener() { //播放语音监听
            @Override
            public void onClick(View v) {
                new Thread(new Runnable() { //开启新的线程，进行网络请求

                    @Override
                    public void run() {
                        Log.e("","downloadFile "+quote.getVoice());
                        String s[] = quote.getVoice().split("/");
                        String voiceUrl = s[s.length - 1].split("\\.amr")[0]; //语音名称
                        if (!MediaRecordUtil.isArmExist(voiceUrl)) { //如果本地没有该语音，去网络下载
                            HttpRequestUtil.downloadFile(quote.getVoice(), MediaRecordUtil.getAMRFilePath(voiceUrl)); //语音文件下载
                        }
                        Bundle data = new Bundle();
                        data.putString("voiceUrl", voiceUrl); //传值给handleMessage方法
                        Message m = new Message();
                        m.what = 2;
                        m.setData(data);
                        voiceHandler.sendMessage(m); //发送消息
                    }
                }).start();
            }
        });

        // Codes "1", "2" and "3" show the badge with enterprise, individual and sole-trader
        // labels; any other code hides it. A switch on a null String throws, so the certification
        // code must be present.
        switch (quote.getFlagMap().getCertification()) {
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

        // The badge shows only when the value parses to a positive int: "3" gives "第3年", while
        // "0", "-2" and "abc" hide it. The parse failure is caught for the last case.
        String openYear = quote.getFlagMap().getOpenYear();
        if (CommonUtils.isNotBlank(openYear)) {
            try {
                int year = Integer.parseInt(openYear);
                if (year > 0) {
                    holder.openYearTv.setText(String.format("第%d年", year));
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

        // Any non-blank grade is shown verbatim; no value is mapped or validated.
        String grade = quote.getFlagMap().getTrustGrade();
        if (CommonUtils.isNotBlank(grade)) {
            holder.trustGradeLayout.setVisibility(View.VISIBLE);
            holder.trustGradeTv.setText(grade);
        } else {
            holder.trustGradeLayout.setVisibility(View.GONE);
        }

        //信息点击事件
        if (onItemClickListener!=null){
            holder.companyInfoLinear.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(TYPE_COMPANY_INFO);
                }
            });

            holder.priceLinear.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(TYPE_QUOTE_INFO);
                }
            });

            holder.goodsLinear.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(TYPE_QUOTE_INFO);
                }
            });
        }

        return convertView;
    }

    /**
     * Case 2 plays the voice whose name the worker thread put in the bundle. Other message codes
     * do nothing here beyond the call to super.
     */
    private Handler voiceHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    Bundle data = msg.getData();
                    // The path comes from the same helper the download used as its target, so the
                    // player opens the file that was just stored. MediaPlayer.create returns null
                    // when the file cannot be opened, and then nothing plays.
                    MediaPlayer player = MediaPlayer.create(mContext, Uri.parse(MediaRecordUtil.getAMRFilePath(data.getString("voiceUrl"))));
                    if (player != null) {
                        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        try {
                            player.prepare();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The player releases itself once playback ends, and no reference to it is
                        // kept.
                        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mp.release();
                            }
                        });
                        player.start();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
