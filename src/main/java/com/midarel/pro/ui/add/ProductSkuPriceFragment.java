/*
 * Lets the user pick SKUs built from a product's sale properties and enter a stock count and a
 * price for each. initData filters the argument props, builds skuList from every combination of
 * the first two sale props' values, and restores earlier picks. bindBaseUI then draws one stock
 * row and one price row per pick. The SKU picker and the unit sheet both change shared state
 * (selectSkuList, proUnit) and then rebuild the rows, whose text watchers write edits straight
 * into the ProSkuInfo objects. Confirm hands selectSkuList and the unit to the listener once every
 * row is filled.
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
import android.widget.Toast;

import androidx.databinding.ViewDataBinding;

import com.midarel.lib.ui.base.databinding.BaseBindFragment;
import com.midarel.lib.ui.widget.ActionSheetDialog;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.model.product.ProPropVInfo;
import com.midarel.model.product.ProSkuInfo;
import com.midarel.model.product.ProductPropInfo;
import com.midarel.pro.R;
import com.midarel.pro.databinding.ProFragmentPriceSpecBinding;

import java.util.ArrayList;

public class ProductSkuPriceFragment extends BaseBindFragment implements View.OnClickListener{

    private ProFragmentPriceSpecBinding binding;
    /**
     * Unit shown beside every stock and price row. It starts from the "unit" argument, defaulting
     * to "米", and is replaced through the unit sheet.
     */
    private String proUnit="";
    /**
     * Holds only props whose isSaleProp is "1" and that have at least one value; the first two
     * drive initSkuList.
     */
    private ArrayList<ProductPropInfo> salePropList;
    /**
     * Every SKU the picker can offer, generated once in initData. It is also where selected picks
     * get their display name and propIdStr.
     */
    private ArrayList<ProSkuInfo> skuList;
    /**
     * Current picks in row order; the stock and price rows edit these objects in place, and
     * confirm returns this list.
     */
    private ArrayList<ProSkuInfo> selectSkuList;
    private ProductPriceFragment.OnSkuSelectListener listener;

    public void setListener(ProductPriceFragment.OnSkuSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.pro_fragment_price_spec;
    }

    @Override
    public void initData() {
        ArrayList<ProductPropInfo> tempList=getArguments().getParcelableArrayList("selectPropList");
        proUnit=getArguments().getString("unit","米");

        salePropList=new ArrayList<>();
        if(tempList!=null) {
            for (ProductPropInfo propInfo : tempList) {
                // A prop with an empty value list is skipped; otherwise the pairing in initSkuList
                // would yield no SKUs at all.
                if ("1".equals(propInfo.getIsSaleProp()) && !propInfo.getPropList().isEmpty()) {
                    salePropList.add(propInfo);
                }
            }
        }

        skuList=new ArrayList<>();
        // Must run after salePropList is filled and before initSelectSkuList, which looks entries
        // up in skuList.
        initSkuList();

        selectSkuList=new ArrayList<>();
        ArrayList<ProSkuInfo> tempList2=null;
        // Restored picks are copied into a new list, so the later clear and addAll never alter the
        // argument list.
        if(getArguments().getParcelableArrayList("selectSkuList")!=null){
            tempList2=getArguments().getParcelableArrayList("selectSkuList");
            selectSkuList.addAll(tempList2);
        }

        // Each restored pick takes its propIdStr from the freshly built SKU with the same
        // propertiesName.
        initSelectSkuList();
    }

    @Override
    public void bindBaseUI(ViewDataBinding viewDataBinding) {
        binding=(ProFragmentPriceSpecBinding)viewDataBinding;
        binding.selectSpec.setOnClickListener(this);
        binding.allSameNum.setOnClickListener(this);
        binding.allSamePrice.setOnClickListener(this);
        binding.confirm.setOnClickListener(this);

        // Draws rows for any restored picks straight away.
        uiSwitch();
    }

    public static ProductSkuPriceFragment newInstance(Bundle bundle){
        ProductSkuPriceFragment fragment=new ProductSkuPriceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        if(id==R.id.select_spec){
            Bundle bundle=new Bundle();
            bundle.putString("selectType","multiple");
            bundle.putParcelableArrayList("skuList",skuList);
            // The picker gets the full skuList plus the current picks so it can start with them
            // marked.
            bundle.putParcelableArrayList("selectSkuList",selectSkuList);
            ProductSelectSkuFragment fragment= ProductSelectSkuFragment.newInstance(bundle);
            fragment.setListener(new ProductPriceFragment.OnSkuSelectListener() {
                @Override
                public void onSuccess(ArrayList<ProSkuInfo> list, String unit) {
                    // clear then addAll keeps this fragment's list object and swaps its contents
                    // for the picker's result; uiSwitch then redraws the rows for the new picks.
                    selectSkuList.clear();
                    selectSkuList.addAll(list);
                    uiSwitch();
                    binding.ivHint.setVisibility(View.VISIBLE);
                }
            });
            FragmentMangerHelper.addFragment(fm,R.id.content_spec,fragment,"ProductSelectSkuFragment");
            // The hint arrow stays hidden while the picker covers content_spec, and comes back
            // only when the picker confirms.
            binding.ivHint.setVisibility(View.INVISIBLE);

        }else if(id==R.id.confirm){
            if(selectSkuList.size()>0){
                for(ProSkuInfo skuInfo:selectSkuList){
                    // Every pick needs both a stock and a price. The first blank one stops confirm
                    // with a toast, and the listener is not called.
                    if(CommonUtils.isBlank(skuInfo.getSkuStock())|| CommonUtils.isBlank(skuInfo.getSkuPrice())){
                        Toast.makeText(context,"请填写完成信息",Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // The listener receives this fragment's live list and the unit currently chosen in
                // the sheet.
                listener.onSuccess(selectSkuList,proUnit);
                // The sheet, not this page, is popped: this page is in the sheet's child manager.
                getParentFragment().getFragmentManager().popBackStack();
            }else{
                Toast.makeText(context,"请选择规格",Toast.LENGTH_SHORT).show();
            }
        }else if(id==R.id.all_same_num){
            // Turning the switch off only clears its mark; values already copied stay as they are.
            if(binding.allSameNum.isSelected()){
                binding.allSameNum.setSelected(false);
            }else{
                binding.allSameNum.setSelected(true);
                for(ProSkuInfo skuInfo:selectSkuList){
                    // Copies the first pick's stock to all picks, or blank when the first is
                    // blank. For example, stocks "5", "", "8" become "5", "5", "5".
                    skuInfo.setSkuStock(CommonUtils.isNotBlank(selectSkuList.get(0).getSkuStock())?selectSkuList.get(0).getSkuStock():"");
                }
                // A rebuild is needed because the fields do not watch the model. As each new row
                // sets its text, its watcher runs checkAllNumSame again.
                initNumLayout();
            }
        }else if(id==R.id.all_same_price){
            if(binding.allSamePrice.isSelected()){
                binding.allSamePrice.setSelected(false);
            }else{
                binding.allSamePrice.setSelected(true);
                for(ProSkuInfo skuInfo:selectSkuList){
                    // Same copy for prices: "12", "15" become "12", "12", and initPriceLayout
                    // redraws the price column.
                    skuInfo.setSkuPrice(CommonUtils.isNotBlank(selectSkuList.get(0).getSkuPrice())?selectSkuList.get(0).getSkuPrice():"");
                }
                initPriceLayout();
            }
        }
    }

    private void uiSwitch(){
        // The column titles show only when there is at least one pick. With none, only the titles
        // are hidden and the row containers are not touched.
        if(selectSkuList.size()>0){
            binding.titleNum.setVisibility(View.VISIBLE);
            binding.titlePrice.setVisibility(View.VISIBLE);
            initNumPriceLayout();
        }else{
            binding.titleNum.setVisibility(View.INVISIBLE);
            binding.titlePrice.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 根据属性值生成sku列表
     */
    private void initSkuList(){
        // Builds SKUs from at most the first two sale props: with two, one SKU per pair of values;
        // with one, one SKU per value.
        if(salePropList!=null&&salePropList.size()>0) {
            ProductPropInfo keyInfo=salePropList.get(0);
            ProductPropInfo valueInfo=null;
            if(salePropList.size()>1) valueInfo=salePropList.get(1);

            if(valueInfo!=null) {
                ArrayList<ProPropVInfo> keyList=keyInfo.getPropList();
                ArrayList<ProPropVInfo> valueList=valueInfo.getPropList();

                if(keyList!=null&&valueList!=null){
                    //两组属性
                    for(ProPropVInfo propInfo:keyList){
                        for(ProPropVInfo value:valueList){
                            // For values (p1, v1, Red) and (p2, v2, L): str1 is "p1:v1;p2:v2",
                            // str3 adds name and value to each half, and str2 is "Red|L".
                            String str1=propInfo.getPropId() + ":" + propInfo.getPropVid() + ";" + value.getPropId() + ":" + value.getPropVid();
                            String str3=propInfo.getPropId() + ":" + propInfo.getPropVid()+":"+propInfo.getPropName()+":"+propInfo.getPropValue() + ";" + value.getPropId() + ":" + value.getPropVid()+":"+value.getPropName()+":"+value.getPropValue();
                            String str2=propInfo.getPropValue()+"|"+value.getPropValue();
                            skuList.add(new ProSkuInfo(str2,str1,str3));
                        }
                    }
                }else if(keyList!=null){
                    //只有第一组属性
                    if(keyList!=null){
                        for(ProPropVInfo propInfo:keyList) {
                            // Single-prop form: str1 is "pid:vid", str3 is "pid:vid:name:value",
                            // and str2 is just the value.
                            String str1=propInfo.getPropId() + ":" + propInfo.getPropVid();
                            String str3=propInfo.getPropId() + ":" + propInfo.getPropVid()+":"+propInfo.getPropName()+":"+propInfo.getPropValue();
                            String str2=propInfo.getPropValue();
                            skuList.add(new ProSkuInfo(str2,str1,str3));
                        }
                    }
                }else{
                    //只有第二组属性
                    if(valueList!=null&&valueList!=null){
                        for(ProPropVInfo propInfo:valueList) {
                            String str1=propInfo.getPropId() + ":" + propInfo.getPropVid();
                            String str3=propInfo.getPropId() + ":" + propInfo.getPropVid()+":"+propInfo.getPropName()+":"+propInfo.getPropValue();
                            String str2=propInfo.getPropValue();
                            skuList.add(new ProSkuInfo(str2,str1,str3));
                        }
                    }
                }
            }else{
                ArrayList<ProPropVInfo> keyList=keyInfo.getPropList();
                if(keyList!=null){
                    for(ProPropVInfo propInfo:keyList){
                        String str1=propInfo.getPropId() + ":" + propInfo.getPropVid();
                        String str3=propInfo.getPropId() + ":" + propInfo.getPropVid()+":"+propInfo.getPropName()+":"+propInfo.getPropValue();
                        String str2=propInfo.getPropValue();
                        skuList.add(new ProSkuInfo(str2,str1,str3));
                    }
                }
            }

        }
    }

    /**
     * 初始化选择的sku列表
     */
    private void initSelectSkuList(){
        for(ProSkuInfo info1:selectSkuList){
            for(ProSkuInfo info2:skuList) {
                // A pick whose propertiesName matches no generated SKU keeps the propIdStr it
                // already had.
                if(info1.getPropertiesName().equals(info2.getPropertiesName())){
                    info1.setPropIdStr(info2.getPropIdStr());
                    break;
                }
            }
        }
    }

    /**
     * 初始化 库存、价格布局
     */
    private void initNumPriceLayout(){
        // Both containers are emptied first, so each call leaves exactly one stock row and one
        // price row per pick, in list order.
        binding.llNum.removeAllViews();
        binding.llPrice.removeAllViews();

        for(int i=0;i<selectSkuList.size();i++){
            // Only the first stock row shows the unit arrow.
            addNumLayout(i==0,selectSkuList.get(i));
            addPriceLayout(selectSkuList.get(i));
        }
    }

    /**
     * Used after an all-same copy, when only the stock column has new values; initPriceLayout does
     * the same for prices.
     */
    private void initNumLayout(){
        binding.llNum.removeAllViews();
        for(int i=0;i<selectSkuList.size();i++){
            addNumLayout(i==0,selectSkuList.get(i));
        }
    }

    private void initPriceLayout(){
        binding.llPrice.removeAllViews();
        for(int i=0;i<selectSkuList.size();i++){
            addPriceLayout(selectSkuList.get(i));
        }
    }

    private void addNumLayout(boolean isHint,final ProSkuInfo skuInfo){
        // Inflated with attachToRoot false, then added at the end of the method once its text and
        // listeners are set.
        View item= LayoutInflater.from(context).inflate(R.layout.pro_item_spec_price,binding.llNum,false);
        TextView nameTV=(TextView)item.findViewById(R.id.name);
        TextView unitTV=(TextView)item.findViewById(R.id.unit);
        ImageView ivHint=(ImageView)item.findViewById(R.id.iv_arrow);
        EditText numEV=(EditText)item.findViewById(R.id.value);

        // A pick without its own skuName takes the name of the generated SKU with the same
        // propertiesName. If several match, the last one wins; if none matches, the name text
        // stays as inflated.
        if(CommonUtils.isBlank(skuInfo.getSkuName())){
            for(ProSkuInfo skuInfo1:skuList) {
                if(skuInfo1.getPropertiesName().equals(skuInfo.getPropertiesName())){
                    nameTV.setText(skuInfo1.getSkuName());
                }
            }
        }else{
            nameTV.setText(skuInfo.getSkuName());
        }
        unitTV.setText(proUnit);

        // The watcher is added before the setText below, so loading a saved stock writes the same
        // value back and runs checkAllNumSame again. Each keystroke stores the whole text as this
        // pick's stock.
        numEV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                skuInfo.setSkuStock(s.toString());
                checkAllNumSame();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        if(isHint){
            ivHint.setVisibility(View.VISIBLE);
        }else{
            ivHint.setVisibility(View.INVISIBLE);
        }

        if(CommonUtils.isNotBlank(skuInfo.getSkuStock())){
            numEV.setText(skuInfo.getSkuStock());
        }

        ivHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offers six fixed units, each routed through changeUnit.
                ActionSheetDialog dialog=new ActionSheetDialog(context).builder();
                dialog.addSheetItem("米", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                changeUnit("米");
                            }
                        });
                dialog.addSheetItem("码", ActionSheetDialog.SheetItemColor.GREY,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                changeUnit("码");
                            }
                        });
                dialog.addSheetItem("公斤", ActionSheetDialog.SheetItemColor.GREY,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                changeUnit("公斤");
                            }
                        });
                dialog.addSheetItem("吨", ActionSheetDialog.SheetItemColor.GREY,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                changeUnit("吨");
                            }
                        });
                dialog.addSheetItem("件", ActionSheetDialog.SheetItemColor.GREY,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                changeUnit("件");
                            }
                        });
                dialog.addSheetItem("台", ActionSheetDialog.SheetItemColor.GREY,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                changeUnit("台");
                            }
                        });
                dialog.show();
            }
        });


        binding.llNum.addView(item);
    }

    /**
     * Both columns are rebuilt because unit labels are set only when rows are drawn. Entered
     * values survive the rebuild because they live in the ProSkuInfo objects, not in the views.
     */
    private void changeUnit(String unit){
        proUnit=unit;
        initNumPriceLayout();
    }

    private void addPriceLayout(final ProSkuInfo skuInfo){
        View item=LayoutInflater.from(context).inflate(R.layout.pro_item_spec_price, binding.llPrice,false);
        TextView nameTV=(TextView)item.findViewById(R.id.name);
        TextView unitTV=(TextView)item.findViewById(R.id.unit);
        EditText priceEV=(EditText)item.findViewById(R.id.value);
        if(CommonUtils.isBlank(skuInfo.getSkuName())){
            for(ProSkuInfo skuInfo1:skuList) {
                if(skuInfo1.getPropertiesName().equals(skuInfo.getPropertiesName())){
                    nameTV.setText(skuInfo1.getSkuName());
                }
            }
        }else{
            nameTV.setText(skuInfo.getSkuName());
        }
        // The price label is "元/" followed by the unit, for example "元/米".
        unitTV.setText("元/"+proUnit);
        priceEV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke stores the text as this pick's price and refreshes the
                // all-same-price mark.
                skuInfo.setSkuPrice(s.toString());
                checkAllPriceSame();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        if(CommonUtils.isNotBlank(skuInfo.getSkuPrice())){
            priceEV.setText(skuInfo.getSkuPrice());
        }

        binding.llPrice.addView(item);
    }

    /**
     * Marks the all-same-stock switch when every pick's stock equals the first one's as text. A
     * blank first stock unmarks it, and an empty list marks it. For example, "5", "5" marks it,
     * while "5", "5.0" does not, because equals compares strings.
     */
    private void checkAllNumSame(){
        boolean isSame=true;
        if(!selectSkuList.isEmpty()){
            ProSkuInfo firstInfo=selectSkuList.get(0);
            if(CommonUtils.isBlank(firstInfo.getSkuStock())){
                binding.allSameNum.setSelected(false);
                return;
            }
            for(ProSkuInfo skuInfo:selectSkuList){
                if(!firstInfo.getSkuStock().equals(skuInfo.getSkuStock())){
                    isSame=false;
                    break;
                }
            }
        }
        binding.allSameNum.setSelected(isSame);
    }

    /**
     * Applies the checkAllNumSame rule to prices and the all-same-price switch.
     */
    private void checkAllPriceSame(){
        boolean isSame=true;
        if(!selectSkuList.isEmpty()){
            ProSkuInfo firstInfo=selectSkuList.get(0);
            if(CommonUtils.isBlank(firstInfo.getSkuPrice())){
                binding.allSamePrice.setSelected(false);
                return;
            }
            for(ProSkuInfo skuInfo:selectSkuList){
                if(!firstInfo.getSkuPrice().equals(skuInfo.getSkuPrice())){
                    isSame=false;
                    break;
                }
            }
        }
        binding.allSamePrice.setSelected(isSame);
    }

}
