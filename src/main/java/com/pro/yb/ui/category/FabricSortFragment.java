/*
 * A fabric-specific filter panel built on the base category picker, which adds a multi-select of
 * main properties and a goods-status toggle group. initData reads "productStatusQuo" and "pivs"
 * from the arguments, turns the pivs codes back into labels, and builds the label list and the
 * label-to-code map. initUI must run after initData: it finds the extra views, restores the saved
 * selections and wires the click handlers. On OK, onClick joins the chosen category codes and
 * property pairs into comma-separated strings and passes them, with the status, to
 * OnFabricSortListener before popping the back stack.
 */
package com.pro.yb.ui.category;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.midarel.lib.ui.widget.MultipleTextViewGroup;
import com.midarel.model.product.CategoryInfo;
import com.midarel.pro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FabricSortFragment extends YBSortFragment {

    private TextView spotTv, orderTv, allGoodsTv;

    private LinearLayout goodsStatusLinear, propertyTitleLayout;

    //主营属性
    private MultipleTextViewGroup propryty;

    //主营属性列表
    private List<String> sortPropertyList;

    /**
     * Maps each property label to the code used after "142|" in the pivs string that OK builds,
     * for example "印花" maps to "1513".
     */
    private HashMap<String, String> sortPropertyMap;

    private OnFabricSortListener listener;

    /**
     * Labels of the currently selected property chips, excluding "全部". OK reads it, and the chip
     * listener adds to and removes from it.
     */
    private ArrayList<String> selectPivs;

    /**
     * Goods-status filter passed to the listener. "0" means only the spot chip is selected, "1"
     * means only the order chip is selected, and null or "" means no status filter.
     */
    private String productStatusQuo;

    public interface OnFabricSortListener {

        /**
         * Arguments are the comma-joined category ids, the comma-joined "142|code" property pairs
         * and the status. The all_type button sends all three as null.
         */
        void response(String cateCodes, String pivs, String productStatusQuo);
    }

    @Override
    public void initData() {
        // Runs the base setup first, so sortList, currentPosition and selectCateCode exist before
        // this class reads its own arguments.
        super.initData();
        Bundle bundle = getArguments();
        productStatusQuo = bundle.getString("productStatusQuo", "");
        selectPivs = new ArrayList<>();
        String pivs = bundle.getString("pivs");
        if (pivs != null) {
            // Each check is a substring test, so the label order follows these checks, not the
            // input. For example, "142|1514,142|1512" yields [染色, 提花].
            if (pivs.contains("142|1512")) {
                selectPivs.add("染色");
            }
            if (pivs.contains("142|1513")) {
                selectPivs.add("印花");
            }
            if (pivs.contains("142|1514")) {
                selectPivs.add("提花");
            }
            if (pivs.contains("142|1515")) {
                selectPivs.add("色织");
            }
            if (pivs.contains("142|1516")) {
                selectPivs.add("绣花");
            }
            if (pivs.contains("142|1517")) {
                selectPivs.add("其他");
            }
        }
        // Index 0 is the "全部" chip and indexes 1 to 6 are the six properties. The chip listener
        // relies on this order.
        sortPropertyList = new ArrayList<>();
        sortPropertyList.add("全部");
        sortPropertyList.add("染色");
        sortPropertyList.add("印花");
        sortPropertyList.add("提花");
        sortPropertyList.add("色织");
        sortPropertyList.add("绣花");
        sortPropertyList.add("其他");
        //初始化主营属性PIV MAP
        sortPropertyMap = new HashMap<>();
        sortPropertyMap.put("全部", "142");
        sortPropertyMap.put("染色", "1512");
        sortPropertyMap.put("印花", "1513");
        sortPropertyMap.put("提花", "1514");
        sortPropertyMap.put("色织", "1515");
        sortPropertyMap.put("绣花", "1516");
        sortPropertyMap.put("其他", "1517");

    }

    @Override
    public void initUI() {
        // These views must be found before super.initUI(), because that call may run the
        // overridden initLayout, which toggles their visibility.
        goodsStatusLinear = (LinearLayout) rootView.findViewById(R.id.goods_status_linear);
        propertyTitleLayout = (LinearLayout) rootView.findViewById(R.id.property_title);
        goodsStatusLinear.setVisibility(View.VISIBLE);
        propertyTitleLayout.setVisibility(View.VISIBLE);

        propryty = (MultipleTextViewGroup) rootView.findViewById(R.id.main_property);
        propryty.setVisibility(View.VISIBLE);
        super.initUI();
        TextView allType = (TextView) rootView.findViewById(R.id.all_type);
        allType.setOnClickListener(this);
        allType.setVisibility(View.VISIBLE);
        allGoodsTv = rootView.findViewById(R.id.all_goods_tv);
        allGoodsTv.setOnClickListener(this);
        orderTv = rootView.findViewById(R.id.order_goods_tv);
        orderTv.setOnClickListener(this);
        spotTv = rootView.findViewById(R.id.spot_goods_tv);
        spotTv.setOnClickListener(this);

        // Restores the status chips from the argument. allGoodsTv is not preselected, even though
        // "" means no status filter.
        if (productStatusQuo.isEmpty()) {
            orderTv.setSelected(false);
            spotTv.setSelected(false);
        } else if (productStatusQuo.equals("0")) {
            spotTv.setSelected(true);
        } else if (productStatusQuo.equals("1")) {
            orderTv.setSelected(true);
        }

        propryty.setTextViews(sortPropertyList, selectPivs);
        // A size of 6 means every property except "全部" is selected, so the "全部" chip is shown as
        // selected too.
        if (selectPivs.size() == 6) {
            propryty.setTextAllSellect(true);
        } else {
            propryty.setTextViews(sortPropertyList, selectPivs);
        }
        //主营属性点击事件
        propryty.setOnMultipleTVItemClickListener(new MultipleTextViewGroup.OnMultipleTVItemClickListener() {

            @Override
            public void onMultipleTVItemClick(View v, int position) {
                // Position 0 is "全部". The code treats v's selected state as the state after the
                // tap.
                if (position == 0) {
                    //如果选中全部
                    if (v.isSelected()) {
                        selectPivs.clear();
                        // Selects the chips at indexes 1 to 6, turns their text white, and refills
                        // selectPivs with their labels.
                        for (int i = 1; i < sortPropertyList.size(); i++) {
                            selectPivs.add(sortPropertyList.get(i));
                            propryty.getTextView(i).setSelected(true);
                            propryty.getTextView(i).setTextColor(Color.parseColor("#ffffff"));
                        }
                    } else {
                        // The bound 7 matches the seven entries of sortPropertyList. Clearing
                        // every property also empties selectPivs.
                        for (int i = 1; i < 7; i++) {
                            propryty.getTextView(i).setSelected(false);
                            propryty.getTextView(i).setTextColor(Color.parseColor("#333333"));
                        }
                        selectPivs.clear();
                    }
                } else {
                    if (v.isSelected()) {
                        selectPivs.add(sortPropertyList.get(position));
                        // Selecting the sixth remaining property also lights up "全部". Deselecting
                        // any property below always clears it.
                        if (selectPivs.size() == 6) {
                            propryty.getTextView(0).setSelected(true);
                            propryty.getTextView(0).setTextColor(Color.parseColor("#ffffff"));
                        }
                    } else {
                        selectPivs.remove(sortPropertyList.get(position));
                        propryty.getTextView(0).setSelected(false);
                        propryty.getTextView(0).setTextColor(Color.parseColor("#333333"));
                    }
                }
            }
        });

        // Replaces the list listener set by super.initUI(). Changing the top-level category drops
        // the child selections, because those ids belong to the previous category.
        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                adapter.setSelectItem(position);
                selectCateCode.clear();
                currentPosition = position;
                initLayout();
            }
        });
    }

    @Override
    public void initLayout() {
        // Positions 4 and 5 hide the property section, and position 5 also hides the goods-status
        // row. The base lookup sends codes starting with "005" to position 5.
        if (currentPosition == 4 || currentPosition == 5) {
            propertyTitleLayout.setVisibility(View.GONE);
            propryty.setVisibility(View.GONE);
        } else {
            propertyTitleLayout.setVisibility(View.VISIBLE);
            propryty.setVisibility(View.VISIBLE);
        }
        if (currentPosition == 5) {
            goodsStatusLinear.setVisibility(View.GONE);
        } else {
            goodsStatusLinear.setVisibility(View.VISIBLE);
        }

        adapter.setSelectItem(currentPosition);
        adapter.notifyDataSetChanged();
        CategoryInfo info = sortList.get(currentPosition);
        ArrayList<String> dataList = new ArrayList<>();
        ArrayList<String> selectList = new ArrayList<>();
        dataList.add("全部");
        // Builds the chip labels from the children of the current category and preselects each
        // child whose id is in selectCateCode.
        for (CategoryInfo cate : info.getList()) {
            dataList.add(cate.getName());
            for (String selectCate : selectCateCode) {
                if (selectCate.equals(cate.getId())) {
                    selectList.add(cate.getName());
                    break;
                }
            }
        }
        // When every child is selected, "全部" is preselected too. For example, 3 children with all
        // 3 ids chosen gives dataList size 4 and selectList size 3, so "全部" is added.
        if (selectList.size() == dataList.size() - 1) {
            selectList.add(0, "全部");
        }
        rl.setTextViews(dataList, selectList);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.all_type) {
            listener.response(null, null, null);
            getFragmentManager().popBackStack();
        } else if (id == R.id.ok_btn) {
            // Joins the ids with commas, for example ["a","b"] becomes "a,b". An empty selection
            // yields "".
            StringBuilder codeBuffer = new StringBuilder();
            for (int i = 0; i < selectCateCode.size(); i++) {
                if (i != selectCateCode.size() - 1) {
                    codeBuffer.append(selectCateCode.get(i)).append(",");
                } else {
                    codeBuffer.append(selectCateCode.get(i));
                }
            }

            StringBuilder stringBuilder = new StringBuilder();
            // Each label is mapped through sortPropertyMap and prefixed with "142|". For example,
            // [染色, 印花] gives "142|1512,142|1513".
            if (!selectPivs.contains("全部")) {
                for (int i = 0; i < selectPivs.size(); i++) {
                    String piv = sortPropertyMap.get(selectPivs.get(i));
                    if (i != selectPivs.size() - 1) {
                        stringBuilder.append("142").append("|").append(piv).append(",");
                    } else {
                        stringBuilder.append("142").append("|").append(piv);
                    }
                }
            }

            listener.response(codeBuffer.toString(), stringBuilder.toString(), productStatusQuo);
            getFragmentManager().popBackStack();
        } else if (id == R.id.all_goods_tv) {
            // The "all" chip toggles all three chips together. The status is null either way, so
            // no status filter is sent.
            if (allGoodsTv.isSelected()) {
                allGoodsTv.setSelected(false);
                spotTv.setSelected(false);
                orderTv.setSelected(false);
                productStatusQuo = null;
            } else {
                allGoodsTv.setSelected(true);
                spotTv.setSelected(true);
                orderTv.setSelected(true);
                productStatusQuo = null;
            }
        } else if (id == R.id.spot_goods_tv) {
            // Deselecting spot while "all" was on leaves only order selected, so the status
            // becomes "1". Otherwise nothing remains selected and the status is null.
            if (spotTv.isSelected()) {
                spotTv.setSelected(false);
                if (allGoodsTv.isSelected()) {
                    allGoodsTv.setSelected(false);
                    productStatusQuo = "1";
                } else {
                    productStatusQuo = null;
                }
            } else {
                spotTv.setSelected(true);
                // Selecting spot while order is already on means both are selected, which turns
                // "all" on and clears the status. Otherwise only spot is selected, giving "0".
                if (orderTv.isSelected()) {
                    productStatusQuo = null;
                    allGoodsTv.setSelected(true);
                } else {
                    productStatusQuo = "0";
                }
            }
        } else if (id == R.id.order_goods_tv) {
            // This mirrors the spot branch with the roles swapped. Order alone gives "1", spot
            // alone gives "0", and both or neither give null.
            if (orderTv.isSelected()) {
                orderTv.setSelected(false);
                if (allGoodsTv.isSelected()) {
                    allGoodsTv.setSelected(false);
                    productStatusQuo = "0";
                } else {
                    productStatusQuo = null;
                }
            } else {
                orderTv.setSelected(true);
                if (spotTv.isSelected()) {
                    productStatusQuo = null;
                    allGoodsTv.setSelected(true);
                } else {
                    productStatusQuo = "1";
                }
            }
        }
    }

    public static Fragment newInstance(Bundle bundle) {
        FabricSortFragment fragment = new FabricSortFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setListener(OnFabricSortListener listener) {
        this.listener = listener;
    }
}
