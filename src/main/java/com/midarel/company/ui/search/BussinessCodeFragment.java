/*
 * A single-choice list of business modes, shown as a fragment. initData takes the mode strings
 * from CompanyManager. initUI binds six rows and uses reset to mark the one equal to the
 * "bussiness" argument. Tapping a row selects its mode, or clears the choice to "" if that row is
 * already marked. The result goes to OnBusiItemSelectListener, and every click, background taps
 * included, pops the fragment.
 */
package com.midarel.company.ui.search;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.midarel.company.R;
import com.midarel.lib.application.MyApplication;
import com.midarel.lib.ui.base.BaseFragment;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.manager.company.CompanyManager;

import java.util.ArrayList;

public class BussinessCodeFragment extends BaseFragment implements View.OnClickListener {

    private OnBusiItemSelectListener listener;

    /**
     * Rows map to fixed indices: rows 1 to 4 use indices 0 to 3 and row 6 uses index 5, while row
     * 0 is the "none" option that reports "". The list needs at least six entries because reset
     * reads index 5.
     */
    private ArrayList<String> businessList;

    private TextView textTv1, textTv2, textTv3, textTv4, textTv0, textTv6;
    /**
     * A visible check image doubles as the selection state that onClick reads.
     */
    private ImageView tingleImg1, tingleImg2, tingleImg3, tingleImg4, tingleImg0, tingleImg6;
    private RelativeLayout layout0, layout1, layout2, layout3, layout4, layout6;
    private CompanyManager companyManager;

    @Override
    public void initData() {
        companyManager = CompanyManager.getInstance();
        businessList = companyManager.getCompanyBussinessModeList();
    }

    @Override
    public void initUI() {
        LinearLayout mainLinear = (LinearLayout) rootView.findViewById(R.id.fragmnet_main);
        mainLinear.setOnClickListener(this);

        // Both the arguments and this value must be non-null, since reset calls equals on the
        // value.
        String curSelect = getArguments().getString("bussiness");
        textTv1 = (TextView) rootView.findViewById(R.id.tv_1);
        textTv2 = (TextView) rootView.findViewById(R.id.tv_2);
        textTv3 = (TextView) rootView.findViewById(R.id.tv_3);
        textTv4 = (TextView) rootView.findViewById(R.id.tv_4);
        textTv0 = (TextView) rootView.findViewById(R.id.tv_0);
        textTv6 = (TextView) rootView.findViewById(R.id.tv_6);

        tingleImg1 = (ImageView) rootView.findViewById(R.id.img_1);
        tingleImg2 = (ImageView) rootView.findViewById(R.id.img_2);
        tingleImg3 = (ImageView) rootView.findViewById(R.id.img_3);
        tingleImg4 = (ImageView) rootView.findViewById(R.id.img_4);
        tingleImg0 = (ImageView) rootView.findViewById(R.id.img_0);
        tingleImg6 = (ImageView) rootView.findViewById(R.id.img_6);

        layout1 = (RelativeLayout) rootView.findViewById(R.id.layout_1);
        layout1.setOnClickListener(this);
        layout2 = (RelativeLayout) rootView.findViewById(R.id.layout_2);
        layout2.setOnClickListener(this);
        layout3 = (RelativeLayout) rootView.findViewById(R.id.layout_3);
        layout3.setOnClickListener(this);
        layout4 = (RelativeLayout) rootView.findViewById(R.id.layout_4);
        layout4.setOnClickListener(this);
        layout0 = (RelativeLayout) rootView.findViewById(R.id.layout_0);
        layout0.setOnClickListener(this);
        layout6 = (RelativeLayout) rootView.findViewById(R.id.layout_6);
        layout6.setOnClickListener(this);
        // reset runs only after every view is bound, because it touches all six rows.
        reset(curSelect);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.comp_fragment_search_bussiness_code;
    }

    public static Fragment newInstance(Bundle bundle) {
        BussinessCodeFragment fragment = new BussinessCodeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnItemSelectListener(OnBusiItemSelectListener l) {
        this.listener = l;
    }

    public interface OnBusiItemSelectListener {
        void onSelect(String code);
    }

    /**
     * For example, if row 2 shows its check, tapping it resets to "" and reports "". Otherwise it
     * marks and reports businessList.get(1). The listener must be set before any tap, because it
     * is called without a null check.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_1) {
            if (tingleImg1.getVisibility() == View.VISIBLE) {
                reset("");
                listener.onSelect("");
            } else {
                reset(businessList.get(0));
                listener.onSelect(businessList.get(0));
            }

        } else if (id == R.id.layout_2) {
            if (tingleImg2.getVisibility() == View.VISIBLE) {
                reset("");
                listener.onSelect("");
            } else {
                reset(businessList.get(1));
                listener.onSelect(businessList.get(1));
            }

        } else if (id == R.id.layout_3) {
            if (tingleImg3.getVisibility() == View.VISIBLE) {
                reset("");
                listener.onSelect("");
            } else {
                reset(businessList.get(2));
                listener.onSelect(businessList.get(2));
            }

        } else if (id == R.id.layout_4) {
            if (tingleImg4.getVisibility() == View.VISIBLE) {
                reset("");
                listener.onSelect("");
            } else {
                reset(businessList.get(3));
                listener.onSelect(businessList.get(3));
            }

        } else if (id == R.id.layout_0) {
            // Row 0 always clears the choice, whatever is marked.
            reset("");
            listener.onSelect("");

        } else if (id == R.id.layout_6) {
            if (tingleImg6.getVisibility() == View.VISIBLE) {
                reset("");
                listener.onSelect("");
            } else {
                reset(businessList.get(5));
                listener.onSelect(businessList.get(5));
            }

        }
        // Runs after every click, so a background tap closes the fragment without calling the
        // listener.
        FragmentMangerHelper.popFragment(getFragmentManager());
    }

    /**
     * First returns every row to the fixed default colour and hides every check, then marks each
     * row whose mode equals value with the theme colour. Passing "" marks nothing unless a mode
     * string is empty, and row 0 is never marked here. Duplicate strings in the list would mark
     * several rows.
     */
    private void reset(String value) {
        textTv1.setTextColor(Color.parseColor("#333333"));
        textTv2.setTextColor(Color.parseColor("#333333"));
        textTv3.setTextColor(Color.parseColor("#333333"));
        textTv4.setTextColor(Color.parseColor("#333333"));
        textTv0.setTextColor(Color.parseColor("#333333"));
        textTv6.setTextColor(Color.parseColor("#333333"));
        tingleImg1.setVisibility(View.GONE);
        tingleImg2.setVisibility(View.GONE);
        tingleImg3.setVisibility(View.GONE);
        tingleImg4.setVisibility(View.GONE);
        tingleImg0.setVisibility(View.GONE);
        tingleImg6.setVisibility(View.GONE);
        if (value.equals(businessList.get(0))) {
            textTv1.setTextColor(MyApplication.app().getThemeColor());
            tingleImg1.setVisibility(View.VISIBLE);
        }
        if (value.equals(businessList.get(1))) {
            textTv2.setTextColor(MyApplication.app().getThemeColor());
            tingleImg2.setVisibility(View.VISIBLE);
        }
        if (value.equals(businessList.get(2))) {
            textTv3.setTextColor(MyApplication.app().getThemeColor());
            tingleImg3.setVisibility(View.VISIBLE);
        }
        if (value.equals(businessList.get(3))) {
            textTv4.setTextColor(MyApplication.app().getThemeColor());
            tingleImg4.setVisibility(View.VISIBLE);
        }

        // Row 6 is compared with index 5 of the list.
        if (value.equals(businessList.get(5))) {
            textTv6.setTextColor(MyApplication.app().getThemeColor());
            tingleImg6.setVisibility(View.VISIBLE);
        }

    }
}
