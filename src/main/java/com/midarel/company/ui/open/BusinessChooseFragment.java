/*
 * Shows five option rows, each tied to a fixed string code. Their chosen codes are kept in
 * selectList, which starts from the "business" argument. A click adds or removes the row's code,
 * and reset then redraws all five indicator images from the list, so the list is the single source
 * of the shown state. The complete button requires at least one code, hands the list to the
 * listener and pops the fragment off the back stack.
 */
package com.midarel.company.ui.open;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.midarel.company.R;
import com.midarel.lib.application.MyApplication;
import com.midarel.lib.ui.base.BaseTitleFragment;
import com.midarel.manager.company.CompanyManager;

import java.util.ArrayList;

/**
 * Description : 选择经营模式。
 */
public class BusinessChooseFragment extends BaseTitleFragment implements View.OnClickListener {

    private static final String TAG = "BusinessChooseFragment";
    private CompanyManager companyManager;
    /**
     * Chosen codes. The listener receives this very list object.
     */
    private ArrayList<String> selectList;
    /**
     * The selected state of each image shows whether its row's code is in selectList, and only
     * reset sets it.
     */
    private ImageView tingleImg1;
    private ImageView tingleImg2;
    private ImageView tingleImg3;
    private ImageView tingleImg4;
    private ImageView tingleImg6;
    private RelativeLayout layout1;
    private RelativeLayout layout2;
    private RelativeLayout layout3;
    private RelativeLayout layout4;
    private RelativeLayout layout6;
    private OnBusItemsSelectListener listener;

    @Override
    public int getFragmentLayout() {
        return R.layout.comp_fragment_open_business_choose;
    }

    public static Fragment newInstance(Bundle bundle) {
        BusinessChooseFragment fragment = new BusinessChooseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void initData() {
        companyManager = CompanyManager.getInstance();
        selectList = new ArrayList<>();
        Bundle bundle = getArguments();
        // A missing bundle or key leaves the list empty.
        if (bundle != null && bundle.getStringArrayList("business") != null) {
            selectList.addAll(bundle.getStringArrayList("business"));
        }
    }

    @Override
    public void initFragmentUI() {
        tingleImg1 = (ImageView) rootView.findViewById(R.id.img_1);
        tingleImg2 = (ImageView) rootView.findViewById(R.id.img_2);
        tingleImg3 = (ImageView) rootView.findViewById(R.id.img_3);
        tingleImg4 = (ImageView) rootView.findViewById(R.id.img_4);
        tingleImg6 = (ImageView) rootView.findViewById(R.id.img_6);
        layout1 = (RelativeLayout) rootView.findViewById(R.id.layout_1);
        layout1.setOnClickListener(this);
        layout2 = (RelativeLayout) rootView.findViewById(R.id.layout_2);
        layout2.setOnClickListener(this);
        layout3 = (RelativeLayout) rootView.findViewById(R.id.layout_3);
        layout3.setOnClickListener(this);
        layout4 = (RelativeLayout) rootView.findViewById(R.id.layout_4);
        layout4.setOnClickListener(this);
        layout6 = (RelativeLayout) rootView.findViewById(R.id.layout_6);
        layout6.setOnClickListener(this);
        // Applies the initial selection from the arguments once the images exist.
        reset(selectList);
    }

    @Override
    public void initBaseTitle(Toolbar toolbar) {
        ((TextView) toolbar.findViewById(R.id.title_middle)).setText("经营模式");
        toolbar.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fm.popBackStack();
            }
        });
        toolbar.findViewById(R.id.complete_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectList.isEmpty()) {
                    Toast.makeText(context, "您未选择经营模式！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (listener != null) {
                    // Called only when at least one code is chosen; an empty list shows a toast
                    // and stays on the page.
                    listener.onSelect(selectList);
                }
                fm.popBackStack();
            }
        });
        toolbar.setBackgroundColor(MyApplication.app().getThemeColor());
    }

    /**
     * Whether to add or remove is decided by the image's selected state, not by list membership;
     * reset keeps the two in step. The rows map to codes as layout_1 "1", layout_2 "2", layout_3
     * "5", layout_4 "9" and layout_6 "12".
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_1) {
            if (tingleImg1.isSelected()){
                selectList.remove("1");
            }else {
                selectList.add("1");
            }
        } else if (id == R.id.layout_2) {
            if (tingleImg2.isSelected()){
                selectList.remove("2");
            }else {
                selectList.add("2");
            }
        } else if (id == R.id.layout_3) {
            if (tingleImg3.isSelected()){
                // Row 3 uses code "5", so row numbers and codes differ. Removal drops the first
                // equal string.
                selectList.remove("5");
            }else {
                selectList.add("5");
            }
        } else if (id == R.id.layout_4) {
            if (tingleImg4.isSelected()){
                selectList.remove("9");
            }else {
                selectList.add("9");
            }
        } else if (id == R.id.layout_6) {
            if (tingleImg6.isSelected()){
                selectList.remove("12");
            }else {
                selectList.add("12");
            }
        }
        // Redraws all five images after every click, whichever row changed.
        reset(selectList);
    }

    /**
     * The parameter shadows the field, and the callers pass that field.
     */
    private void reset(ArrayList<String> selectList) {
        if (selectList.contains("1")) {
            tingleImg1.setSelected(true);
        } else {
            tingleImg1.setSelected(false);
        }
        if (selectList.contains("2")) {
            tingleImg2.setSelected(true);
        } else {
            tingleImg2.setSelected(false);
        }
        if (selectList.contains("5")) {
            tingleImg3.setSelected(true);
        } else {
            tingleImg3.setSelected(false);
        }
        if (selectList.contains("9")) {
            tingleImg4.setSelected(true);
        } else {
            tingleImg4.setSelected(false);
        }
        if (selectList.contains("12")) {
            tingleImg6.setSelected(true);
        } else {
            tingleImg6.setSelected(false);
        }
    }

    /**
     * 设置经营模式选中监听器
     *
     * @param listener
     */
    public void setOnItemSelectListener(OnBusItemsSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Page name and enable flag returned to the base fragment's tracking hooks.
     */
    @Override
    public String getTrackerName() {
        return "公司经营模式页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }

    /**
     * Receives the list of chosen codes when the user completes the page.
     */
    public interface OnBusItemsSelectListener {
        void onSelect(ArrayList<String> select);
    }

}
