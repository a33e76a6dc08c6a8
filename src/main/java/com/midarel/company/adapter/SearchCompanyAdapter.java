/*
 * Binds a list of CompanyInfo records to rows of a company search list, and opens a company's
 * detail page when a row is tapped. The constructor works out one square thumbnail size and loads
 * a shared follow icon. getView reuses recycled rows through a ViewHolder kept in the view tag,
 * then fills the row: an ad label, up to three product thumbnails, certification, year and trust
 * badges, distance and a follow toggle. The toggle calls CompanyManager and, on success, updates
 * the CompanyInfo in place and posts a FavCompanyEvent so other screens can sync. onItemClick
 * reads the same list, shifted by one position.
 */
package com.midarel.company.adapter;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midarel.company.R;
import com.midarel.eventbus.events.FavCompanyEvent;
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
 * The adapter also implements OnItemClickListener, so the caller can register this one object as
 * both the data source and the row-tap handler.
 */
public class SearchCompanyAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private Context mContext;

    /**
     * The caller's list is held by reference, not copied, and getCount reads its size on every
     * call, so the caller must notify the adapter after changing the list.
     */
    private ArrayList<CompanyInfo> mCompanyList;

    /**
     * An ad row shows its label only when this flag is true, and the two-argument constructor
     * leaves it false.
     */
    private boolean isHasAdv = false;

    /**
     * Both sides are set to the same value in the constructor, so each product thumbnail is a
     * square.
     */
    private int width;
    private int height;

    /**
     * A single drawable instance is shared by every row's follow button; its bounds are reset on
     * each bind before it is attached.
     */
    private Drawable favAddDrawable;

    /**
     * Use this constructor where ads are never marked: isHasAdv keeps its default of false.
     */
    public SearchCompanyAdapter(Context context, ArrayList<CompanyInfo> companyList) {
        mContext = context;
        mCompanyList = companyList;
        // One third of what remains after CommonUtils.dip2px(46) is taken from the screen width.
        // If SCREEN_WIDTH is 1080 and dip2px returns 138, width is (1080 - 138) / 3 = 314.
        width = (CommonUtils.SCREEN_WIDTH - CommonUtils.dip2px(mContext, 46.0F)) / 3;
        height = width;
        favAddDrawable = mContext.getResources().getDrawable(R.drawable.icon_fav_add);
    }

    /**
     * Same setup as the other constructor, plus the flag that lets rows whose isAdv is "1" show
     * the ad label and keep the call row visible.
     */
    public SearchCompanyAdapter(Context context, ArrayList<CompanyInfo> companyList, boolean isHasAdv) {
        mContext = context;
        mCompanyList = companyList;
        width = (CommonUtils.SCREEN_WIDTH - CommonUtils.dip2px(mContext, 46.0F)) / 3;
        height = width;
        favAddDrawable = mContext.getResources().getDrawable(R.drawable.icon_fav_add);
        this.isHasAdv = isHasAdv;
    }

    @Override
    public int getCount() {
        // The row count comes straight from the backing list, which must not be null.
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
        // A recycled view already has a ViewHolder in its tag; only a new inflation takes the
        // holder-building branch below.
        View temp = convertView;
        if (temp == null) {
            temp = LayoutInflater.from(mContext).inflate(R.layout.comp_item_list_dyn, null);
        }
        Object tag = temp.getTag();

        // The company is fetched before the holder check, and the click listener below captures
        // it, so every bind targets the current position's company.
        final CompanyInfo company = mCompanyList.get(position);

        ViewHolder holder = null;
        if (tag != null) {
            holder = (ViewHolder) tag;
        }

        // The three thumbnail views are created and added to proLinear only here, so a recycled
        // row keeps exactly three slots and later binds only toggle their visibility.
        if (holder == null) {
            holder = new ViewHolder();

            holder.callLinear = (LinearLayout) temp.findViewById(R.id.call_linear);

            // 公司图片
            holder.logo = (ImageView) temp.findViewById(R.id.company_logo);
            // 公司名称
            holder.name = (TextView) temp.findViewById(R.id.company_name);
            // 公司地址
            holder.companyAddressTv = (TextView) temp.findViewById(R.id.address_tv);
            // 认证
            holder.certificationTv = (TextView) temp.findViewById(R.id.certification_tv);
            holder.certificationLayout = (LinearLayout) temp.findViewById(R.id.certification_layout);
            // 交易年限
            holder.openYearTv = (TextView) temp.findViewById(R.id.year_tv);
            holder.yearLayout = (LinearLayout) temp.findViewById(R.id.year_layout);
            // 信用等级
            holder.trustGradeTv = (TextView) temp.findViewById(R.id.trust_grade_tv);
            holder.trustGradeLayout = (LinearLayout) temp.findViewById(R.id.trust_grade_layout);
            // 商品数量
            holder.proNumTv = (TextView) temp.findViewById(R.id.pro_num_tv);
            // 商品图片集合
            holder.proLinear = (LinearLayout) temp.findViewById(R.id.pro_imgs);
            // 关注
            holder.favTv = (TextView) temp.findViewById(R.id.fav_tv);
            // 距离
            holder.distance = (TextView) temp.findViewById(R.id.distance);

            // One LayoutParams object is shared by all three thumbnails, giving each the square
            // size and the same right margin.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, height);
            linearParams.setMargins(0, 0, CommonUtils.dip2px(mContext, 10.0F), 0);

            holder.product1 = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.comp_item_pro_image, null);
            holder.product1.setLayoutParams(linearParams);
            holder.product2 = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.comp_item_pro_image, null);
            holder.product2.setLayoutParams(linearParams);
            holder.product3 = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.comp_item_pro_image, null);
            holder.product3.setLayoutParams(linearParams);
            holder.proLinear.addView(holder.product1);
            holder.proLinear.addView(holder.product2);
            holder.proLinear.addView(holder.product3);
            // 广告
            holder.advTv = (TextView) temp.findViewById(R.id.adv_tv);
            temp.setTag(holder);
        }

        // The label needs both the company's isAdv value "1" and the adapter-level flag. With the
        // first constructor, an ad company still shows no label.
        if (company.getIsAdv().equals("1") && isHasAdv) {
            holder.advTv.setVisibility(View.VISIBLE);
        } else {
            holder.advTv.setVisibility(View.GONE);
        }

        // A null or empty product list hides all three slots, which clears thumbnails left over
        // from the previous company on a recycled row.
        if (company.getList() != null && !company.getList().isEmpty()) {
            ArrayList<ProductInfo> productInfos = company.getList();
            int size = productInfos.size();
            ImageView iv_1 = (ImageView) holder.product1.findViewById(R.id.pro_img);
            ImageView iv_2 = (ImageView) holder.product2.findViewById(R.id.pro_img);
            ImageView iv_3 = (ImageView) holder.product3.findViewById(R.id.pro_img);
            // The size picks how many slots are shown; default covers three or more. For five
            // products, only the first three images are loaded and the rest are ignored.
            switch (size) {
                case 0:
                    holder.product1.setVisibility(View.GONE);
                    holder.product2.setVisibility(View.GONE);
                    holder.product3.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.product1.setVisibility(View.VISIBLE);
                    if (productInfos.get(0).getImg() != null) {
                        ImageLoaderHelper.displayImage(mContext, productInfos.get(0).getImg().getOrigin(), iv_1, R.drawable.icon_load_img_pro);
                    } else {
                        // When a product has no image object, an empty address is still passed
                        // rather than skipping the call, so the slot is rebound for this product
                        // too.
                        ImageLoaderHelper.displayImage(mContext, "", iv_1, R.drawable.icon_load_img_pro);
                    }
                    holder.product2.setVisibility(View.GONE);
                    holder.product3.setVisibility(View.GONE);
                    break;
                case 2:
                    holder.product1.setVisibility(View.VISIBLE);
                    holder.product2.setVisibility(View.VISIBLE);
                    if (productInfos.get(0).getImg() != null) {
                        ImageLoaderHelper.displayImage(mContext, productInfos.get(0).getImg().getOrigin(), iv_1, R.drawable.icon_load_img_pro);
                    } else {
                        ImageLoaderHelper.displayImage(mContext, "", iv_1, R.drawable.icon_load_img_pro);
                    }
                    if (productInfos.get(1).getImg() != null) {
                        ImageLoaderHelper.displayImage(mContext, productInfos.get(1).getImg().getOrigin(), iv_2, R.drawable.icon_load_img_pro);
                    } else {
                        ImageLoaderHelper.displayImage(mContext, "", iv_2, R.drawable.icon_load_img_pro);
                    }
                    holder.product3.setVisibility(View.GONE);
                    break;
                default:
                    holder.product1.setVisibility(View.VISIBLE);
                    holder.product2.setVisibility(View.VISIBLE);
                    holder.product3.setVisibility(View.VISIBLE);
                    if (productInfos.get(0).getImg() != null) {
                        ImageLoaderHelper.displayImage(mContext, productInfos.get(0).getImg().getOrigin(), iv_1, R.drawable.icon_load_img_pro);
                    } else {
                        ImageLoaderHelper.displayImage(mContext, "", iv_1, R.drawable.icon_load_img_pro);
                    }
                    if (productInfos.get(1).getImg() != null) {
                        ImageLoaderHelper.displayImage(mContext, productInfos.get(1).getImg().getOrigin(), iv_2, R.drawable.icon_load_img_pro);
                    } else {
                        ImageLoaderHelper.displayImage(mContext, "", iv_2, R.drawable.icon_load_img_pro);
                    }
                    if (productInfos.get(2).getImg() != null) {
                        ImageLoaderHelper.displayImage(mContext, productInfos.get(2).getImg().getOrigin(), iv_3, R.drawable.icon_load_img_pro);
                    } else {
                        ImageLoaderHelper.displayImage(mContext, "", iv_3, R.drawable.icon_load_img_pro);
                    }
                    break;
            }

        } else {
            holder.product1.setVisibility(View.GONE);
            holder.product2.setVisibility(View.GONE);
            holder.product3.setVisibility(View.GONE);
        }

        /**
         * 设置公司logo
         */
        ImageLoaderHelper.displayImage(mContext, company.getLogo(), holder.logo, R.drawable.icon_load_img_comp, R.drawable.default_img, false);

        /**
         * 设置商品数量
         */
        if (CommonUtils.isNotBlank(company.getProductCount()) && !company.getProductCount().equals("0")) {//如果商品数量不为空 且商品数量不为0 显示拨打电话
            // The call row shows when the product count is non-blank and not "0". For example,
            // "12" becomes "共12件商品".
            holder.callLinear.setVisibility(View.VISIBLE);
            holder.proNumTv.setText("共" + company.getProductCount() + "件商品");
        } else if (company.getIsAdv().equals("1") && isHasAdv) {

            // An ad company with no product count still keeps the call row visible, but its text
            // is cleared so a recycled row does not show the previous count.
            holder.callLinear.setVisibility(View.VISIBLE);
            holder.proNumTv.setText("");

        } else {
            holder.callLinear.setVisibility(View.GONE);
        }

        /**
         * 设置公司认证 1-企业 2-个人 3-个体工商
         */
        if ("1".equals(company.getFlagMap().getCertification())) {
            // Codes 1, 2 and 3 map to the three labels, and any other value hides the badge.
            // Comparing from the literal side tolerates a null certification, though getFlagMap
            // itself must not be null.
            holder.certificationLayout.setVisibility(View.VISIBLE);
            holder.certificationTv.setText("企业");

        } else if ("2".equals(company.getFlagMap().getCertification())) {
            holder.certificationLayout.setVisibility(View.VISIBLE);
            holder.certificationTv.setText("个人");

        } else if ("3".equals(company.getFlagMap().getCertification())) {
            holder.certificationLayout.setVisibility(View.VISIBLE);
            holder.certificationTv.setText("个体工商户");
        } else {
            holder.certificationLayout.setVisibility(View.GONE);
        }
        /**
         * 设置交易年限 openYear
         */
        String openYear = company.getFlagMap().getOpenYear();
        // "3" shows as "第3年". "0" or a negative number hides the badge. Text that fails parseInt
        // throws, and the catch hides the badge instead of breaking the bind.
        if (CommonUtils.isNotBlank(openYear)) {
            try {
                int mOpenYear = Integer.parseInt(openYear);
                if (mOpenYear > 0) {
                    holder.yearLayout.setVisibility(View.VISIBLE);
                    holder.openYearTv.setText(String.format("第%d年", mOpenYear));
                } else {
                    holder.yearLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                holder.yearLayout.setVisibility(View.GONE);
            }
        } else {
            holder.yearLayout.setVisibility(View.GONE);
        }

        /**
         * 设置信用等级 trustGrade
         */
        String trustGrade = company.getFlagMap().getTrustGrade();
        // Any non-blank grade is shown as-is; a blank or null one hides the whole layout.
        if (CommonUtils.isNotBlank(trustGrade)) {
            holder.trustGradeLayout.setVisibility(View.VISIBLE);
            holder.trustGradeTv.setText(trustGrade);
        } else {
            holder.trustGradeLayout.setVisibility(View.GONE);
        }

        // The selected state set here is what the click handler later reads to decide between
        // follow and unfollow. A followed company shows no icon, and an unfollowed one gets the
        // shared plus icon.
        if (company.getFollow().equals("1")) {
            holder.favTv.setSelected(true);
            holder.favTv.setText("已关注");
            holder.favTv.setCompoundDrawables(null, null, null, null);
        } else {
            holder.favTv.setSelected(false);
            holder.favTv.setText("关注");

            // 设置drawableleft
            favAddDrawable.setBounds(0, 0,
                    favAddDrawable.getMinimumWidth(),
                    favAddDrawable.getMinimumHeight());
            // setCompoundDrawables draws using the bounds the drawable already has, which is why
            // setBounds is called just above.
            holder.favTv.setCompoundDrawables(favAddDrawable, null, null, null);
        }

        // A new listener replaces the old one on every bind, so a recycled button always acts on
        // the company captured for this position.
        holder.favTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The branch depends on the view's selected state from the last bind, not on a
                // fresh read of company.getFollow().
                if (view.isSelected()) {// 已关注
                    UMTracker.sendEvent(mContext, "cancel_favorites", "screen_name", "企业关键词搜索列表页");

                    // 取消关注接口
                    CompanyManager.getInstance().disFavCompany(mContext, company.getId(), new ServerResponseListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean model) {
                            // Only the model field changes here. The button's text and selection
                            // stay as they were until getView binds this company again.
                            company.setFollow("0");

                            // 同步修改全局状态
                            EventBus.getDefault().post(new FavCompanyEvent(false, company));

                            ToastUtil.showToast("取消关注成功~");
                        }

                        @Override
                        public void onFailed(String errorCode, String errorInfo) {
                            // A failed request leaves the follow field and the button unchanged.
                            // onError has an empty body, so it shows no toast.
                            ToastUtil.showToast("取消关注失败~");
                        }

                        @Override
                        public void onError() {

                        }
                    });

                } else {
                    // The follow request takes its account id from LoginManager's current user, so
                    // this path expects a user to be present.
                    UMTracker.sendEvent(mContext, "add_to_favorites", "screen_name", "企业关键词搜索列表页");
                    //关注接口
                    CompanyManager.getInstance().favCompany(mContext, LoginManager.getInstance().getUser().getAccountId(), company.getId(), company.getTitle(), new ServerResponseListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean mBoolean) {
                            company.setFollow("1");

                            // 同步修改全局状态
                            EventBus.getDefault().post(new FavCompanyEvent(true, company));

                            ToastUtil.showToast("关注成功~");
                        }

                        @Override
                        public void onFailed(String errorCode, String errorInfo) {
                            ToastUtil.showToast("关注失败！");
                        }

                        @Override
                        public void onError() {

                        }
                    });

                }

            }
        });

        holder.trustGradeTv.setText(company.getFlagMap().getTrustGrade());
        // 公司地址
        holder.companyAddressTv.setText(company.getAddress());
        // Distance is shown only when a POI exists and its distance text is non-blank, and it is
        // displayed exactly as received.
        if (company.getPoi() != null && (CommonUtils.isNotBlank(company.getPoi().getDistance()) || "距离未知".equals(company.getPoi().getDistance()))) {
            holder.distance.setVisibility(View.VISIBLE);
            holder.distance.setText(company.getPoi().getDistance());
        } else {
            holder.distance.setVisibility(View.GONE);
        }

        // 公司名称
        String name = company.getShopTitle();
        // The displayed name comes from getShopTitle, while the follow request above sends
        // getTitle.
        holder.name.setText(name);

        return temp;
    }

    /**
     * One ViewHolder is stored as each row's tag. Its views come from the inflated row, except
     * product1 to product3, which are separately inflated thumbnails added into proLinear.
     */
    class ViewHolder {
        ImageView logo;
        TextView name, openYearTv, trustGradeTv;
        RelativeLayout product1, product2, product3;
        LinearLayout certificationLayout, yearLayout, trustGradeLayout, proLinear, callLinear;

        TextView companyAddressTv, certificationTv, favTv, proNumTv, advTv, distance;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle args = new Bundle();
        // The company is read at position minus one. List position 1 opens the first company at
        // index 0, so the companies are taken to start one row below the top of the list.
        args.putString("id", mCompanyList.get(position - 1).getId());
        // The detail route receives the company id under the key "id".
        ARouterHelper.build("/activity_company/detail").with(args).navigation();
    }

}
