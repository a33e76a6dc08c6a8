/*
 * Shows the business categories already chosen, lets the user delete them or add more, and reports
 * the final set when the title bar's complete action is tapped. cateCodeList and cateNameList are
 * parallel lists, seeded from the arguments and edited by each delete button and by the result of
 * ShopSelectCategoryFragment. The add button opens that picker, which this fragment caches after
 * first use. The total is kept to at most five codes, checked before opening the picker and again
 * when its result arrives.
 */
package com.midarel.company.ui.open;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.midarel.company.R;
import com.midarel.lib.application.MyApplication;
import com.midarel.lib.ui.base.BaseTitleFragment;
import com.midarel.lib.utils.FragmentMangerHelper;

import java.util.ArrayList;

public class ShopCategoryFragment extends BaseTitleFragment implements View.OnClickListener {
    private static final String TAG = "ShopCategoryFragment";
    private LinearLayout cateLinear;
    private ImageView addImg;

    /**
     * Parallel to cateNameList: position i in one describes the same category as position i in the
     * other.
     */
    private ArrayList<String> cateCodeList;
    private ArrayList<String> cateNameList;
    /**
     * Created on the first add tap and reused afterwards, together with the listener attached at
     * that time.
     */
    private ShopSelectCategoryFragment fragment;

    @Override
    public void initData() {
        cateCodeList = new ArrayList<>();
        cateNameList = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Only the code list is checked for presence; the name list must also be present with
            // the same length, because initFragmentUI indexes both by the same i.
            if (bundle.getStringArrayList("cateCode") != null) {
                cateCodeList.addAll(bundle.getStringArrayList("cateCode"));
                cateNameList.addAll(bundle.getStringArrayList("cateName"));
            }
        }
    }

    @Override
    public void initFragmentUI() {
        cateLinear = (LinearLayout) rootView.findViewById(R.id.cate_linear);
        addImg = (ImageView) rootView.findViewById(R.id.add_img);
        addImg.setOnClickListener(this);

        for(int i=0;i<cateNameList.size();i++){
            final String name=cateNameList.get(i);
            final String cateCode=cateCodeList.get(i);
            final ViewGroup group = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.comp_item_category, null);
            group.setTag(i);
            ((TextView) group.findViewById(R.id.tv)).setText(name);
            ((TextView) group.findViewById(R.id.delete_tv)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by value, so the first matching code and the first matching name are
                    // dropped, keeping the two lists in step while entries are distinct.
                    cateLinear.removeView(group);
                    cateCodeList.remove(cateCode);
                    cateNameList.remove(name);
                }
            });
            cateLinear.addView(group);
        }
    }

    @Override
    public void initBaseTitle(Toolbar toolbar) {
        ((TextView) toolbar.findViewById(R.id.title_middle)).setText("已选经营范围");
        toolbar.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fm.popBackStack();
            }
        });
        toolbar.findViewById(R.id.complete_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // An empty selection shows a toast and keeps the page open; with no listener
                    // the page simply closes.
                    if (cateCodeList.isEmpty()) {
                        Toast.makeText(context, "您未选择经营范围~", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    listener.onResponse(cateCodeList, cateNameList);
                }
                fm.popBackStack();
            }
        });
        toolbar.setBackgroundColor(MyApplication.app().getThemeColor());
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.comp_fragment_open_category_info;
    }

    public static Fragment newInstance(Bundle args) {
        ShopCategoryFragment fragment = new ShopCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_img) {
            // Blocks opening the picker only once five codes are present; with fewer the picker
            // still opens, and the exact limit is applied to its result.
            if (cateCodeList.size() >= 5) {
                Toast.makeText(context, "最多添加5组~", Toast.LENGTH_SHORT).show();
                return;
            }
            if (fragment == null) {
                fragment = (ShopSelectCategoryFragment) ShopSelectCategoryFragment.newInstance();
                fragment.setListener(new SelectCategoryFragment.OnAddCategoryListener() {
                    @Override
                    public void onResponse(final ArrayList<String> categoryName, final ArrayList<String> categoryCode) {
                        fm.popBackStack();            //关闭选择页
                        ArrayList<String> StringCode = new ArrayList<>();
                        ArrayList<String> StringName = new ArrayList<>();
                        // Keeps only codes not already listed, with each name at the same index as
                        // its code. Example: existing [a, b] and picked [b, c] give StringCode
                        // [c].
                        for (int i = 0; i < categoryCode.size(); i++) {
                            if (!cateCodeList.contains(categoryCode.get(i))) {
                                StringCode.add(categoryCode.get(i));
                                StringName.add(categoryName.get(i));
                            }
                        }
                        //最多添加5组
                        if (cateCodeList.size() + StringCode.size() > 5) {
                            // The whole batch is rejected if the total would pass five; three
                            // existing plus three new makes six, so none are added.
                            Toast.makeText(context, "最多添加5组~", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        cateCodeList.addAll(StringCode);
                        cateNameList.addAll(StringName);
                        // Only the newly accepted entries get views, appended after the existing
                        // ones.
                        for (int i = 0; i < StringName.size(); i++) {
                            final String name = StringName.get(i);
                            final ViewGroup group = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.comp_item_category, null);
                            // The tag is the index within this batch, which the delete handler
                            // uses to find the entry in StringCode and StringName.
                            group.setTag(i);
                            ((TextView) group.findViewById(R.id.tv)).setText(name);
                            ((TextView) group.findViewById(R.id.delete_tv)).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    cateLinear.removeView(group);
                                    String code = StringCode.get((Integer) group.getTag());
                                    cateCodeList.remove(code);
                                    String name = StringName.get((Integer) group.getTag());
                                    cateNameList.remove(name);
                                }
                            });
                            cateLinear.addView(group);
                        }
                    }
                });
            }
            // The picker is added over R.id.main on each tap; its listener closes it with
            // popBackStack when a result arrives.
            FragmentMangerHelper.addFragment(getFragmentManager(), R.id.main, fragment, "OpenCompanySelectCategoryFragment",
                    "OpenCompanySelectCategoryFragment");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears any existing menu items before handing the menu to the base class.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Gets codes then names when complete is tapped; may stay null.
     */
    private OnCategorySelectListener listener;

    public interface OnCategorySelectListener {
        void onResponse(ArrayList<String> categoryCode, ArrayList<String> categoryName);
    }

    public void setOnItemSelectListener(OnCategorySelectListener listener) {
        this.listener = listener;
    }

    @Override
    public String getTrackerName() {
        return "公司经营范围页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }

}
