/*
 * Binds a list of CompanyInfo records to rows that show a logo, name, address, publish time,
 * badges for certification type, years open and trust grade, up to three square product
 * thumbnails, a dial button and a follow toggle. getView inflates a row or reuses one, keeps its
 * views in a ViewHolder stored as the row's tag, and passes the chosen image list to setProduct.
 * Follow clicks call CompanyManager. On success they update the shared CompanyInfo's follow flag
 * and post a FavCompanyEvent on the default EventBus. onItemClick opens the company detail route,
 * so the list must register this adapter as its item click listener.
 */
package com.midarel.company.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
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
import com.midarel.lib.model.base.ImageInfo;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.manager.company.CompanyManager;
import com.midarel.manager.login.LoginManager;
import com.midarel.model.company.CompanyInfo;
import com.midarel.model.product.ProductInfo;
import com.midarel.route.arouter.ARouterHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Title: DynCompanyAdapter
 * <p>
 * Description: 动态企业列表Adapter
 */
public class DynCompanyAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    /**
     * Used for inflating layouts, loading resources and images, sending tracker events and
     * starting the dialer.
     */
    private Context mContext;
    /**
     * Kept by reference rather than copied; the follow callbacks change entries of this same list,
     * so other holders of the list see the new follow flag.
     */
    private ArrayList<CompanyInfo> mCompanyList;

    /**
     * Side length in pixels of each product thumbnail. It is computed once in the constructor, so
     * later changes to the screen width are not picked up.
     */
    private int width;
    private int height;
    /**
     * One drawable instance shared by the follow button of every unfollowed row.
     */
    private Drawable favAddDrawable;
    /**
     * Screen name attached to tracker events. It stays empty when the two-argument constructor is
     * used, and every click then skips its tracker call.
     */
    private String trackerName="";

    public DynCompanyAdapter(Context mContext, ArrayList<CompanyInfo> mCompanyList) {
        this.mContext = mContext;
        this.mCompanyList = mCompanyList;

        // Takes 46dp off the screen width and splits the rest three ways with integer division.
        // For example, a 1080 px screen at density 3 gives (1080 - 138) / 3 = 314 px.
        width = (CommonUtils.SCREEN_WIDTH - CommonUtils.dip2px(mContext, 46)) / 3;
        // Height equals width, so the thumbnails are square.
        height = width;

        favAddDrawable = mContext.getResources().getDrawable(R.drawable.icon_fav_add);
    }

    /**
     * Same setup as the two-argument constructor, and also stores the screen name that enables
     * tracker events.
     */
    public DynCompanyAdapter(Context mContext, ArrayList<CompanyInfo> mCompanyList,String trackerName) {
        this.mContext = mContext;
        this.mCompanyList = mCompanyList;

        width = (CommonUtils.SCREEN_WIDTH - CommonUtils.dip2px(mContext, 46)) / 3;
        height = width;

        favAddDrawable = mContext.getResources().getDrawable(R.drawable.icon_fav_add);
        this.trackerName=trackerName;
    }

    @Override
    public int getCount() {
        // One row per company, with no extra header or footer rows counted here.
        return mCompanyList.size();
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
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.comp_item_list_dyn, null);
        }

        // A freshly inflated view has no tag, so holder stays null and the views are looked up
        // once. Recycled rows reuse the cached holder instead.
        Object obj = convertView.getTag();

        // Declared final because the click listeners below capture it.
        final CompanyInfo company = mCompanyList.get(position);

        if (obj != null) {
            holder = (ViewHolder) obj;
        }

        if (holder == null) {
            holder = new ViewHolder();

            holder.logo = (ImageView) convertView.findViewById(R.id.company_logo);
            holder.name = (TextView) convertView.findViewById(R.id.company_name);
            holder.companyAddressTv = (TextView) convertView.findViewById(R.id.address_tv);
            holder.certificationTv = (TextView) convertView.findViewById(R.id.certification_tv);
            holder.certificationLayout = (LinearLayout) convertView.findViewById(R.id.certification_layout);
            holder.openYearTv = (TextView) convertView.findViewById(R.id.year_tv);
            holder.yearLayout = (LinearLayout) convertView.findViewById(R.id.year_layout);
            holder.trustGradeTv = (TextView) convertView.findViewById(R.id.trust_grade_tv);
            holder.trustGradeLayout = (LinearLayout) convertView.findViewById(R.id.trust_grade_layout);
            holder.pubTimeTv = (TextView) convertView.findViewById(R.id.pro_num_tv);
            holder.proLinear = (LinearLayout) convertView.findViewById(R.id.pro_imgs);
            holder.callImg = (ImageView) convertView.findViewById(R.id.call_img);
            holder.favTv = (TextView) convertView.findViewById(R.id.fav_tv);

            // A single LayoutParams object is shared by the three thumbnail frames: width by
            // height, with a 10dp right margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            params.setMargins(0, 0, CommonUtils.dip2px(mContext, 10), 0);

            holder.product1 = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.comp_item_pro_image, null);
            holder.product1.setLayoutParams(params);

            holder.product2 = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.comp_item_pro_image, null);
            holder.product2.setLayoutParams(params);

            holder.product3 = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.comp_item_pro_image, null);
            holder.product3.setLayoutParams(params);

            // The frames are added only when the holder is created, so a recycled row keeps
            // exactly three children in proLinear and never gains more.
            holder.proLinear.addView(holder.product1);
            holder.proLinear.addView(holder.product2);
            holder.proLinear.addView(holder.product3);

            convertView.setTag(holder);
        }

        // Image source priority: the product's own image list if it is present, otherwise one
        // image per entry in the company's product list, otherwise no thumbnails.
        if (company.getProduct() != null && company.getProduct().getImages() != null) {

            setProduct(holder, company.getProduct().getImages());


        } else if (company.getList() != null && company.getList().size() > 0) {

            // Each ProductInfo adds its single image in order. Five products give five images, and
            // setProduct then shows the first three.
            ArrayList<ProductInfo> list = company.getList();

            ArrayList<ImageInfo> imgList = new ArrayList<ImageInfo>();
            for (int i = 0; i < list.size(); i++) {

                imgList.add(list.get(i).getImg());

            }
            setProduct(holder, imgList);

        } else {
            // All three frames are hidden explicitly because a recycled row may still show
            // thumbnails from an earlier company.
            holder.product1.setVisibility(View.GONE);
            holder.product2.setVisibility(View.GONE);
            holder.product3.setVisibility(View.GONE);
        }


        ImageLoaderHelper.displayImage(mContext, company.getLogo(), holder.logo, R.drawable.icon_load_img_comp, R.drawable.default_img, false);

        holder.callImg.setVisibility(View.VISIBLE);
        // A new listener is set on every bind so that it captures this position's company and not
        // the one the recycled view last showed.
        holder.callImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isNotBlank(trackerName)) {
                    UMTracker.sendEvent(mContext, "businesses_phone_click", "screen_name", trackerName);
                }
                // ACTION_DIAL only opens the dialer with the number filled in. It does not place
                // the call.
                Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + company.getCallNum()));
                // Starting an activity from a Context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(it);
            }
        });

        // Certification code "1" shows enterprise, "2" shows individual and "3" shows individual
        // business. Any other value, null included, hides the badge.
        if ("1".equals(company.getFlagMap().getCertification())) {

            holder.certificationTv.setText("企业");
            holder.certificationLayout.setVisibility(View.VISIBLE);
        } else if ("2".equals(company.getFlagMap().getCertification())) {

            holder.certificationLayout.setVisibility(View.VISIBLE);
            holder.certificationTv.setText("个人");

        } else if ("3".equals(company.getFlagMap().getCertification())) {

            holder.certificationLayout.setVisibility(View.VISIBLE);
            holder.certificationTv.setText("个体工商户");
        } else {

            holder.certificationLayout.setVisibility(View.GONE);
        }

        String openYearStr = company.getFlagMap().getOpenYear();
        if (CommonUtils.isNotBlank(openYearStr)) {


            try {
                int openYear = Integer.parseInt(openYearStr);

                // For example, "5" shows "第5年". "0" or "-2" hide the badge, and "abc" fails to
                // parse and is hidden by the catch.
                if (openYear > 0) {
                    holder.yearLayout.setVisibility(View.VISIBLE);

                    holder.openYearTv.setText(String.format("第%d年", openYear));
                } else {

                    holder.yearLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                holder.yearLayout.setVisibility(View.GONE);
            }
        } else {

            holder.yearLayout.setVisibility(View.GONE);
        }


        String trustGradeStr = company.getFlagMap().getTrustGrade();

        if (CommonUtils.isNotBlank(trustGradeStr)) {

            holder.trustGradeTv.setText(trustGradeStr);
            holder.trustGradeLayout.setVisibility(View.VISIBLE);
        } else {
            holder.trustGradeLayout.setVisibility(View.GONE);
        }

        // A follow flag of "1" shows the selected "followed" style with no icon. Any other value
        // shows "follow" with the add icon.
        if (company.getFollow().equals("1")) {
            holder.favTv.setSelected(true);
            holder.favTv.setText("已关注");
            holder.favTv.setCompoundDrawables(null, null, null, null);
        } else {
            holder.favTv.setSelected(false);
            holder.favTv.setText("关注");
            // setCompoundDrawables draws with the drawable's current bounds, so they are set here
            // before the drawable is attached.
            favAddDrawable.setBounds(0, 0, favAddDrawable.getMinimumWidth(), favAddDrawable.getMinimumHeight());
            holder.favTv.setCompoundDrawables(favAddDrawable, null, null, null);
        }

        holder.favTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The selected state set during binding decides whether a click unfollows or
                // follows.
                if (v.isSelected()) {//取消关注
                    if (CommonUtils.isNotBlank(trackerName)) {
                        UMTracker.sendEvent(mContext, "cancel_favorites", "screen_name", trackerName);
                    }
                    CompanyManager.getInstance().disFavCompany(mContext, company.getId(), new ServerResponseListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean b) {
                            // These callbacks update the model and post the event, but they do not
                            // touch favTv. The button only changes when this row is bound again
                            // from the new follow flag.
                            company.setFollow("0");

                            EventBus.getDefault().post(new FavCompanyEvent(false, company));

                            ToastUtil.showToast("取消关注成功~");
                        }

                        @Override
                        public void onFailed(String errorCode, String errorMsg) {
                            ToastUtil.showToast("取消关注失败~");
                        }

                        @Override
                        public void onError() {
                        }
                    });
                } else {
                    if (CommonUtils.isNotBlank(trackerName)) {
                        UMTracker.sendEvent(mContext, "add_to_favorites", "screen_name", trackerName);
                    }
                    // Following sends the logged-in user's account id together with the company id
                    // and title.
                    CompanyManager.getInstance().favCompany(mContext, LoginManager.getInstance().getUser().getAccountId(), company.getId(), company.getTitle(), new ServerResponseListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean b) {
                            company.setFollow("1");

                            EventBus.getDefault().post(new FavCompanyEvent(true, company));

                            ToastUtil.showToast("关注成功~");
                        }

                        @Override
                        public void onFailed(String errorCode, String errorMsg) {

                            ToastUtil.showToast("关注失败！");
                        }

                        @Override
                        public void onError() {
                        }
                    });
                }
            }
        });

        // This sets the raw trust grade again. A blank value leaves empty text, but the layout is
        // already hidden above.
        holder.trustGradeTv.setText(company.getFlagMap().getTrustGrade());
        holder.companyAddressTv.setText(company.getAddress());
        holder.name.setText(company.getTitle());
        holder.pubTimeTv.setText(company.getPublicTimeString());

        return convertView;
    }

    /**
     * Caches the row's child views. The three product frames belong to one row and are never moved
     * to another row.
     */
    class ViewHolder {
        ImageView logo;
        TextView name;
        ImageView callImg;
        TextView companyAddressTv;
        TextView openYearTv;
        TextView certificationTv;
        TextView pubTimeTv;
        TextView trustGradeTv;
        TextView favTv;

        LinearLayout yearLayout;
        LinearLayout certificationLayout;
        LinearLayout trustGradeLayout;

        LinearLayout proLinear;

        RelativeLayout product1;
        RelativeLayout product2;
        RelativeLayout product3;
    }

    /**
     * Shows one frame per image, up to three, and loads each image's origin URL into that frame's
     * pro_img view.
     */
    private void setProduct(final ViewHolder holder, ArrayList<ImageInfo> imgList) {

        int size = imgList.size();
        // Each frame is inflated separately from the same layout, so each has its own pro_img
        // view.
        ImageView img1 = (ImageView) holder.product1.findViewById(R.id.pro_img);
        ImageView img2 = (ImageView) holder.product2.findViewById(R.id.pro_img);
        ImageView img3 = (ImageView) holder.product3.findViewById(R.id.pro_img);
        // Lists longer than three take the default branch, which behaves the same as exactly three
        // images.
        switch (size) {
            case 0:
                holder.product1.setVisibility(View.GONE);
                holder.product2.setVisibility(View.GONE);
                holder.product3.setVisibility(View.GONE);
                break;
            case 1:
                holder.product1.setVisibility(View.VISIBLE);
                ImageLoaderHelper.displayImage(mContext, imgList.get(0).getOrigin(), img1, R.drawable.icon_load_img_pro);
                holder.product2.setVisibility(View.GONE);
                holder.product3.setVisibility(View.GONE);
                break;
            case 2:
                holder.product1.setVisibility(View.VISIBLE);
                holder.product2.setVisibility(View.VISIBLE);
                ImageLoaderHelper.displayImage(mContext, imgList.get(0).getOrigin(), img1, R.drawable.icon_load_img_pro);
                ImageLoaderHelper.displayImage(mContext, imgList.get(1).getOrigin(), img2, R.drawable.icon_load_img_pro);
                holder.product3.setVisibility(View.GONE);
                break;
            case 3:
                holder.product1.setVisibility(View.VISIBLE);
                holder.product2.setVisibility(View.VISIBLE);
                holder.product3.setVisibility(View.VISIBLE);
                ImageLoaderHelper.displayImage(mContext, imgList.get(0).getOrigin(), img1, R.drawable.icon_load_img_pro);
                ImageLoaderHelper.displayImage(mContext, imgList.get(1).getOrigin(), img2, R.drawable.icon_load_img_pro);
                ImageLoaderHelper.displayImage(mContext, imgList.get(2).getOrigin(), img3, R.drawable.icon_load_img_pro);
                break;
            default:
                holder.product1.setVisibility(View.VISIBLE);
                holder.product2.setVisibility(View.VISIBLE);
                holder.product3.setVisibility(View.VISIBLE);
                ImageLoaderHelper.displayImage(mContext, imgList.get(0).getOrigin(), img1, R.drawable.icon_load_img_pro);
                ImageLoaderHelper.displayImage(mContext, imgList.get(1).getOrigin(), img2, R.drawable.icon_load_img_pro);
                ImageLoaderHelper.displayImage(mContext, imgList.get(2).getOrigin(), img3, R.drawable.icon_load_img_pro);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The clicked position is shifted down by one before indexing, so position 1 opens the
        // company at index 0. The id is passed to the detail route under the key "id".
        bundle.putString("id", mCompanyList.get(position - 1).getId());
        ARouterHelper.build("/activity_company/detail")
                .with(bundle)
                .navigation();
    }

}
