/*
 * Binds a list of followed CompanyInfo records to plain rows with a logo, name, address and badges
 * for certification type, years open and trust grade. Clicking an item opens that company's detail
 * route. getView reuses rows through a ViewHolder stored as the view's tag. Compared with the
 * dynamic company list, these rows have no product thumbnails, dial button or follow toggle.
 */
package com.midarel.company.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midarel.company.R;
import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.model.company.CompanyInfo;
import com.midarel.route.arouter.ARouterHelper;

import java.util.ArrayList;

/**
 * Title: FavCompanyAdapter
 * <p>
 * Description: 关注企业列表Adapter
 */
public class FavCompanyAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private Context mContext;
    /**
     * Read directly by getCount, getView and onItemClick, so all three must see the same list
     * contents.
     */
    private ArrayList<CompanyInfo> mCompanyList;

    public FavCompanyAdapter(Context mContext, ArrayList<CompanyInfo> mCompanyList) {
        this.mContext = mContext;
        this.mCompanyList = mCompanyList;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.comp_item_list_fav, null);
        }

        // A new view has no tag, so a holder is built and stored once. Recycled views return their
        // cached holder.
        Object obj = convertView.getTag();

        CompanyInfo company = mCompanyList.get(position);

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
            holder.openyearTv = (TextView) convertView.findViewById(R.id.year_tv);
            holder.yearLayout = (LinearLayout) convertView.findViewById(R.id.year_layout);
            holder.trustGradeTv = (TextView) convertView.findViewById(R.id.trust_grade_tv);
            holder.trustGradeLayout = (LinearLayout) convertView.findViewById(R.id.trust_grade_layout);
            convertView.setTag(holder);
        }

        // A null logo is replaced by an empty string, so the image loader still runs for this view
        // and its placeholder resource is supplied.
        if(company.getLogo()!=null){
            ImageLoaderHelper.displayImage(mContext, company.getLogo(), holder.logo, R.drawable.icon_load_img_comp);
        }else{
            ImageLoaderHelper.displayImage(mContext, "", holder.logo, R.drawable.icon_load_img_comp);
        }

        // Codes "1", "2" and "3" map to the enterprise, individual and individual business labels.
        // Any other value hides the badge.
        if("1".equals(company.getFlagMap().getCertification())){

            holder.certificationLayout.setVisibility(View.VISIBLE);
            holder.certificationTv.setText("企业");
        }else if("2".equals(company.getFlagMap().getCertification())){

            holder.certificationLayout.setVisibility(View.VISIBLE);
            holder.certificationTv.setText("个人");

        }else if("3".equals(company.getFlagMap().getCertification())){

            holder.certificationLayout.setVisibility(View.VISIBLE);
            holder.certificationTv.setText("个体工商户");
        }else{

            holder.certificationLayout.setVisibility(View.GONE);
        }

        String openYearStr = company.getFlagMap().getOpenYear();
        if(CommonUtils.isNotBlank(openYearStr)){

            try {
                // "5" shows "第5年". Zero, negative or non-numeric values hide the year badge, the
                // last through the catch.
                int openYear = Integer.parseInt(openYearStr);
                if(openYear>0){
                    holder.yearLayout.setVisibility(View.VISIBLE);
                    holder.openyearTv.setText(String.format("第%d年",openYear));
                }else{
                    holder.yearLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                holder.yearLayout.setVisibility(View.GONE);
            }
        }else{
            holder.yearLayout.setVisibility(View.GONE);
        }


        // A blank trust grade hides its layout, and the text view keeps whatever it showed before.
        String trustGradeStr = company.getFlagMap().getTrustGrade();

        if(CommonUtils.isNotBlank(trustGradeStr)){
            holder.trustGradeLayout.setVisibility(View.VISIBLE);
            holder.trustGradeTv.setText(trustGradeStr);
        }else{
            holder.trustGradeLayout.setVisibility(View.GONE);
        }


        holder.companyAddressTv.setText(company.getAddress());
        holder.name.setText(company.getTitle());

        return convertView;
    }

    class ViewHolder {
        ImageView logo;
        TextView name;
        TextView companyAddressTv;
        TextView openyearTv;
        TextView certificationTv;
        TextView trustGradeTv;

        LinearLayout yearLayout;
        LinearLayout certificationLayout;
        LinearLayout trustGradeLayout;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // Uses position minus one, so position 1 opens the first company, then sends its id under
        // the key "id" to the detail route.
        bundle.putString("id", mCompanyList.get(position - 1).getId());
        ARouterHelper.build("/activity_company/detail")
                .with(bundle)
                .navigation();
    }

}
