/*
 * Builds the company tab, which shows the user's shop header and hosts a buyer or seller child
 * fragment below it, picked by the user type stored in LoginManager. initFragmentUI binds the
 * views and adds the child for the current type. Each onResume then swaps in the matching child
 * and refreshes the header, either from an async company-detail request when the shop is open or
 * from the personal company status when it is not. onClick reads the same LoginManager and
 * CompanyManager state to choose where a tap navigates, and onActivityResult forwards results to
 * whichever children exist.
 */
package com.midarel.cloth.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.midarel.cloth.hi.R;
import com.midarel.lib.ui.activity.QRCodeActivity;
import com.midarel.company.ui.open.CertificateActivity;
import com.midarel.company.ui.open.OpenCompanyActivity;
import com.midarel.lib.data.NetConstManager;
import com.midarel.lib.ui.base.BaseTitleFragment;
import com.midarel.lib.ui.base.WebViewActivity;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.ui.widget.ActionSheetDialog;
import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.manager.company.CompanyManager;
import com.midarel.manager.login.LoginManager;
import com.midarel.model.company.CompanyInfo;
import com.midarel.route.arouter.ARouterHelper;

public class TabCompanyFragment extends BaseTitleFragment implements View.OnClickListener {

    private ImageView qrCode;
    private TextView changeUserTypeTv, goCertTv;

    private TextView certification;
    private TextView openYear;
    private TextView trustGrade;

    private RelativeLayout mRl_bg;

    private LinearLayout flagMapLinear, certificationLayout, openYearLayout, trustGradeLayout;

    /**
     * Created lazily on first need and kept for the fragment's lifetime, so switching types back
     * and forth reuses the same child instances.
     */
    private TabCompanyFragmentSeller mTabCompanyFragmentSeller;
    private TabCompanyFragmentBuyer mTabCompanyFragmentBuyer;

    private ImageView companyLogo;
    private TextView companyName;
    /**
     * Set only by a successful non-null detail response in onResume; before that it is null, and
     * that null is what the child bundles carry.
     */
    private CompanyInfo companyInfo;

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_tab_company;
    }

    @Override
    public void initFragmentUI() {
        // Every view used later by onResume, onClick and the type-switch helpers must be bound
        // here, because those methods dereference these fields without null checks.
        mRl_bg = rootView.findViewById(R.id.company_info);
        qrCode = rootView.findViewById(R.id.qrcode);
        qrCode.setOnClickListener(this);
        changeUserTypeTv = rootView.findViewById(R.id.type_change_tv);
        changeUserTypeTv.setOnClickListener(this);
        goCertTv = rootView.findViewById(R.id.go_cert_tv);
        goCertTv.setOnClickListener(this);

        flagMapLinear = rootView.findViewById(R.id.flag_map_linear);
        certification = rootView.findViewById(R.id.certification_tv);
        certificationLayout = rootView.findViewById(R.id.certification_layout);
        openYear = rootView.findViewById(R.id.year_tv);
        openYearLayout = rootView.findViewById(R.id.year_layout);
        trustGrade = rootView.findViewById(R.id.trust_grade_tv);
        trustGradeLayout = rootView.findViewById(R.id.trust_grade_layout);

        companyLogo = rootView.findViewById(R.id.company_icon);
        companyLogo.setOnClickListener(this);
        companyName = rootView.findViewById(R.id.company_name);

        // Uses addFragment with a tag, while later switches in onResume use replaceFragment, so
        // the first child is attached here before onResume runs.
        initUserTypeUI(LoginManager.getInstance().getUserType());
    }

    @Override
    public void initData() {

    }

    @Override
    public void initBaseTitle(Toolbar toolbar) {
        toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so a user type changed elsewhere is reflected when the tab returns
        // to the foreground.
        switchUserTypeUI(LoginManager.getInstance().getUserType());
        if (LoginManager.getInstance().isShopOpen()) {
            // A blank company id skips the request entirely, leaving the header as it was from any
            // earlier resume.
            if (!CommonUtils.isBlank(LoginManager.getInstance().getUser().getCompanyId())) {
                CompanyManager.getInstance().getMyCompDetail(context, LoginManager.getInstance().getUser().getCompanyId(), new ServerResponseListener<CompanyInfo>() {
                    @Override
                    public void onSuccess(CompanyInfo data) {
                        // A null payload leaves every header view unchanged rather than hiding
                        // anything.
                        if (data != null) {
                            companyInfo = data;

                            // An authenticated shop hides the call-to-action label and shows the
                            // badge row; any other value shows the label with the same text that
                            // onClick later compares against.
                            if ("1".equals(data.getIsAuthenticate())) {
                                goCertTv.setVisibility(View.GONE);
                                flagMapLinear.setVisibility(View.VISIBLE);
                            } else {
                                goCertTv.setVisibility(View.VISIBLE);
                                goCertTv.setText(Html.fromHtml("<u>去认证商铺</u>"));
                                flagMapLinear.setVisibility(View.GONE);
                            }
                            companyName.setText(data.getTitle());
                            ImageLoaderHelper.displayImage(context, data.getLogo(), companyLogo, R.drawable.comp_logo_load_img, com.midarel.nim.R.drawable.default_img, false);

                            // Each badge layout is made visible first and hidden again only on a
                            // bad value, because the views are reused across resumes and may still
                            // be hidden from a previous response.
                            certificationLayout.setVisibility(View.VISIBLE);
                            // Codes 1, 2 and 3 each map to a fixed label; any other code,
                            // including null, hides the certification badge.
                            if ("1".equals(data.getFlagMap().getCertification())) {
                                certification.setText("企业");
                            } else if ("2".equals(data.getFlagMap().getCertification())) {
                                certification.setText("个人");
                            } else if ("3".equals(data.getFlagMap().getCertification())) {
                                certification.setText("个体工商户");
                            } else {
                                certificationLayout.setVisibility(View.GONE);
                            }

                            // Open year must parse as a positive integer: "3" shows the formatted
                            // text with 3, while "0", "-2" or a non-numeric string that throws
                            // during parsing all hide the layout.
                            String yearString = data.getFlagMap().getOpenYear();
                            openYearLayout.setVisibility(View.VISIBLE);
                            if (CommonUtils.isNotBlank(yearString)) {
                                try {
                                    int year = Integer.parseInt(yearString);
                                    if (year > 0) {
                                        openYear.setText(String.format("第%d年", year));
                                    } else {
                                        openYearLayout.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    openYearLayout.setVisibility(View.GONE);
                                }
                            } else {
                                openYearLayout.setVisibility(View.GONE);
                            }

                            // Trust grade is shown verbatim when not blank; no parsing or mapping
                            // is applied.
                            String trust = data.getFlagMap().getTrustGrade();
                            trustGradeLayout.setVisibility(View.VISIBLE);
                            if (CommonUtils.isNotBlank(trust)) {
                                trustGrade.setText(trust);
                            } else {
                                trustGradeLayout.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailed(String errorno, String errormsg) {
                        // Only the server's message is surfaced; onError does nothing, so a
                        // transport error leaves the header as it was.
                        ToastUtil.showToast(errormsg);
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        } else {
            // Without an open shop the header is driven by the locally cached company status
            // instead of a network request.
            companyName.setText("您尚未开通商铺");

            final String companyStatus = LoginManager.getInstance().getPersonalInfo().getCompStatus();
            // Status 0, 2 and -1 each set an underlined call-to-action label whose plain text
            // onClick matches exactly; any other status hides the label and shows the badge row.
            if ("0".equals(companyStatus)) {
                goCertTv.setText(Html.fromHtml("<u>商铺审核中</u>"));
                goCertTv.setVisibility(View.VISIBLE);
                flagMapLinear.setVisibility(View.GONE);
            } else if ("2".equals(companyStatus)) {
                goCertTv.setText(Html.fromHtml("<u>商铺被驳回</u>"));
                goCertTv.setVisibility(View.VISIBLE);
                flagMapLinear.setVisibility(View.GONE);
            } else if ("-1".equals(companyStatus)) {
                goCertTv.setText(Html.fromHtml("<u>去开通商铺</u>"));
                goCertTv.setVisibility(View.VISIBLE);
                flagMapLinear.setVisibility(View.GONE);
            } else {
                goCertTv.setVisibility(View.GONE);
                flagMapLinear.setVisibility(View.VISIBLE);
            }

            // Resets the logo so a previously loaded shop logo does not linger after the shop is
            // no longer open.
            companyLogo.setImageResource(com.midarel.nim.R.drawable.default_img);
        }
    }

    @Override
    public void onClick(View view) {

        // One bundle is shared by the branches below; the action-sheet callback captures it and
        // fills it only when the item is tapped.
        Bundle bundle = new Bundle();
        // Read once per click and captured as final so the action-sheet callback sees the status
        // from the moment of the tap.
        final String companyStatus = LoginManager.getInstance().getPersonalInfo().getCompStatus();
        switch (view.getId()) {
            case R.id.company_icon: {
                if (LoginManager.getInstance().isShopOpen()) {
                    bundle.putString("id", LoginManager.getInstance().getUser().getCompanyId());
                    bundle.putString("entrance", "my");
                    ARouterHelper.build("/activity_company/detail").with(bundle).navigation();
                } else {
                    ActionSheetDialog actionSheetDialog = new ActionSheetDialog(context).builder();
                    actionSheetDialog.setTitle("友情提示:开通商铺后才可进行此操作")
                            .addSheetItem("开通商铺", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // Maps the status to the edit flag and state label passed to
                                    // OpenCompanyActivity; only -1 opens it for a new application,
                                    // and an unmatched status sends the bundle with no edit flag.
                                    if (companyStatus.equals("0")) {
                                        bundle.putBoolean("isEdit", true);
                                        bundle.putString("state", "审核中");
                                    } else if (companyStatus.equals("2")) {
                                        bundle.putBoolean("isEdit", true);
                                        bundle.putString("state", "审核驳回");
                                    } else if (companyStatus.equals("-1")) {
                                        bundle.putBoolean("isEdit", false);
                                    } else if (companyStatus.equals("1")) {
                                        bundle.putBoolean("isEdit", true);
                                        bundle.putString("state", "运营中");
                                    }
                                    CommonUtils.jumpTo(getActivity(), OpenCompanyActivity.class, bundle);
                                }
                            })

                            .addSheetItem("查看权限", ActionSheetDialog.SheetItemColor.GREY, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // A fresh bundle here shadows the outer one, so this item
                                    // never carries the open-shop keys.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", "https://static.shop.example/useguide/html/authority.html");
                                    bundle.putString("title", "权限说明");
                                    bundle.putInt("shareType", 4);
                                    CommonUtils.jumpTo(context, WebViewActivity.class, bundle);
                                }
                            }).show();
                }
                break;
            }
            case R.id.type_change_tv: {
                // The toggle is decided from its own label text: the label that switches to buyer
                // sets type 1, and every other label sets type 2, after which the UI is rebuilt
                // for the new type.
                if (changeUserTypeTv.getText().toString().equals("切换为买家")) {
                    LoginManager.getInstance().setUserType(1);
                } else {
                    LoginManager.getInstance().setUserType(2);
                }
                switchUserTypeUI(LoginManager.getInstance().getUserType());
                break;
            }
            case R.id.go_cert_tv:
                // Html.fromHtml returns styled text whose toString drops the underline tags, so
                // these comparisons match the plain label strings set in onResume; editing those
                // labels without editing these checks breaks the navigation.
                if (goCertTv.getText().toString().equals("去认证商铺")) {
                    bundle.putString("compNature", CompanyManager.getInstance().getUnCheckCompNature());
                    CommonUtils.jumpTo(context, CertificateActivity.class, bundle);
                } else if (goCertTv.getText().toString().equals("去开通商铺")) {
                    UMTracker.sendEvent(context, "ecshop_apply");
                    bundle.putBoolean("isEdit", false);
                    CommonUtils.jumpTo(getActivity(), OpenCompanyActivity.class, bundle);
                } else if (goCertTv.getText().toString().equals("商铺被驳回")) {
                    bundle.putBoolean("isEdit", true);
                    bundle.putString("state", "审核驳回");
                    CommonUtils.jumpTo(getActivity(), OpenCompanyActivity.class, bundle);
                } else if (goCertTv.getText().toString().equals("商铺审核中")) {
                    bundle.putBoolean("isEdit", true);
                    bundle.putString("state", "审核中");
                    CommonUtils.jumpTo(getActivity(), OpenCompanyActivity.class, bundle);
                }
                break;
            case R.id.qrcode:
                // Uses the company cached in CompanyManager, not the companyInfo field, and does
                // nothing when that cache is null.
                if (CompanyManager.getInstance().getMyCompanyInfo() != null) {
                    bundle.putString("title", CompanyManager.getInstance().getMyCompanyInfo().getTitle());
                    bundle.putString("logo", CompanyManager.getInstance().getMyCompanyInfo().getLogo());
                    // The company id fills two placeholders in the format, and the channel value
                    // comes from the network constants.
                    bundle.putString("url", String.format("https://m.shop.example/company/d%s/?data=%s&f=ybb&fc=%s", CompanyManager.getInstance().getMyCompanyInfo().getId(), CompanyManager.getInstance().getMyCompanyInfo().getId(), NetConstManager.getNetConst().getFc()));
                    CommonUtils.jumpTo(getActivity(), QRCodeActivity.class, bundle);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are forwarded to both children whenever they exist, not only the one currently
        // shown, so each child must ignore request codes it did not start.
        if (mTabCompanyFragmentSeller != null) {
            mTabCompanyFragmentSeller.onActivityResult(requestCode, resultCode, data);
        }

        if (mTabCompanyFragmentBuyer != null) {
            mTabCompanyFragmentBuyer.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Type 1 selects the buyer background and child and type 2 the seller ones; any other value
     * leaves the container empty and the toggle label unchanged.
     */
    private void initUserTypeUI(int userType) {
        Bundle bundle = new Bundle();
        // The company info is read only when a child is first created, so a child built before the
        // detail request returns keeps a null value in its arguments.
        bundle.putSerializable("companyInfo", companyInfo);

        if (userType == 1) {
            changeUserTypeTv.setText("切换为卖家");

            mRl_bg.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_icon_comp_bg_buyer));

            if (mTabCompanyFragmentBuyer == null) {
                mTabCompanyFragmentBuyer = TabCompanyFragmentBuyer.newInstance(bundle);
            }
            FragmentMangerHelper.addFragment(fm, R.id.tab_company_container, mTabCompanyFragmentBuyer, "mTabCompanyFragmentBuyer", "mTabCompanyFragmentBuyer");
        } else if (userType == 2) {
            changeUserTypeTv.setText("切换为买家");

            mRl_bg.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_icon_comp_bg));

            if (mTabCompanyFragmentSeller == null) {
                mTabCompanyFragmentSeller = TabCompanyFragmentSeller.newInstance(bundle);
            }
            FragmentMangerHelper.addFragment(fm, R.id.tab_company_container, mTabCompanyFragmentSeller, "mTabCompanyFragmentSeller", "mTabCompanyFragmentSeller");
        }
    }

    /**
     * Same type mapping as initUserTypeUI but uses replaceFragment, so the container holds only
     * the selected child; it also sets QR visibility, which initUserTypeUI does not.
     */
    private void switchUserTypeUI(int userType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("companyInfo", companyInfo);

        if (userType == 1) {
            changeUserTypeTv.setText("切换为卖家");

            mRl_bg.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_icon_comp_bg_buyer));

            if (mTabCompanyFragmentBuyer == null) {
                mTabCompanyFragmentBuyer = TabCompanyFragmentBuyer.newInstance(bundle);
            }
            FragmentMangerHelper.replaceFragment(fm, R.id.tab_company_container, mTabCompanyFragmentBuyer);

            initQrCode(false);
        } else if (userType == 2) {
            changeUserTypeTv.setText("切换为买家");

            mRl_bg.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_icon_comp_bg));

            if (mTabCompanyFragmentSeller == null) {
                mTabCompanyFragmentSeller = TabCompanyFragmentSeller.newInstance(bundle);
            }
            FragmentMangerHelper.replaceFragment(fm, R.id.tab_company_container, mTabCompanyFragmentSeller);

            initQrCode(true);
        }
    }

    // The QR code is only offered to sellers with an open shop
    private void initQrCode(boolean show){
        // Checked again on every call because this runs from both onResume and the type toggle, so
        // the icon follows the current shop state rather than the state at creation.
        if (LoginManager.getInstance().isShopOpen()) {
            qrCode.setVisibility(show ? View.VISIBLE : View.GONE);
        } else {
            qrCode.setVisibility(View.GONE);
        }
    }
}
