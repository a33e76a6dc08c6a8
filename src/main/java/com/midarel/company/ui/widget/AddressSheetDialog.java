/*
 * Shows a full-width bottom sheet with three linked wheels for province, city and district, and
 * hands the chosen names and codes to an OnConfirmListener. The three-level AddressInfo tree is
 * parsed from an asset XML file into the static mProvinceList, which every instance shares and the
 * static lookup methods also read, so those lookups need an earlier initProvinceDatas call.
 * Callers construct the dialog, then call builder() before setTitle, setOnConfirmListener and
 * show, because builder() creates the views and the Dialog they use. A province change resets the
 * lower wheels and runs updateCities, which runs updateAreas, so the three mCurrent fields follow
 * the wheels.
 */
package com.midarel.company.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.midarel.lib.R;
import com.midarel.lib.ui.widget.address.ProvinceXmlParserHandler;
import com.midarel.lib.ui.widget.wheel.OnWheelChangedListener;
import com.midarel.lib.ui.widget.wheel.WheelView;
import com.midarel.lib.ui.widget.wheel.model.CityModel;
import com.midarel.lib.ui.widget.wheel.model.DistrictModel;
import com.midarel.lib.ui.widget.wheel.model.ProvinceModel;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * 底部地址弹出框
 */
public class AddressSheetDialog implements View.OnClickListener,OnWheelChangedListener {
    private Context context;
    /**
     * Asset file name passed to AssetManager.open; the one-argument constructor passes the same
     * default.
     */
    private String provinceXml = "province.xml";
    private Dialog dialog;

    private TextView mTitleTv;
    private Button mBtnConfirm;

    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;

    /**
     * 所有省
     */
    public static ArrayList<AddressInfo> mProvinceList = null;

    /**
     * Current selections kept in step with the wheels by updateCities, updateAreas and onChanged;
     * a level with no entries gets a placeholder whose name and code are empty strings.
     */
    protected AddressInfo mCurrentProvince;
    protected AddressInfo mCurrentCity;
    protected AddressInfo mCurrentDistrict;

    /**
     * Default display, used only for its width when the sheet is built.
     */
    private Display display;

    private OnConfirmListener listener;

    /**
     * Only captures the context, asset name and display; no view exists until builder() runs.
     */
    public AddressSheetDialog(Context context,String provinceXml) {
        this.context = context;
        this.provinceXml = provinceXml;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public AddressSheetDialog(Context context){
        this(context,"province.xml");
    }


    /**
     * Builds the sheet in a fixed order: inflate and find views, wire the confirm button, create
     * and position the Dialog, load data if needed, register change listeners, then fill the
     * wheels; setUpData must come after the load because updateCities indexes mProvinceList.
     */
    public AddressSheetDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.view_address_sheet, null);

        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());

        // 获取自定义Dialog布局中的控件
        mTitleTv = (TextView) view.findViewById(R.id.title);

        mViewProvince = (WheelView) view.findViewById(R.id.id_province);
        mViewCity = (WheelView) view.findViewById(R.id.id_city);
        mViewDistrict = (WheelView) view.findViewById(R.id.id_district);

        mBtnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports all six strings from the current selections; for a level without entries
                // the placeholder makes its name and code empty strings rather than null.
                listener.onConfirm(
                        mCurrentProvince.name,mCurrentProvince.code,
                        mCurrentCity.name,mCurrentCity.code,
                        mCurrentDistrict.name,mCurrentDistrict.code);
                dialog.dismiss();
            }
        });

        // 定义Dialog布局和参数

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        // Bottom-left gravity with zero x and y offsets pins the sheet to the bottom-left corner
        // of the screen.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        // Parses only when the shared list is null or empty, so the tree is built once and reused
        // by later dialogs, and a parse that left the list null or empty is retried.
        if(mProvinceList == null || mProvinceList.isEmpty()){
            initProvinceDatas();
        }

        setUpListener();

        setUpData();

        return this;
    }

    /**
     * 获取省市区的名称
     */
    public static String getAddressString(String provinceCode,String cityCode,String districtCode){
        // Matches codes level by level and joins names with single spaces; e.g. a matching
        // province and city but no matching district yields "Province City", and no matching
        // province yields "". The first match at each level stops that level's search.
        String addressStr = "";
        for(int i=0;i<mProvinceList.size();i++){
            if(provinceCode.equals(mProvinceList.get(i).code)){
                addressStr+=mProvinceList.get(i).name;

                AddressInfo province = mProvinceList.get(i);
                for(int j=0;j<province.children.size();j++){
                    if(cityCode.equals(province.children.get(j).code)){
                        addressStr+=" "+province.children.get(j).name;

                        AddressInfo city = province.children.get(j);
                        for(int k=0;k<city.children.size();k++){
                            if(districtCode.equals(city.children.get(k).code)){
                                return addressStr+" "+city.children.get(k).name;
                            }
                        }

                        break;
                    }
                }

                break;
            }
        }

        return addressStr;
    }
    public static String getProvinceName(String provinceCode){
        // Returns the first province whose code matches, or "" when none does.
        String addressStr = "";
        for(int i=0;i<mProvinceList.size();i++){
            if(provinceCode.equals(mProvinceList.get(i).code)){
                addressStr=mProvinceList.get(i).name;
                break;
            }
        }
        return addressStr;
    }

    public static String getCityName(String provinceCode,String cityCode){
        // Returns "" when either the province code or the city code has no match.
        String addressStr = "";
        for(int i=0;i<mProvinceList.size();i++){
            if(provinceCode.equals(mProvinceList.get(i).code)){

                AddressInfo province = mProvinceList.get(i);
                for(int j=0;j<province.children.size();j++){
                    if(cityCode.equals(province.children.get(j).code)){
                        addressStr=province.children.get(j).name;
                        break;
                    }
                }

                break;
            }
        }

        return addressStr;
    }


    public AddressSheetDialog setTitle(String title) {
        mTitleTv.setText(title);
        return this;
    }

    /**
     * The null checks make these calls do nothing before builder(); GONE removes the wheel from
     * layout, but its selection is still tracked and reported on confirm.
     */
    public AddressSheetDialog showProvince(boolean visibility) {
        if(mViewProvince!=null){
            mViewProvince.setVisibility(visibility?View.VISIBLE:View.GONE);
        }
        return this;
    }

    public AddressSheetDialog showCity(boolean visibility) {
        if(mViewCity!=null){
            mViewCity.setVisibility(visibility?View.VISIBLE:View.GONE);
        }
        return this;
    }

    public AddressSheetDialog showDistrict(boolean visibility) {
        if(mViewDistrict!=null){
            mViewDistrict.setVisibility(visibility?View.VISIBLE:View.GONE);
        }
        return this;
    }


    /**
     * 设置监听方法，当条目被选中的时候更新省、市、区数据
     */
    private void setUpListener() {
        // 添加change事件
        mViewProvince.addChangingListener(this);
        // 添加change事件
        mViewCity.addChangingListener(this);
        // 添加change事件
        mViewDistrict.addChangingListener(this);
    }

    /**
     * 设置省数据和可见条目数量，并更新市、区
     */
    private void setUpData() {

        // Wheel text comes from AddressInfo.toString, which is the node's name.
        mViewProvince.setViewAdapter(new ArrayWheelAdapter<AddressInfo>(context, mProvinceList));
        // 设置可见条目数量
        mViewProvince.setVisibleItems(7);
        mViewCity.setVisibleItems(7);
        mViewDistrict.setVisibleItems(7);
        // Chains into updateAreas, so all three selections are set before the sheet is shown.
        updateCities();
    }

    /**
     * 根据当前的市，更新区WheelView的信息
     */
    private void updateAreas() {
        // Re-reads the city from the wheel only when the province has cities; otherwise the
        // placeholder set by updateCities stays.
        if(mCurrentProvince.children != null && !mCurrentProvince.children.isEmpty()){
            mCurrentCity = mCurrentProvince.children.get(mViewCity.getCurrentItem());
        }

        ArrayList<AddressInfo> areas = mCurrentCity.children;
        if(areas == null){
            areas = new ArrayList<AddressInfo>();
        }
        // A fresh adapter replaces the district list each time the city changes.
        mViewDistrict.setViewAdapter(new ArrayWheelAdapter<AddressInfo>(context, areas));

        // Reads the district at the wheel's position; an empty list gets a placeholder so confirm
        // never receives null.
        if(areas.size()!=0){
            mCurrentDistrict = areas.get(mViewDistrict.getCurrentItem());
        }else{
            mCurrentDistrict = new AddressInfo();
            mCurrentDistrict.name="";
            mCurrentDistrict.code="";
        }
    }

    /**
     * 根据当前的省，更新市WheelView的信息
     */
    private void updateCities() {
        // The province comes from the province wheel's position in mProvinceList.
        int pCurrent = mViewProvince.getCurrentItem();
        mCurrentProvince = mProvinceList.get(pCurrent);

        ArrayList<AddressInfo> cities = mCurrentProvince.children;
        if(cities == null){
            cities = new ArrayList<AddressInfo>();
        }
        mViewCity.setViewAdapter(new ArrayWheelAdapter<AddressInfo>(context, cities));
        // A province with no cities gets a placeholder city with empty name and code, which
        // updateAreas then reads.
        if(cities.isEmpty()){
            mCurrentCity = new AddressInfo();
            mCurrentCity.name="";
            mCurrentCity.code="";
        }else{
            mCurrentCity = cities.get(mViewCity.getCurrentItem());
        }
        updateAreas();
    }

    /**
     * 解析省市区的XML数据
     */

    public void initProvinceDatas()
    {
        // Parses the asset with a SAX parser and ProvinceXmlParserHandler, then copies the
        // province, city and district models into a three-level AddressInfo tree. Any Throwable is
        // printed and swallowed, which leaves mProvinceList unchanged if parsing failed, or partly
        // filled if copying failed.
        AssetManager asset = context.getAssets();
        try {
            InputStream input = asset.open(provinceXml);
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser parser = spf.newSAXParser();
            ProvinceXmlParserHandler handler = new ProvinceXmlParserHandler();
            parser.parse(input, handler);
            input.close();
            // 获取解析出来的数据
            List<ProvinceModel> provinceList = handler.getDataList();

            // A new list replaces the old one, so calling this again rebuilds the tree instead of
            // appending to it.
            mProvinceList = new ArrayList<AddressInfo>();
            for(int i=0;i<provinceList.size();i++){
                AddressInfo province = new AddressInfo();
                province.name = provinceList.get(i).getName();
                // The numeric id becomes a string code, which the static lookups compare with
                // equals.
                province.code = provinceList.get(i).getId()+"";
                List<CityModel> cityList = provinceList.get(i).getCityList();
                ArrayList<AddressInfo> cities = new ArrayList<AddressInfo>();
                for(int j=0;j<cityList.size();j++){
                    AddressInfo city = new AddressInfo();
                    city.name = cityList.get(j).getName();
                    city.code = cityList.get(j).getId()+"";
                    ArrayList<AddressInfo> areas = new ArrayList<AddressInfo>();
                    List<DistrictModel> districList = cityList.get(j).getDistrictList();
                    for(int k=0;k<districList.size();k++){
                        AddressInfo area = new AddressInfo();
                        area.name = districList.get(k).getName();
                        area.code = districList.get(k).getId()+"";
                        areas.add(area);
                    }
                    city.children = areas;
                    cities.add(city);
                }
                province.children = cities;
                mProvinceList.add(province);
            }

        } catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    public void show() {
        dialog.show();
    }

    /**
     * This is a static nested class, so nodes are not tied to a dialog instance. children is null
     * on the placeholder city and district.
     */
    public static class AddressInfo{
        public String name;
        public String code;
        public ArrayList<AddressInfo> children;

        @Override
        public String toString() {
            // Returns the name, which ArrayWheelAdapter shows as the wheel text.
            return name;
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mViewProvince)
        {
            mViewCity.setCurrentItem(0);
            mViewDistrict.setCurrentItem(0);
            updateCities();
        } else if (wheel == mViewCity)
        {
            mViewDistrict.setCurrentItem(0);
            updateAreas();
        } else if (wheel == mViewDistrict)
        {
            mCurrentDistrict = mCurrentCity.children.get(newValue);
        }
    }

    /**
     * Stored for the confirm button, which calls it before dismissing.
     */
    public AddressSheetDialog setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnConfirmListener {
        void onConfirm(String provinceName,String provinceCode
                ,String cityName,String cityCode,String districtName,String districtCode);
    }
}
