/*
 * Binds a list of companies to rows that show logo, main products, distance, certification type,
 * years open, trust grade and a follow toggle, and reuses inflated rows through a ViewHolder kept
 * in each view's tag. Tapping the follow label calls CompanyManager to follow or unfollow. On
 * success it flips the company's follow flag in the shared list and posts a FavCompanyEvent.
 * Tapping a row sends a tracking event and opens either a web detail page or the native detail
 * route, chosen by the company's flagYellow value.
 */
package com.midarel.cloth.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midarel.cloth.hi.R;
import com.midarel.cloth.ui.yellowpager.YellowPageADActivity;
import com.midarel.eventbus.events.FavCompanyEvent;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.manager.company.CompanyManager;
import com.midarel.manager.login.LoginManager;
import com.midarel.model.company.CompanyInfo;
import com.midarel.route.arouter.ARouterHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class YellowPageSearchCompanyAdapter extends BaseAdapter implements
        AdapterView.OnItemClickListener {

    private Context mContext;
    /**
     * Holds the caller's list itself rather than a copy, so getCount and getView always reflect
     * what the caller or the follow callbacks put into it.
     */
    private ArrayList<CompanyInfo> mCompanyList;
    /**
     * Sent as the category keyword in the click tracking event and appended as a query parameter
     * to the web detail URL.
     */
    private String cateName;
    /**
     * The row image size is computed once in the constructor from the screen width.
     */
    private int width;
    private int height;

    /**
     * A single drawable instance is shared by every row; its bounds are set each time it is
     * attached to a row.
     */
    private Drawable drawable;//关注图片

    public YellowPageSearchCompanyAdapter(Context context,String cateName, ArrayList<CompanyInfo> companylist) {
        mContext = context;
        mCompanyList = companylist;
        // Three tiles share the screen width minus a 46dp gap, using integer division; for
        // example, a 1080px screen at density 3 gives (1080 - 138) / 3 = 314px.
        int horizontalGap = CommonUtils.dip2px(mContext, 46);
        width = (CommonUtils.SCREEN_WIDTH - horizontalGap) / 3;
        height = width;
        this.cateName = cateName;
        // Loaded once here so that getView does not fetch the resource again for each row.
        drawable = mContext.getResources().getDrawable(R.drawable.main_icon_fav_add);
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A view is inflated only when the list has no recycled view to hand over.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_company_yellow, null);
        }
        // A fresh view has no tag, so the holder lookups below run once per inflated view and are
        // skipped on reuse.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        final CompanyInfo company = mCompanyList.get(position);

        if (holder == null) {
            holder = new ViewHolder();
            holder.callLinear = (LinearLayout) convertView.findViewById(R.id.call_linear);
            holder.logo = (ImageView) convertView.findViewById(R.id.company_logo);
            holder.name = (TextView) convertView.findViewById(com.midarel.login.R.id.company_name);
            holder.companyAddressTv = (TextView) convertView.findViewById(R.id.address_tv);
            holder.certificationTv = (TextView) convertView.findViewById(R.id.certification_tv);
            holder.certificationLayout = (LinearLayout) convertView.findViewById(R.id.certification_layout);
            holder.openYearTv = (TextView) convertView.findViewById(R.id.year_tv);
            holder.yearLayout = (LinearLayout) convertView.findViewById(R.id.year_layout);
            holder.trustGradeTv = (TextView) convertView.findViewById(R.id.trust_grade_tv);
            holder.trustGradeLayout = (LinearLayout) convertView.findViewById(R.id.trust_grade_layout);
            holder.proNumTv = (TextView) convertView.findViewById(R.id.pro_num_tv);
            holder.favTv = (TextView) convertView.findViewById(R.id.fav_tv);
            holder.certLogo = (LinearLayout) convertView.findViewById(R.id.ll_cert_logo);
            holder.dis = (TextView) convertView.findViewById(R.id.distance);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            layoutParams.setMargins(0, 0, CommonUtils.dip2px(mContext, 10), 0);
            convertView.setTag(holder);
        }

        // A null logo is passed as an empty string, so the loader falls back to its default image;
        // both branches use the same loading and fallback drawables.
        if (company.getLogo() != null) {
            ImageLoaderHelper.displayImage(mContext, company.getLogo(), holder.logo, R.drawable.comp_logo_load_img, R.drawable.main_icon_logo_default_img);
        } else {
            ImageLoaderHelper.displayImage(mContext, "", holder.logo, R.drawable.comp_logo_load_img, R.drawable.main_icon_logo_default_img);
        }

        // Every visibility is set on every bind because a recycled row still carries the previous
        // company's state.
        holder.callLinear.setVisibility(View.VISIBLE);
        if (CommonUtils.isNotBlank(company.getMainProduct())) {
            holder.proNumTv.setVisibility(View.VISIBLE);
            holder.proNumTv.setText("主营产品:" + company.getMainProduct());
        } else {
            holder.proNumTv.setVisibility(View.GONE);
        }

        // getPoi() is dereferenced directly, so each company must carry a POI object.
        holder.dis.setText(company.getPoi().getDistance());

        String cf = company.getFlagMap().getCertification();
        // Certification codes "1", "2" and "3" each show their own label. Any other value,
        // including null, hides the badge; comparing from the literal side keeps null from
        // throwing.
        if ("1".equals(cf)) {
            holder.certificationLayout.setVisibility(View.VISIBLE);
            holder.certificationTv.setText("企业");
        } else if ("2".equals(cf)) {
            holder.certificationLayout.setVisibility(View.VISIBLE);
            holder.certificationTv.setText("个人");
        } else if ("3".equals(cf)) {
            holder.certificationLayout.setVisibility(View.VISIBLE);
            holder.certificationTv.setText("个体工商户");
        } else {
            holder.certificationLayout.setVisibility(View.GONE);
        }

        String openYear = company.getFlagMap().getOpenYear();
        if (CommonUtils.isNotBlank(openYear)) {
            try {
                // "5" shows the fifth-year label, while "0" or "-1" hides it. Text such as "abc"
                // throws NumberFormatException, which is caught and also hides it.
                int yearInt = Integer.parseInt(openYear);
                if (yearInt > 0) {
                    holder.yearLayout.setVisibility(View.VISIBLE);
                    holder.openYearTv.setText(String.format("第%d年", yearInt));
                } else {
                    holder.yearLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                holder.yearLayout.setVisibility(View.GONE);
            }
        } else {
            holder.yearLayout.setVisibility(View.GONE);
        }

        String trustGrade = company.getFlagMap().getTrustGrade();
        if (CommonUtils.isNotBlank(trustGrade)) {
            holder.trustGradeLayout.setVisibility(View.VISIBLE);
            holder.trustGradeTv.setText(trustGrade);
        } else {
            holder.trustGradeLayout.setVisibility(View.GONE);
        }

        // getFollow() must not be null here. "1" marks a followed company: the label is selected
        // and has no icon.
        if (company.getFollow().equals("1")) {//已关注：getFollow=1 关注：getFollow=0
            holder.favTv.setSelected(true);
            holder.favTv.setText("已关注");

            holder.favTv.setCompoundDrawables(null, null, null, null);

        } else {
            holder.favTv.setSelected(false);
            holder.favTv.setText("关注");

            // setCompoundDrawables draws nothing without bounds, so the shared icon is sized to
            // its minimum dimensions before it is attached.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.favTv.setCompoundDrawables(drawable, null, null, null);
        }

        // Companies flagged "1" hide both the follow label and the certification logo, so their
        // follow state cannot be toggled from this list.
        if (company.getFlagYellow().equals("1")) {
            holder.certLogo.setVisibility(View.GONE);
            holder.favTv.setVisibility(View.GONE);
        } else {
            holder.certLogo.setVisibility(View.VISIBLE);
            holder.favTv.setVisibility(View.VISIBLE);
        }

        // The listener is replaced on every bind so that it captures this position's company
        // rather than one from an earlier use of the recycled view.
        holder.favTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The selected state set during binding from getFollow() decides whether this tap
                // unfollows or follows.
                boolean isFav = v.isSelected();

                if (isFav) {//取消收藏
                    CompanyManager.getInstance().disFavCompany(mContext, company.getId(), new ServerResponseListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            //修改被收藏公司对象的关注状态
                            company.setFollow("0");

                            // Subscribers receive false for an unfollow, together with the changed
                            // company object.
                            EventBus.getDefault().post(new FavCompanyEvent(false, company));

                            ToastUtil.showToast("取消收藏成功~");
                        }

                        @Override
                        public void onFailed(String errorCode, String errorMsg) {
                            ToastUtil.showToast("取消收藏失败！");
                        }

                        @Override
                        public void onError() {

                        }
                    });
                } else {//收藏

                    // Following needs a logged-in user, because getUser() is dereferenced for the
                    // account id.
                    String accountId = LoginManager.getInstance().getUser().getAccountId();
                    CompanyManager.getInstance().favCompany(mContext, accountId, company.getId(), company.getTitle(), new ServerResponseListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            //修改被收藏公司对象的关注状态
                            company.setFollow("1");
                            EventBus.getDefault().post(new FavCompanyEvent(true, company));
                            ToastUtil.showToast("收藏成功~");
                        }

                        @Override
                        public void onFailed(String errorCode, String errorMsg) {
                            ToastUtil.showToast("收藏失败！");
                        }

                        @Override
                        public void onError() {

                        }
                    });
                }
            }
        });

        holder.trustGradeTv.setText(company.getFlagMap().getTrustGrade());
        holder.companyAddressTv.setText(company.getAddress());
        // The address text is filled in, but the view is kept hidden on every row.
        holder.companyAddressTv.setVisibility(View.GONE);
        holder.name.setText(company.getTitle());


        return convertView;
    }

    /**
     * Each company is looked up at position - 2, so list position 2 maps to mCompanyList index 0.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tracking event records the clicked company id, the category keyword and a fixed
        // screen name.
        HashMap params = new HashMap<>();
        params.put("offer_id", mCompanyList.get(position - 2).getId());
        params.put("category_keyword", cateName);
        params.put("screen_name", "面料加工列表页");
        UMTracker.sendEvent(mContext, "search_results_click", params);

        Bundle bundle = new Bundle();
        bundle.putString("id", mCompanyList.get(position - 2).getId());


        // Companies flagged "1" open the web activity, which gets both a relative path and a full
        // URL carrying the companyId and cateName. All others go to the native detail route with
        // only the "id" extra.
        if (mCompanyList.get(position - 2).getFlagYellow().equals("1")) {

            Bundle bundle2 =new Bundle();
            bundle2.putString("entrans", "/webapp/yellow-company/compDetail.html?companyId=" + mCompanyList.get(position - 2).getId() + "&cateName=" + cateName);
            bundle2.putString("url", "https://m.fabricportal.example/webapp/yellow-company/compDetail.html?companyId=" + mCompanyList.get(position - 2).getId() + "&cateName=" + cateName);
            bundle2.putString("title", mCompanyList.get(position - 2).getTitle());
            CommonUtils.jumpTo(mContext, YellowPageADActivity.class, bundle2);
        } else {

            ARouterHelper.build("/activity_company/detail").with(bundle).navigation();
        }

    }

    /**
     * Caches the row's child views so that a recycled row is rebound without repeating
     * findViewById.
     */
    class ViewHolder {
        ImageView logo;
        TextView name;//公司名字
        TextView companyAddressTv;
        TextView certificationTv;
        TextView openYearTv;
        TextView trustGradeTv;
        TextView proNumTv;
        TextView favTv;
        TextView dis;
        LinearLayout callLinear;
        LinearLayout certificationLayout;
        LinearLayout yearLayout;
        LinearLayout trustGradeLayout;
        LinearLayout certLogo;
    }
}
