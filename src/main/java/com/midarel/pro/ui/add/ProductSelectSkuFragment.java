/*
 * Shows a grid of candidate SKUs, lets the user tick several, and returns the ticked ones through
 * an OnSkuSelectListener. initData reads the candidates and any earlier picks from the arguments.
 * The pick list is handed to ProductSkuGridAdapter, so a tap edits that list and
 * notifyDataSetChanged redraws the grid from it. Confirm passes the list on and removes this
 * fragment by its tag.
 */
package com.midarel.pro.ui.add;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.databinding.ViewDataBinding;

import com.midarel.lib.ui.base.databinding.BaseBindFragment;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.model.product.ProSkuInfo;
import com.midarel.pro.R;
import com.midarel.pro.databinding.ProFragmentSpecSelectBinding;
import com.midarel.pro.ui.adapter.ProductSkuGridAdapter;

import java.util.ArrayList;

public class ProductSelectSkuFragment extends BaseBindFragment implements View.OnClickListener{

    private ProFragmentSpecSelectBinding binding;
    private ProductSkuGridAdapter adapter;
    private ProductPriceFragment.OnSkuSelectListener listener;
    private ArrayList<ProSkuInfo> list;
    /**
     * Shared with the adapter; it starts as a new list filled from "selectSkuList", so adding or
     * removing picks never changes the caller's list object.
     */
    private ArrayList<ProSkuInfo> selectList;

    public void setListener(ProductPriceFragment.OnSkuSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void initData() {
        Bundle args=getArguments();
        list = args.getParcelableArrayList("skuList");

        selectList = new ArrayList<>();
        ArrayList<ProSkuInfo> tempList= args.getParcelableArrayList("selectSkuList");
        if(tempList!=null) {
            selectList.addAll(tempList);
        }
        adapter=new ProductSkuGridAdapter(context,list,selectList);

    }

    @Override
    public int getFragmentLayout() {
        return R.layout.pro_fragment_spec_select;
    }

    @Override
    public void bindBaseUI(ViewDataBinding viewDataBinding) {
        binding=(ProFragmentSpecSelectBinding)viewDataBinding;
        binding.specGv.setAdapter(adapter);

        binding.specGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped cell's spec_name selected state decides whether this tap removes the
                // SKU from the picks or adds it.
                if(view.findViewById(R.id.spec_name).isSelected()){
                    //取消选中
                    ProSkuInfo skuInfo=list.get(position);
                    // Matches by propertiesName rather than by object, so a pick restored from the
                    // arguments counts as the same SKU as its grid entry. The break right after
                    // remove stops the for-each before it touches the changed list.
                    for(ProSkuInfo skuInfo1:selectList){
                        if(skuInfo.getPropertiesName().equals(skuInfo1.getPropertiesName())){
                            selectList.remove(skuInfo1);
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                }else{
                    //添加选中
                    boolean isExist=false;
                    // Adds only when no pick has the same propertiesName, so one SKU never appears
                    // twice even on repeated taps.
                    for(ProSkuInfo skuInfo1:selectList){
                        ProSkuInfo skuInfo=list.get(position);
                        if(skuInfo.getPropertiesName().equals(skuInfo1.getPropertiesName())){
                            isExist=true;
                            break;
                        }
                    }
                    if(!isExist){
                        selectList.add(list.get(position));
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        adapter.notifyDataSetChanged();
        binding.confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.confirm){
            if(selectList.size()>0){
                // The listener gets selectList itself and an empty unit. The tag must match the
                // one the opener used when adding this fragment.
                listener.onSuccess(selectList,"");
                FragmentMangerHelper.removeFragment(fm,"ProductSelectSkuFragment");
            }else{
                Toast.makeText(context,"请选择规格",Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static ProductSelectSkuFragment newInstance(Bundle bundle){
        ProductSelectSkuFragment fragment=new ProductSelectSkuFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
