/*
 * Binds a list of CompanyInfo records to list rows, each showing a logo, shop title,
 * certification, year and trust badges, main products, distance, up to three product thumbnails,
 * an ad marker and a follow button. getView reuses recycled rows through a ViewHolder kept in the
 * view tag, builds the three thumbnail cells once per row, and then sets the visibility and
 * content of every field on each bind so that no state from an earlier company survives. Tapping
 * follow calls CompanyManager, and on success it updates the shared CompanyInfo's follow flag and
 * posts a FavCompanyEvent on the default EventBus. onItemClick opens the company detail route,
 * shifting the position by one row.
 */
package com.midarel.company.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midarel.company.R;
import com.midarel.eventbus.events.FavCompanyEvent;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.manager.company.CompanyManager;
import com.midarel.manager.login.LoginManager;
import com.midarel.model.company.CompanyInfo;
import com.midarel.model.product.ProductInfo;
import com.midarel.route.arouter.ARouterHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SearchCompanyWithPOIAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    /**
     * Used for inflating rows, reading resources, loading images and as the context handed to
     * CompanyManager calls.
     */
    private Context mContext;
    /**
     * Held by reference, not copied, so getCount and onItemClick always read the caller's current
     * list contents.
     */
    private ArrayList<CompanyInfo> mCompanyList;
    /**
     * Side of each square product thumbnail: a third of the screen width after subtracting 46dp.
     * For example, if SCREEN_WIDTH is 1080 and dip2px returns 138 for 46, each cell is (1080 -
     * 138) / 3 = 314px wide and high.
     */
    private int width;
    private int height;
    /**
     * One drawable instance shared by every row's follow button; its bounds are set before each
     * use because setCompoundDrawables draws with the bounds already on the drawable.
     */
    private Drawable favAddDrawable;
    /**
     * Gates the ad marker and the ad-only product bar; it stays false when the two-argument
     * constructor is used.
     */
    private boolean isHasAdv = false;

    public SearchCompanyWithPOIAdapter(Context context, ArrayList<CompanyInfo> companyList) {
        this.mContext = context;
        mCompanyList = companyList;
        width = (CommonUtils.SCREEN_WIDTH - CommonUtils.dip2px(context, 46)) / 3;
        height = width;
        favAddDrawable = this.mContext.getResources().getDrawable(R.drawable.icon_fav_add);
    }
    public SearchCompanyWithPOIAdapter(Context context, ArrayList<CompanyInfo> companyList, boolean isHasAdv) {
        this.mContext = context;
        mCompanyList = companyList;
        width = (CommonUtils.SCREEN_WIDTH - CommonUtils.dip2px(context, 46)) / 3;
        height = width;
        favAddDrawable = this.mContext.getResources().getDrawable(R.drawable.icon_fav_add);
        this.isHasAdv = isHasAdv;
    }

    @Override
    public int getCount() {
        return mCompanyList.size();
    }

    /**
     * Returns null for every position; onItemClick reads mCompanyList directly instead of going
     * through getItem.
     */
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
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.comp_item_list_dyn, null);
        }
        // A freshly inflated row has no tag yet, so the holder is built below; a recycled row
        // returns the holder stored at the end of that block.
        Object tag = convertView.getTag();
        final CompanyInfo companyInfo = mCompanyList.get(position);

        if (null != tag) {
            holder = (ViewHolder) tag;
        }

        if (null == holder) {
            holder = new ViewHolder();
            holder.callLinear = (LinearLayout) convertView.findViewById(R.id.call_linear);
            holder.logo = (ImageView) convertView.findViewById(R.id.company_logo);
            holder.name = (TextView) convertView.findViewById(R.id.company_name);
            holder.companyAddressTv = (TextView) convertView.findViewById(R.id.address_tv);

            holder.companyAddressTv.setEms(14);
            holder.companyAddressTv.setLines(1);
            holder.companyAddressTv.setEllipsize(TextUtils.TruncateAt.END);

            holder.certificationTv = (TextView) convertView.findViewById(R.id.certification_tv);
            holder.certificationLayout = (LinearLayout) convertView.findViewById(R.id.certification_layout);
            holder.openYearTv = (TextView) convertView.findViewById(R.id.year_tv);
            holder.yearLayout = (LinearLayout) convertView.findViewById(R.id.year_layout);
            holder.trustGradeTv = (TextView) convertView.findViewById(R.id.trust_grade_tv);
            holder.trustGradeLayout = (LinearLayout) convertView.findViewById(R.id.trust_grade_layout);
            holder.proNumTv = (TextView) convertView.findViewById(R.id.pro_num_tv);
            holder.proLinear = (LinearLayout) convertView.findViewById(R.id.pro_imgs);
            holder.favTv = (TextView) convertView.findViewById(R.id.fav_tv);
            holder.distance = (TextView) convertView.findViewById(R.id.distance);

            // All three cells share one LayoutParams: a width-by-height square with a 10dp right
            // gap.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
            lp.setMargins(0, 0, CommonUtils.dip2px(mContext, 10), 0);
            holder.product1 = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.comp_item_pro_image, null);
            holder.product1.setLayoutParams(lp);
            holder.product2 = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.comp_item_pro_image, null);
            holder.product2.setLayoutParams(lp);
            holder.product3 = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.comp_item_pro_image, null);
            holder.product3.setLayoutParams(lp);

            // The cells are added only when the holder is created, so a recycled row always keeps
            // exactly these three children and the code only toggles their visibility.
            holder.proLinear.addView(holder.product1);
            holder.proLinear.addView(holder.product2);
            holder.proLinear.addView(holder.product3);
            holder.advTv = (TextView) convertView.findViewById(R.id.adv_tv);
            convertView.setTag(holder);
        }
        // getIsAdv() must not return null, because equals is called on it; the marker shows only
        // when the record is an ad and the adapter was built with isHasAdv true.
        if(companyInfo.getIsAdv().equals("1") && isHasAdv){
            holder.advTv.setVisibility(View.VISIBLE);
        }else{
            holder.advTv.setVisibility(View.GONE);
        }
        if (companyInfo.getList() != null && !companyInfo.getList().isEmpty()) {
            ArrayList<ProductInfo> list = companyInfo.getList();
            int num = list.size();
            ImageView proImg1 = (ImageView) holder.product1.findViewById(R.id.pro_img);
            ImageView proImg2 = (ImageView) holder.product2.findViewById(R.id.pro_img);
            ImageView proImg3 = (ImageView) holder.product3.findViewById(R.id.pro_img);
            // The number of products picks how many cells show. One product fills the first cell,
            // two fill the first two, and three or more fill all three with the first three
            // products; with five products, the last two are not shown.
            switch (num) {
                case 0:
                    holder.product1.setVisibility(View.GONE);
                    holder.product2.setVisibility(View.GONE);
                    holder.product3.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.product1.setVisibility(View.VISIBLE);
                    if (list.get(0).getImg() != null) {
                        ImageLoaderHelper.displayImage(mContext, list.get(0).getImg().getOrigin(), proImg1, R.drawable.icon_load_img_pro);
                    } else {
                        // An empty URL with the placeholder resource is passed instead of skipping
                        // the call, so every visible cell gets a displayImage call on each bind.
                        ImageLoaderHelper.displayImage(mContext, "", proImg1, R.drawable.icon_load_img_pro);
                    }
                    holder.product2.setVisibility(View.GONE);
                    holder.product3.setVisibility(View.GONE);
                    break;
                case 2:
                    holder.product1.setVisibility(View.VISIBLE);
                    holder.product2.setVisibility(View.VISIBLE);
                    if (list.get(0).getImg() != null) {
                        ImageLoaderHelper.displayImage(mContext, list.get(0).getImg().getOrigin(), proImg1, R.drawable.icon_load_img_pro);
                    } else {
                        ImageLoaderHelper.displayImage(mContext, "", proImg1, R.drawable.icon_load_img_pro);
                    }
                    if (list.get(1).getImg() != null) {
                        ImageLoaderHelper.displayImage(mContext, list.get(1).getImg().getOrigin(), proImg2, R.drawable.icon_load_img_pro);
                    } else {
                        ImageLoaderHelper.displayImage(mContext, "", proImg2, R.drawable.icon_load_img_pro);
                    }
                    holder.product3.setVisibility(View.GONE);
                    break;
                default:
                    holder.product1.setVisibility(View.VISIBLE);
                    holder.product2.setVisibility(View.VISIBLE);
                    holder.product3.setVisibility(View.VISIBLE);
                    if (list.get(0).getImg() != null) {
                        ImageLoaderHelper.displayImage(mContext, list.get(0).getImg().getOrigin(), proImg1, R.drawable.icon_load_img_pro);
                    } else {
                        ImageLoaderHelper.displayImage(mContext, "", proImg1, R.drawable.icon_load_img_pro);
                    }
                    if (list.get(1).getImg() != null) {
                        ImageLoaderHelper.displayImage(mContext, list.get(1).getImg().getOrigin(), proImg2, R.drawable.icon_load_img_pro);
                    } else {
                        ImageLoaderHelper.displayImage(mContext, "", proImg2, R.drawable.icon_load_img_pro);
                    }
                    if (list.get(2).getImg() != null) {
                        ImageLoaderHelper.displayImage(mContext, list.get(2).getImg().getOrigin(), proImg3, R.drawable.icon_load_img_pro);
                    } else {
                        ImageLoaderHelper.displayImage(mContext, "", proImg3, R.drawable.icon_load_img_pro);
                    }
                    break;
            }

        } else {
            // A missing or empty product list hides all three cells, because a recycled row may
            // still show cells from a previous company.
            holder.product1.setVisibility(View.GONE);
            holder.product2.setVisibility(View.GONE);
            holder.product3.setVisibility(View.GONE);
        }
        if (companyInfo.getLogo() != null) {
            ImageLoaderHelper.displayImage(mContext, companyInfo.getLogo(), holder.logo, R.drawable.icon_load_img_comp);
        } else {
            ImageLoaderHelper.displayImage(mContext, "", holder.logo, R.drawable.icon_load_img_comp);
        }

        // The product count arrives as a string. When it is non-blank and not "0", the bar shows,
        // for example "12" becomes 共12件商品.
        if (CommonUtils.isNotBlank(companyInfo.getProductCount()) && !companyInfo.getProductCount().equals("0")) {
            holder.callLinear.setVisibility(View.VISIBLE);
            holder.proNumTv.setText("共" + companyInfo.getProductCount() + "件商品");
        } else {
            // An ad row without products still shows the bar, but with empty count text; other
            // rows hide it.
            if(companyInfo.getIsAdv().equals("1") && isHasAdv){
                holder.callLinear.setVisibility(View.VISIBLE);
                holder.proNumTv.setText("");
            }else {
                holder.callLinear.setVisibility(View.GONE);
            }
        }

        // getFlagMap() must not return null. Using "1".equals keeps a null certification safe, and
        // any value other than 1, 2 or 3 hides the badge.
        if ("1".equals(companyInfo.getFlagMap().getCertification())) {//企业
            holder.certificationLayout.setVisibility(View.VISIBLE);
            holder.certificationTv.setText("企业");
        } else if ("2".equals(companyInfo.getFlagMap().getCertification())) {//个人
            holder.certificationLayout.setVisibility(View.VISIBLE);
            holder.certificationTv.setText("个人");
        } else if ("3".equals(companyInfo.getFlagMap().getCertification())) {//个体工商户
            holder.certificationLayout.setVisibility(View.VISIBLE);
            holder.certificationTv.setText("个体工商户");
        } else {
            holder.certificationLayout.setVisibility(View.GONE);
        }

        // Only a positive integer shows the year badge, for example "5" becomes 第5年. "0", a
        // negative number, blank text or non-numeric text such as "abc" (whose
        // NumberFormatException is caught) hide it.
        String openYear = companyInfo.getFlagMap().getOpenYear();
        if (CommonUtils.isNotBlank(openYear)) {
            try {
                int year = Integer.parseInt(openYear);
                if (year > 0) {
                    holder.yearLayout.setVisibility(View.VISIBLE);
                    holder.openYearTv.setText(String.format("第%d年", year));
                } else {
                    holder.yearLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                holder.yearLayout.setVisibility(View.GONE);
            }
        } else {
            holder.yearLayout.setVisibility(View.GONE);
        }

        // The trust grade is shown verbatim whenever it is non-blank.
        String trust_grade = companyInfo.getFlagMap().getTrustGrade();
        if (CommonUtils.isNotBlank(trust_grade)) {
            holder.trustGradeLayout.setVisibility(View.VISIBLE);
            holder.trustGradeTv.setText(trust_grade);
        } else {
            holder.trustGradeLayout.setVisibility(View.GONE);
        }

        // getFollow() must not return null. The selected state set here is what the click handler
        // reads to choose between unfollowing and following.
        if (companyInfo.getFollow().equals("1")) {
            holder.favTv.setSelected(true);
            holder.favTv.setText("已关注");
            holder.favTv.setCompoundDrawables(null, null, null, null);
        } else {
            holder.favTv.setSelected(false);
            holder.favTv.setText("关注");
            // Bounds take the drawable's minimum size, so the plus icon draws at its intrinsic
            // dimensions to the left of the text.
            favAddDrawable.setBounds(0, 0, favAddDrawable.getMinimumWidth(), favAddDrawable.getMinimumHeight());
            holder.favTv.setCompoundDrawables(favAddDrawable, null, null, null);

        }

        // A new listener is attached on every bind and replaces the old one, so it always captures
        // the CompanyInfo of the position now shown in this recycled row.
        holder.favTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected flag changes only in getView, so after a successful request the
                // button keeps its old look until the row is bound again; only the model's follow
                // value changes here.
                if (v.isSelected()) {//取消关注
                    CompanyManager.getInstance().disFavCompany(mContext, companyInfo.getId(), new ServerResponseListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean response) {
                            companyInfo.setFollow("0");
                            // The event carries false and the same CompanyInfo instance that was
                            // just set to "0", so subscribers see the updated record.
                            EventBus.getDefault().post(new FavCompanyEvent(false,companyInfo));
                            ToastUtil.showToast("取消关注成功~");
                        }

                        @Override
                        public void onFailed(String errorCode, String msg) {
                            ToastUtil.showToast("取消关注失败~");
                        }

                        @Override
                        public void onError() {

                        }
                    });
                } else {//加关注
                    // Sends the account id of the user returned by LoginManager along with the
                    // company id and title; the shop title shown in the row is not what is sent.
                    CompanyManager.getInstance().favCompany(mContext, LoginManager.getInstance().getUser().getAccountId(),
                            companyInfo.getId(), companyInfo.getTitle(), new ServerResponseListener<Boolean>() {
                                @Override
                                public void onSuccess(Boolean response) {
                                    companyInfo.setFollow("1");
                                    // The event carries true and the same CompanyInfo instance
                                    // whose follow value is now "1".
                                    EventBus.getDefault().post(new FavCompanyEvent(true,companyInfo));
                                    ToastUtil.showToast("关注成功~");
                                }

                                @Override
                                public void onFailed(String errorCode, String msg) {
                                    ToastUtil.showToast("关注失败！");
                                }

                                @Override
                                public void onError() {

                                }
                            });
                }
            }
        });
        holder.trustGradeTv.setText(companyInfo.getFlagMap().getTrustGrade());
        // The address view is reused to show the main products with a 主营产品： prefix, and it is
        // hidden when there are none.
        if (CommonUtils.isNotBlank(companyInfo.getMainProduct())) {
            holder.companyAddressTv.setVisibility(View.VISIBLE);
            holder.companyAddressTv.setText("主营产品：" + companyInfo.getMainProduct());
        } else {
            holder.companyAddressTv.setVisibility(View.GONE);
        }


        // The distance string is displayed as given, and only when a POI exists and its distance
        // is non-blank.
        if (null != companyInfo.getPoi() && CommonUtils.isNotBlank(companyInfo.getPoi().getDistance())) {
            holder.distance.setVisibility(View.VISIBLE);
            holder.distance.setText(companyInfo.getPoi().getDistance());
        } else {
            holder.distance.setVisibility(View.GONE);
        }
        holder.name.setText(companyInfo.getShopTitle());

        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The list position is shifted down by one, so the attached list must have exactly one row
        // ahead of the first company: position 1 opens mCompanyList.get(0), and position 0 would
        // index -1.
        bundle.putString("id", mCompanyList.get(position - 1).getId());
        ARouterHelper
                .build("/activity_company/detail")
                .with(bundle)
                .navigation();


    }


    /**
     * Caches one row's view lookups so a recycled row skips findViewById. product1 to product3 are
     * the thumbnail cells added to proLinear, and each one holds a pro_img ImageView.
     */
    class ViewHolder {
        LinearLayout callLinear;
        ImageView logo;//logo
        TextView name;//名称
        TextView companyAddressTv, distance;
        RelativeLayout product1;
        RelativeLayout product2;
        RelativeLayout product3;
        LinearLayout proLinear;
        TextView certificationTv;
        TextView favTv;//关注
        TextView openYearTv;
        TextView trustGradeTv;
        TextView proNumTv;//商品数量
        LinearLayout certificationLayout;
        LinearLayout yearLayout;
        LinearLayout trustGradeLayout;
        TextView advTv;
    }
}
