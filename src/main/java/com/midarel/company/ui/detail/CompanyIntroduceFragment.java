/*
 * Shows the introduction tab of a company detail screen, filled from the company held by the
 * CompanyManager singleton rather than from the fragment arguments. onCreateView binds the contact
 * details, a horizontal photo strip, a cover image, the medals and the certificate entry, and
 * hides each part whose data is missing. The fragment is its own click listener: onClick logs
 * tracking events and opens the dialer, starts the certificate screen or posts a GoPatternEvent.
 * The static entrance value set by newInstance decides whether the call buttons are shown at all.
 */
package com.midarel.company.ui.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.data.yb.event.GoPatternEvent;
import com.midarel.company.R;
import com.midarel.company.adapter.CompanyIntroduceAdapter;
import com.midarel.lib.ui.widget.AlertDialog;
import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.util.tracker.CountManager;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.manager.company.CompanyManager;
import com.midarel.model.company.CompanyInfo;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CompanyIntroduceFragment extends Fragment implements View.OnClickListener {

    private TextView companyNameTv, companyAddressTv, companyTelphoneTv, companyMobileTv, companyFaxTv, companyMainProDescTv, companyModelTv, companyDescTv;
    private TextView goPatternBtn;
    private ImageButton companyMobileCall, companyTelphoneCall, companyFaxCall;
    private LinearLayout metalLayout, certificationLayout;
    private ImageView xxImg;

    private RecyclerView mRecyclerView;
    private ArrayList<CompanyInfo.CompanyPic> mCompanyPhotoList;

    private CompanyInfo companyInfo;
    private ArrayList<String> certificationList;
    /**
     * Static, so it is shared by every instance in the process: a bundle without "entrance" keeps
     * whatever value an earlier newInstance call stored.
     */
    private static String entrance = "";

    /**
     * The bundle must not be null, because it is read before the fragment is returned.
     */
    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new CompanyIntroduceFragment();
        fragment.setArguments(bundle);
        if (bundle.getString("entrance") != null) {
            entrance = bundle.getString("entrance");
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.comp_fragment_detail_introduce, container, false);
        // When the manager holds no company, the inflated layout is returned unfilled and no click
        // listeners are attached, so onClick never runs with a null companyInfo.
        companyInfo = CompanyManager.getInstance().getCompanyInfo();
        if (companyInfo != null) {
            certificationList = companyInfo.getCertifications();
            mRecyclerView = view.findViewById(R.id.company_detail_re);
            LinearLayout mIntroduceLayout = view.findViewById(R.id.company_photos_container);

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mCompanyPhotoList = companyInfo.getImgList();
            // A null or empty photo list hides the whole photo container and leaves the
            // RecyclerView without an adapter.
            if (mCompanyPhotoList == null || mCompanyPhotoList.size() == 0) {
                mIntroduceLayout.setVisibility(View.GONE);
            } else {
                CompanyIntroduceAdapter mCompanyIntroduceAdapter = new CompanyIntroduceAdapter(mCompanyPhotoList);
                mRecyclerView.setAdapter(mCompanyIntroduceAdapter);
            }

            goPatternBtn = view.findViewById(R.id.go_pattern_btn);
            goPatternBtn.setOnClickListener(this);

            companyNameTv = view.findViewById(R.id.companyName_tv);
            companyAddressTv = view.findViewById(R.id.companyAddress_tv);
            companyTelphoneTv = view.findViewById(R.id.companyTelphone_tv);
            companyMobileTv = view.findViewById(R.id.companyMobile_tv);
            companyFaxTv = view.findViewById(R.id.companyFax_tv);
            companyMainProDescTv = view.findViewById(R.id.companyMainProDesc_tv);
            companyModelTv = view.findViewById(R.id.companyModel_tv);
            companyDescTv = view.findViewById(R.id.companyDesc_tv);

            companyMobileCall = view.findViewById(R.id.companyMobile_call);
            companyTelphoneCall = view.findViewById(R.id.companyTelphone_call);
            companyFaxCall = view.findViewById(R.id.companyFax_call);

            xxImg = view.findViewById(R.id.xx_img);
            // The cover image spans the screen minus 26dp, with height at 0.53 of the width; for
            // example, 1000px of usable width gives a height of 530px.
            int width = CommonUtils.SCREEN_WIDTH - CommonUtils.dip2px(getActivity(),26);
            int height = (int) (width * 0.53);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            // 通过view对象的setLayoutParams方法将参数传递过去
            params.setMargins(CommonUtils.dip2px(getActivity(),3), CommonUtils.dip2px(getActivity(),13)
                    , CommonUtils.dip2px(getActivity(),13), CommonUtils.dip2px(getActivity(),13));
            xxImg.setLayoutParams(params);
            xxImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            xxImg.setOnClickListener(this);
            // A blank image URL removes the view from the layout, so it takes no space.
            if(CommonUtils.isBlank(companyInfo.getCompXxiangImg())){
                xxImg.setVisibility(View.GONE);
            }else {
                xxImg.setVisibility(View.VISIBLE);
                ImageLoaderHelper.displayImageFromURL(companyInfo.getCompXxiangImg(),xxImg);
            }

            // For the "my" entrance all three call buttons become invisible but keep their space;
            // the blank-number checks below can still change them to GONE.
            if (entrance.equals("my")) {
                companyMobileCall.setVisibility(View.INVISIBLE);
                companyTelphoneCall.setVisibility(View.INVISIBLE);
                companyFaxCall.setVisibility(View.INVISIBLE);
            }else {
                companyMobileCall.setVisibility(View.VISIBLE);
                companyTelphoneCall.setVisibility(View.VISIBLE);
                companyFaxCall.setVisibility(View.INVISIBLE);
            }

            metalLayout = view.findViewById(R.id.metal_layout);


            certificationLayout = view.findViewById(R.id.certification_layout);
            // The certificate row is only clickable when there is at least one certificate,
            // because onClick passes this list to the next screen.
            if (certificationList == null || certificationList.isEmpty())
                certificationLayout.setVisibility(View.GONE);
            else
                certificationLayout.setOnClickListener(this);

            String companyTelephone = companyInfo.getTel();
            String companyMobile = companyInfo.getMobile();
            String companyFax = companyInfo.getFax();

            companyNameTv.setText(companyInfo.getTitle());
            companyAddressTv.setText(companyInfo.getAddressDetail());
            companyTelphoneTv.setText(companyTelephone);
            companyMobileTv.setText(companyMobile);
            companyFaxTv.setText(companyFax);
            companyMainProDescTv.setText(companyInfo.getMainProduct());
            companyModelTv.setText(companyInfo.getCompModel());
            companyDescTv.setText(companyInfo.getDesc());

            companyTelphoneCall.setOnClickListener(this);
            companyMobileCall.setOnClickListener(this);
            companyFaxCall.setOnClickListener(this);

            // These checks run after the entrance branch, so a missing number always removes its
            // button, whatever the entrance.
            if (CommonUtils.isBlank(companyTelephone)) {
                companyTelphoneCall.setVisibility(View.GONE);
            }
            if (CommonUtils.isBlank(companyMobile)) {
                companyMobileCall.setVisibility(View.GONE);
            }
            if (CommonUtils.isBlank(companyFax)) {
                companyFaxCall.setVisibility(View.GONE);
            }

            //荣誉勋章
            ArrayList<CompanyInfo.Metal> metal = companyInfo.getMedals();
            if (metal != null && metal.size() > 0) {
                LayoutInflater inflater1 = LayoutInflater.from(getContext());
                for (int i = 0; i < metal.size(); i++) {
                    CompanyInfo.Metal m = metal.get(i);
                    // Medals with no large image are skipped, so the medal row can stay empty even
                    // when the medal list is not.
                    if (m.getBigImg() == null || m.getBigImg().isEmpty())
                        continue;

                    View view1 = inflater1.inflate(R.layout.item_list_metal, null);
                    ImageView metalView = view1.findViewById(R.id.metal_image);
                    ImageLoaderHelper.displayImageFromURL(m.getBigImg(), metalView);
                    TextView textView = view1.findViewById(R.id.metal_title);
                    textView.setText(m.getTitle());
                    metalLayout.addView(view1);
                }
            }
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        // The three call buttons each record the same tracking event and click count, then dial
        // their own number.
        int id = view.getId();
        if (id == R.id.companyTelphone_call) {
            // 企业详情页中部电话事件埋点上传
            UMTracker.sendEvent(getActivity(), "businesses_phone_click", "screen_name", "企业详情页中部");
            CountManager.getInstance().sendClickEvent(getActivity(), companyInfo.getId(), "shop", "call");
            call(companyInfo.getTel());
        } else if (id == R.id.companyMobile_call) {
            // 企业详情页中部电话事件埋点上传
            UMTracker.sendEvent(getActivity(), "businesses_phone_click", "screen_name", "企业详情页中部");
            CountManager.getInstance().sendClickEvent(getActivity(), companyInfo.getId(), "shop", "call");
            call(companyInfo.getMobile());
        } else if (id == R.id.companyFax_call) {
            // 企业详情页中部电话事件埋点上传
            UMTracker.sendEvent(getActivity(), "businesses_phone_click", "screen_name", "企业详情页中部");
            CountManager.getInstance().sendClickEvent(getActivity(), companyInfo.getId(), "shop", "call");
            call(companyInfo.getFax());
        } else if (id == R.id.certification_layout) {
            Bundle bundle = new Bundle();
            // The certificate screen reads the list from the "certList" extra.
            bundle.putStringArrayList("certList", certificationList);
            Intent intent = new Intent(getContext(), CompanyCertificationActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (id == R.id.go_pattern_btn) {
            // Only posts the event; this fragment does no navigation of its own for this button.
            EventBus.getDefault().post(new GoPatternEvent());
        }
    }

    /**
     * Uses ACTION_DIAL, which opens the dialer with the number filled in and does not place the
     * call, so no call permission is needed.
     */
    private void call(String number) {
        if (CommonUtils.isNotBlank(number)) {
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + number));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            // Shown instead of the dialer when the number is blank.
            new AlertDialog(getActivity()).builder()
                    .setMsg("该公司未设置联系方式").show();
        }
    }
}
