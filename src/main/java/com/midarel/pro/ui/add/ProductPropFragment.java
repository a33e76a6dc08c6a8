/*
 * Shows a product's properties as a vertical list, fills each row from the values already chosen,
 * and keeps that choice list up to date. Plain "text" properties are edited inline and written
 * into selectPropList on every keystroke. The other property types open ProductPropValueFragment
 * on top of the list, with the toolbar title switched to the property name. When that picker
 * returns, the stored option and selection lists are updated, the clear-SKU listener may fire for
 * sale properties, and the whole list is rebuilt. The toolbar title doubles as state: the back
 * button reads it to decide whether to close the picker or leave the screen.
 */
package com.midarel.pro.ui.add;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.midarel.lib.ui.base.databinding.BaseBindFragment;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.model.product.ProPropVInfo;
import com.midarel.model.product.ProductPropInfo;
import com.midarel.pro.R;
import com.midarel.pro.databinding.ProFragmentPropBinding;

import java.util.ArrayList;

public class ProductPropFragment extends BaseBindFragment implements View.OnClickListener {

    private ProFragmentPropBinding binding;
    /**
     * The full set of properties to show, one row each, taken from the "propList" argument.
     */
    private ArrayList<ProductPropInfo> propInfoList;
    /**
     * Chosen values per property, matched to propInfoList by propId; it is edited in place by the
     * text watchers and the picker callback rather than replaced.
     */
    private ArrayList<ProductPropInfo> selectPropList;

    private OnSuccessListener listener;
    /**
     * Fired when a sale property loses a previously chosen value, so the owner can discard SKU
     * data built from the old values.
     */
    private ClearSkuListListener clearSkuListListener;

    @Override
    public int getFragmentLayout() {
        return R.layout.pro_fragment_prop;
    }

    @Override
    public void initData() {
        propInfoList = getArguments().getParcelableArrayList("propList");
        selectPropList = getArguments().getParcelableArrayList("selectPropList");
    }

    public static ProductPropFragment newInstance(Bundle bundle) {
        ProductPropFragment fragment = new ProductPropFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void bindBaseUI(ViewDataBinding binding) {

        this.binding = (ProFragmentPropBinding) binding;

        this.binding.backImg.setOnClickListener(this);
        this.binding.confirm.setOnClickListener(this);

        initPropLayout();
    }


    public void setListener(OnSuccessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.back_img) {
            // The title equals "产品属性" only while no picker is open, because opening a picker
            // replaces it with the property name and every path that closes the picker sets it
            // back.
            if (binding.toolbarMidTv.getText().toString().equals("产品属性")) {
                fm.popBackStack();
            } else {
                // A picker is open, so only it is removed by its tag and the property list stays
                // on screen.
                FragmentMangerHelper.removeFragment(fm, "ProductPropValueFragment");
                binding.toolbarMidTv.setText("产品属性");
            }
        } else if (vId == R.id.confirm) {
            // No separate save step is needed here, since edits were already written into
            // selectPropList as they were made.
            fm.popBackStack();
        }
    }


    /**
     * Maps a property type to the mode string read by ProductPropValueFragment, which clears
     * earlier picks when the mode starts with "single" and adds a custom-entry option when it ends
     * with "Edit"; null, empty and unknown types all fall back to "single".
     */
    private String getSelectType(String type) {
        String selectType;
        switch (type == null ? "" : type) {
            case "optional":
                selectType = "single";
                break;
            case "multiCheckText":
                selectType = "multipleEdit";
                break;
            case "multiCheck"://可选属性的多选
                selectType = "multiple";
                break;
            case "optionalText":
                selectType = "singleEdit";
                break;
            default:
                selectType = "single";
        }
        return selectType;

    }


    /**
     * Removes every existing row and inflates a fresh one per property, so calling it again after
     * a change redraws each row from the current selectPropList.
     */
    private void initPropLayout() {
        binding.llProp.removeAllViews();
        for (final ProductPropInfo productPropInfo : propInfoList) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.pro_item_prop, binding.llProp, false);
            TextView nameTv = itemView.findViewById(R.id.name);
            TextView valueTv = itemView.findViewById(R.id.tv_value);
            ImageView arrow = itemView.findViewById(R.id.arrow);
            final EditText valueEt = itemView.findViewById(R.id.et_value);
            nameTv.setText(productPropInfo.getPropName());
            // Captured once per row; closures below see this snapshot, which stays null for a
            // property first chosen after the row was built until the next rebuild.
            final ProductPropInfo selectInfo = getSelectInfo(productPropInfo.getPropId());

            if ("text".equals(productPropInfo.getPropType())) {
                arrow.setVisibility(View.GONE);
                valueEt.setVisibility(View.VISIBLE);
                valueTv.setVisibility(View.GONE);

                // When nothing is saved for the property, the field is left as inflated and not
                // cleared.
                if (selectInfo != null) {
                    if (selectInfo.getPropList() != null && !selectInfo.getPropList().isEmpty()) {
                        valueEt.setText(selectInfo.getPropList().get(0).getPropValue());
                    } else {
                        valueEt.setText("");
                    }
                }
                // The watcher is attached after the saved text has been set, so pre-filling the
                // field does not trigger a write back into selectPropList.
                valueEt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Typed text is always kept as the first value; an empty or missing list
                        // is replaced by a one-value list. A property with no saved value gets a
                        // new entry, as the value picker does.
                        ProductPropInfo info = selectInfo != null ? selectInfo : getSelectInfo(productPropInfo.getPropId());
                        // Looking the entry up again when the row's snapshot was null means the
                        // entry added on the first keystroke is found and reused on later
                        // keystrokes, instead of one new entry being added per change.
                        if (info == null) {
                            info = new ProductPropInfo();
                            info.setPropId(productPropInfo.getPropId());
                            info.setPropName(productPropInfo.getPropName());
                            info.setPropType(productPropInfo.getPropType());
                            info.setIsSaleProp(productPropInfo.getIsSaleProp());
                            selectPropList.add(info);
                        }
                        if (info.getPropList() != null && !info.getPropList().isEmpty()) {
                            info.getPropList().get(0).setPropValue(s.toString());
                        } else {
                            ArrayList<ProPropVInfo> temp = new ArrayList<>();
                            ProPropVInfo t = new ProPropVInfo();
                            t.setPropValue(s.toString());
                            temp.add(t);
                            info.setPropList(temp);
                        }
                    }
                });
            } else if ("optional".equals(productPropInfo.getPropType()) || "optionalText".equals(productPropInfo.getPropType())) {
                arrow.setVisibility(View.VISIBLE);
                valueEt.setVisibility(View.GONE);
                valueTv.setVisibility(View.VISIBLE);

                // Single-choice types show the first saved value as text; an existing entry with
                // an empty or null value list shows an empty string.
                if (selectInfo != null) {
                    if (selectInfo.getPropList() != null && !selectInfo.getPropList().isEmpty()) {
                        valueTv.setText(selectInfo.getPropList().get(0).getPropValue());
                    } else {
                        valueTv.setText("");
                    }
                }
            } else if (CommonUtils.isBlank(productPropInfo.getPropType())) {
                valueTv.setText(productPropInfo.getPropName());
                valueEt.setVisibility(View.GONE);
                valueTv.setVisibility(View.VISIBLE);
                arrow.setVisibility(View.GONE);
            } else {
                // Every remaining type is treated as multi-choice and shows a count; for example,
                // three saved values display "已选择3项", and an empty saved list displays "设置".
                arrow.setVisibility(View.VISIBLE);
                valueEt.setVisibility(View.GONE);
                valueTv.setVisibility(View.VISIBLE);

                if (selectInfo != null) {
                    if (selectInfo.getPropList() != null && !selectInfo.getPropList().isEmpty()) {
                        valueTv.setText("已选择" + selectInfo.getPropList().size() + "项");
                    } else {
                        valueTv.setText("设置");
                    }
                }
            }

            // Text rows get no click handler, because their value is typed directly into the row.
            if ("text".equals(productPropInfo.getPropType())) {


                itemView.setOnClickListener(null);

            } else {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A snapshot of the values chosen before the picker opened; the comparison
                        // in the callback needs it, because selectInfo's list is replaced when the
                        // picker returns.
                        final ArrayList<ProPropVInfo> tempStr = new ArrayList<>();
                        // Setting the title to the property name marks the picker as open for the
                        // back-button check in onClick.
                        binding.toolbarMidTv.setText(productPropInfo.getPropName());
                        Bundle bundle = new Bundle();
                        bundle.putString("selectType", getSelectType(productPropInfo.getPropType()));
                        bundle.putParcelable("propInfo", productPropInfo);
                        if (selectInfo != null && selectInfo.getPropList() != null) {
                            bundle.putParcelableArrayList("selectPropVList", selectInfo.getPropList());
                            tempStr.addAll(selectInfo.getPropList());
                        } else {
                            // An empty list rather than none, so the picker always finds the key
                            // it reads.
                            bundle.putParcelableArrayList("selectPropVList", new ArrayList<ProPropVInfo>());
                        }

                        ProductPropValueFragment productPropValueFragment = (ProductPropValueFragment) ProductPropValueFragment.newInstance(bundle);
                        FragmentMangerHelper.addFragment(fm, R.id.content_spec, productPropValueFragment, "ProductPropValueFragment");
                        // The listener is set right after the fragment is added; the picker only
                        // calls it from its confirm button, so it is in place before any result
                        // can arrive.
                        productPropValueFragment.setListener(new ProductPropValueFragment.OnSuccessListener() {
                            @Override
                            public void onSuccess(ArrayList<ProPropVInfo> list, ArrayList<ProPropVInfo> selectList) {
                                //操作的是销售属性且移除了原有选中值时清空sku
                                boolean sureDeleteSkuList = false;
                                // A first-ever selection on a sale property always clears SKUs.
                                if (selectInfo == null) {
                                    if ("1".equals(productPropInfo.getIsSaleProp())) {
                                        sureDeleteSkuList = true;
                                    }
                                } else {
                                    // For an existing entry, SKUs are cleared only if some earlier
                                    // value is absent from the new selection; for example, old {A,
                                    // B} and new {A} clears, while old {A} and new {A, B} does
                                    // not.
                                    if ("1".equals(selectInfo.getIsSaleProp())) {
                                        for (ProPropVInfo proPropVInfo : tempStr) {
                                            boolean isTure = false;

                                            for (ProPropVInfo proPropVInfo1 : selectList) {
                                                // Values are compared by their propValue text, not
                                                // by object identity, because the picker may return
                                                // different objects for the same value.
                                                if (proPropVInfo.getPropValue().equals(proPropVInfo1.getPropValue())) {
                                                    isTure = true;
                                                    break;
                                                }
                                            }
                                            if (!isTure) {
                                                sureDeleteSkuList = true;
                                                break;
                                            }
                                        }

                                    }
                                }
                                if (clearSkuListListener != null && sureDeleteSkuList) {
                                    clearSkuListListener.clear();
                                }

                                // The full option list from the picker, including any custom
                                // values it added, is kept on the property so the next opening of
                                // the picker shows them again.
                                productPropInfo.setPropList(list);

                                if (selectInfo != null) {
                                    selectInfo.setPropList(selectList);
                                } else {
                                    // No saved entry existed yet, so one is created that copies
                                    // the property's id, name, type and sale flag, and holds the
                                    // new selection.
                                    ProductPropInfo productPropInfo_T = new ProductPropInfo();
                                    productPropInfo_T.setPropId(productPropInfo.getPropId());
                                    productPropInfo_T.setPropName(productPropInfo.getPropName());
                                    productPropInfo_T.setPropType(productPropInfo.getPropType());
                                    productPropInfo_T.setIsSaleProp(productPropInfo.getIsSaleProp());
                                    productPropInfo_T.setPropList(selectList);
                                    selectPropList.add(productPropInfo_T);
                                }
                                // Rebuilding refreshes every row's text and its captured
                                // selectInfo, so later clicks see the entry just created or
                                // updated.
                                initPropLayout();
                                binding.toolbarMidTv.setText("产品属性");
                            }
                        });
                    }
                });
            }
            binding.llProp.addView(itemView);
        }
    }

    /**
     * Linear search by propId that returns the first match, or null when the property has no saved
     * entry.
     */
    public ProductPropInfo getSelectInfo(String pid) {
        for (ProductPropInfo productPropInfo : selectPropList) {
            if (productPropInfo.getPropId().equals(pid)) {
                return productPropInfo;
            }
        }
        return null;
    }

    public interface OnSuccessListener {
        void onSuccess();
    }


    public void setClearSkuListListener(ClearSkuListListener clearSkuListListener) {
        this.clearSkuListListener = clearSkuListListener;
    }

    public interface ClearSkuListListener {
        void clear();
    }

    @Override
    public String getTrackerName() {
        return "产品属性页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }
}
