/*
 * Offers the values of one property as a selectable grid and returns the full option list together
 * with the chosen subset. initData merges the property's known values with any earlier picks that
 * are missing from them, adds a "自定义" custom-entry cell for "Edit" modes, and builds the grid
 * adapter over the same two lists. Grid clicks edit those lists directly and refresh the grid, so
 * what the user sees and what confirm returns stay in step. Confirm requires at least one pick,
 * sends both lists to the listener, then removes this fragment by its tag.
 */
package com.midarel.pro.ui.add;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.midarel.lib.ui.base.databinding.BaseBindFragment;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.model.product.ProPropVInfo;
import com.midarel.model.product.ProPropVSelectInfo;
import com.midarel.model.product.ProductPropInfo;
import com.midarel.pro.R;
import com.midarel.pro.databinding.ProFragmentSpecSelectBinding;
import com.midarel.pro.ui.adapter.ProductSpecGridAdapter;

import java.util.ArrayList;

public class ProductPropValueFragment extends BaseBindFragment implements View.OnClickListener {


    private ProFragmentSpecSelectBinding binding;

    /**
     * Every value shown in the grid, in order; when a custom-entry cell is present it is kept as
     * the last item.
     */
    private ArrayList<ProPropVInfo> list;
    /**
     * Current picks; the adapter is given this same list, so changes here show after
     * notifyDataSetChanged.
     */
    private ArrayList<ProPropVInfo> selectList;
    private ProductSpecGridAdapter adapter;
    /**
     * Defaults to an empty string, which neither ends with "Edit" nor starts with "single", so the
     * grid then allows several picks and offers no custom entry.
     */
    private String selectType;
    private String propName;
    private String propId;

    private OnSuccessListener listener;

    public void setListener(OnSuccessListener listener) {
        this.listener = listener;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        selectType = bundle.getString("selectType", "");
        list = new ArrayList<>();
        ProductPropInfo propInfo = bundle.getParcelable("propInfo");
        if (propInfo != null) {
            if (propInfo.getPropList() != null) {
                list.addAll(propInfo.getPropList());
            }
            propName = propInfo.getPropName();
            propId = propInfo.getPropId();
        }

        selectList = new ArrayList<>();
        ArrayList<ProPropVInfo> selectList_T = bundle.getParcelableArrayList("selectPropVList");
        if (selectList_T != null) {
            selectList.addAll(selectList_T);
        }
        //selectList中不曾在list中的数据 添加到list中
        for (ProPropVInfo t : selectList) {
            boolean isIn = false;
            for (ProPropVInfo v : list) {
                if (t.getPropValue().equals(v.getPropValue())) {
                    isIn = true;
                    break;
                }
            }
            if (!isIn) {
                list.add(t);
            }
        }

        //自定义的需添加"自定义"选项
        if (selectType.endsWith("Edit") && (list.isEmpty() || !list.get(list.size() - 1).getPropValue().equals("自定义"))) {
            list.add(new ProPropVSelectInfo("自定义"));
        }

        adapter = new ProductSpecGridAdapter(context, list, selectList);
    }

    @Override
    public void bindBaseUI(ViewDataBinding binding) {

        this.binding = (ProFragmentSpecSelectBinding) binding;

        this.binding.specGv.setAdapter(adapter);
        this.binding.specGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The custom-entry cell opens a text dialog instead of toggling a selection.
                if ("自定义".equals(list.get(position).getPropValue())) {
                    final EditText et = new EditText(context);
                    new AlertDialog.Builder(context)
                            .setTitle("请输入自定义规格")
                            .setView(et)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (CommonUtils.isNotBlank(et.getText().toString())) {
                                        ProPropVInfo vInfo = new ProPropVInfo(propName, et.getText().toString(), propId, "0");
                                        // Inserting at size minus one keeps the custom-entry cell
                                        // last; for example, [A, B, 自定义] becomes [A, B, X, 自定义].
                                        // The new value is added to the options only, not to the
                                        // picks.
                                        list.add(list.size() - 1, vInfo);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        Toast.makeText(context, "自定义规格不能为空", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                } else {
                    // The row's selected state, read from its spec_name view, decides whether this
                    // click removes a pick or adds one.
                    if (view.findViewById(R.id.spec_name).isSelected()) {
                        for (ProPropVInfo m : selectList) {
                            if (m.getPropValue().equals(list.get(position).getPropValue())) {
                                // Only the first pick with a matching value is removed, and the
                                // loop stops at once so the list is not changed while still being
                                // iterated.
                                selectList.remove(m);
                                break;
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        boolean exit = false;
                        for (ProPropVInfo m : selectList) {
                            if (m.getPropValue().equals(list.get(position).getPropValue())) {
                                exit = true;
                                break;
                            }
                        }
                        if (!exit) {
                            // Single modes drop any earlier pick first, so at most one value stays
                            // selected.
                            if (selectType.startsWith("single")) {
                                selectList.clear();
                            }
                            selectList.add(list.get(position));
                            adapter.notifyDataSetChanged();
                        }

                    }
                }
            }
        });
        adapter.notifyDataSetChanged();
        this.binding.confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.confirm) {
            // Confirming with no picks shows a toast and keeps the fragment open; otherwise the
            // listener set by the caller gets both lists before this fragment is removed by its
            // tag.
            if (selectList.size() > 0) {
                listener.onSuccess(list, selectList);
                FragmentMangerHelper.removeFragment(fm, "ProductPropValueFragment");
            } else {
                Toast.makeText(context, "请选择规格", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.pro_fragment_spec_select;
    }

    public static Fragment newInstance(Bundle bundle) {
        ProductPropValueFragment productSpecSelectFragment = new ProductPropValueFragment();
        productSpecSelectFragment.setArguments(bundle);
        return productSpecSelectFragment;
    }

    public interface OnSuccessListener {
        void onSuccess(ArrayList<ProPropVInfo> list, ArrayList<ProPropVInfo> selectList);
    }
}
