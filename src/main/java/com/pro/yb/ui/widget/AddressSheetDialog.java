/*
 * Shows a bottom-sheet dialog with three linked wheels for province, city and district. The wheel
 * data comes from an XML asset parsed into a static tree of AddressInfo nodes. builder() must run
 * before setTitle() or show(), because it inflates the views, loads the tree when it is absent and
 * fills the wheels. Turning a wheel resets the wheels below it and recomputes the current
 * selections. The confirm button passes the selected names and codes to the OnConfirmListener.
 * Static lookups turn codes back into names using the same shared tree, so they need that tree to
 * have been loaded by an earlier builder() call.
 */
package com.pro.yb.ui.widget;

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

public class AddressSheetDialog implements View.OnClickListener, OnWheelChangedListener {
    private Context context;
    private Dialog dialog;
    private TextView mTitleTv;
    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;
    private Button mBtnConfirm;

    private Display display;

    /**
     * The current selections are rebuilt by updateCities() and updateAreas(). When a level has no
     * entries, they hold a placeholder whose name and code are both empty strings.
     */
    protected AddressInfo mCurrentProvince;
    protected AddressInfo mCurrentCity;
    protected AddressInfo mCurrentDistrict;
    private OnConfirmListener listener;

    private String provinceXml = "province.xml";

    /**
     * Static, so it is shared by every dialog instance and by the static name lookups. Once it has
     * been filled, later instances reuse it even if they were built with a different xmlName.
     */
    public static ArrayList<AddressInfo> mProvinceList = null;

    /**
     * Tree node: the province nodes hold city nodes in children, and the city nodes hold district
     * nodes. toString() returning name is what the wheel adapter displays.
     */
    public static class AddressInfo {
        public String name;
        public String code;
        public ArrayList<AddressInfo> children;

        @Override
        public String toString() {
            return name;
        }
    }

    public AddressSheetDialog(Context context, String xmlName) {
        this.context = context;
        this.provinceXml = xmlName;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // The default display is kept so builder() can stretch the sheet to the screen width.
        display = windowManager.getDefaultDisplay();
    }

    public AddressSheetDialog(Context context) {
        this(context, "province.xml");
    }

    /**
     * Finds the views first, because setUpListener() and setUpData() use them. The XML is parsed
     * only when the shared list is null or empty.
     */
    public AddressSheetDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_address_sheet, null);

        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());

        mTitleTv = (TextView) view.findViewById(R.id.title);
        mViewProvince = (WheelView) view.findViewById(R.id.id_province);
        mViewCity = (WheelView) view.findViewById(R.id.id_city);
        mViewDistrict = (WheelView) view.findViewById(R.id.id_district);
        mBtnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the three current selections, and any level without entries sends empty
                // strings. The listener must be set before the button is tapped, since it is
                // called without a check.
                listener.onConfirm(mCurrentProvince.name,mCurrentProvince.code,mCurrentCity.name,mCurrentCity.code,mCurrentDistrict.name,mCurrentDistrict.code);
                dialog.dismiss();
            }
        });

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Left-and-bottom gravity with x and y set to 0 pins the sheet to the bottom-left corner
        // of the window.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        if (mProvinceList == null || mProvinceList.isEmpty()) {
            initProvinceDatas();
        }
        setUpListener();
        setUpData();
        return this;
    }

    /**
     * 省市区代码换取名称
     */
    public static String getAddressString(String code1, String code2,
                                          String code3) {
        // Walks the tree level by level and appends each matched name after a space. It stops
        // descending at the first level with no match. For example, province and city codes that
        // match but a district code that does not give "Province City". An unknown province code
        // gives an empty string.
        String address = "";
        for (int i = 0; i < mProvinceList.size(); i++) {
            if (code1.equals(mProvinceList.get(i).code)) {
                address += mProvinceList.get(i).name;
                AddressInfo cityInfo = mProvinceList.get(i);

                for (int j = 0; j < cityInfo.children.size(); j++) {
                    if (code2.equals(cityInfo.children.get(j).code)) {
                        address += " " + cityInfo.children.get(j).name;
                        AddressInfo areaInfo = cityInfo.children.get(j);

                        for (int k = 0; k < areaInfo.children.size(); k++) {
                            if (code3.equals(areaInfo.children.get(k).code)) {
                                address += " "
                                        + areaInfo.children.get(k).name;
                                break;
                            }
                        }
                        break;
                    }
                }

                break;
            }
        }
        return address;
    }

    /**
     * 省市代码换省市名称
     */
    public static String getProvinceName(String code1) {
        // Returns an empty string when no province has this code.
        String name = "";
        for (int i = 0; i < mProvinceList.size(); i++) {
            if (code1.equals(mProvinceList.get(i).code)) {
                name = mProvinceList.get(i).name;
                break;
            }
        }
        return name;
    }

    /**
     * Returns the city name only when both codes match in turn. Otherwise it returns an empty
     * string.
     */
    public static String getCityName(String code1, String code2) {
        String name = "";
        for (int i = 0; i < mProvinceList.size(); i++) {
            if (code1.equals(mProvinceList.get(i).code)) {
                AddressInfo cityInfo = mProvinceList.get(i);

                for (int j = 0; j < cityInfo.children.size(); j++) {
                    if (code2.equals(cityInfo.children.get(j).code)) {
                        name = cityInfo.children.get(j).name;
                        break;
                    }
                }

                break;
            }
        }
        return name;
    }

    /**
     * mTitleTv exists only after builder(), so this must be called after it.
     */
    public AddressSheetDialog setTitle(String title) {
        mTitleTv.setText(title);
        return this;
    }

    public AddressSheetDialog showProvince(boolean isShow) {
        // The null check makes these calls do nothing before builder(). GONE also removes the
        // wheel's space from the layout.
        if (mViewProvince != null) {
            mViewProvince.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public AddressSheetDialog showCity(boolean isShow) {
        if (mViewCity != null) {
            mViewCity.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }

        return this;
    }

    public AddressSheetDialog showDistrict(boolean isShow) {
        if (mViewDistrict != null) {
            mViewDistrict.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }

        return this;
    }

    private void setUpListener() {
        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);
        mViewDistrict.addChangingListener(this);
    }

    private void setUpData() {
        // Only the province wheel gets its adapter here. updateCities() then fills the city and
        // district wheels from the province at the current index.
        mViewProvince.setViewAdapter(new ArrayWheelAdapter<AddressInfo>(
                context, mProvinceList));
        mViewProvince.setVisibleItems(7);
        mViewCity.setVisibleItems(7);
        mViewDistrict.setVisibleItems(7);
        updateCities();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    private void updateAreas() {
        // Takes the city from the city wheel's index when the province has cities. Otherwise it
        // keeps the placeholder city set by updateCities().
        if (mCurrentProvince.children != null && !mCurrentProvince.children.isEmpty()) {
            mCurrentCity = mCurrentProvince.children.get(mViewCity.getCurrentItem());
        }
        ArrayList<AddressInfo> areas = mCurrentCity.children;
        // A null child list is replaced by an empty one so the adapter and the size check below do
        // not fail.
        if (areas == null) {
            areas = new ArrayList<AddressInfo>();
        }
        mViewDistrict.setViewAdapter(new ArrayWheelAdapter<AddressInfo>(
                context, areas));
        if (areas.size() != 0) {
            mCurrentDistrict = areas.get(mViewDistrict
                    .getCurrentItem());
        } else {
            // With no districts, a placeholder with empty name and code is used so confirm sends
            // empty strings and not a stale selection.
            mCurrentDistrict = new AddressInfo();
            mCurrentDistrict.name = "";
            mCurrentDistrict.code = "";
        }
    }

    private void updateCities() {
        int pCurrent = mViewProvince.getCurrentItem();
        // The province comes from the wheel index, so the wheel and mProvinceList must share the
        // same order. That holds because the province adapter is built on this list.
        mCurrentProvince = mProvinceList.get(pCurrent);
        ArrayList<AddressInfo> cities = mCurrentProvince.children;
        if (cities == null) {
            cities = new ArrayList<AddressInfo>();
        }
        mViewCity.setViewAdapter(new ArrayWheelAdapter<AddressInfo>(context,
                cities));
        if (cities.isEmpty()) {
            mCurrentCity = new AddressInfo();
            mCurrentCity.name = "";
            mCurrentCity.code = "";
        } else {
            mCurrentCity = cities.get(mViewCity.getCurrentItem());
        }
        // Cascades to the district level so all three selections stay in step.
        updateAreas();
    }

    public void initProvinceDatas() {
        AssetManager am = context.getAssets();
        try {
            // Parses the asset with a SAX handler, then copies each province, city and district
            // model into AddressInfo nodes. The ids become strings through + "".
            InputStream is = am.open(provinceXml);
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser parser = spf.newSAXParser();
            ProvinceXmlParserHandler handler = new ProvinceXmlParserHandler();
            parser.parse(is, handler);
            is.close();
            List<ProvinceModel> provinceDatas = handler.getDataList();
            mProvinceList = new ArrayList<AddressInfo>();
            for (int i = 0; i < provinceDatas.size(); i++) {
                AddressInfo provinceInfo = new AddressInfo();
                provinceInfo.name = provinceDatas.get(i).getName();
                provinceInfo.code = provinceDatas.get(i).getId() + "";

                List<CityModel> city_list = provinceDatas.get(i).getCityList();
                ArrayList<AddressInfo> cityInfoList = new ArrayList<AddressInfo>();
                for (int j = 0; j < city_list.size(); j++) {
                    AddressInfo cityInfo = new AddressInfo();
                    cityInfo.name = city_list.get(j).getName();
                    cityInfo.code = city_list.get(j).getId() + "";
                    ArrayList<AddressInfo> areaList = new ArrayList<AddressInfo>();
                    List<DistrictModel> districtList = city_list.get(j)
                            .getDistrictList();
                    for (int k = 0; k < districtList.size(); k++) {
                        AddressInfo areaInfo = new AddressInfo();
                        areaInfo.name = districtList.get(k).getName();
                        areaInfo.code = districtList.get(k).getId() + "";
                        areaList.add(areaInfo);
                    }
                    cityInfo.children = areaList;
                    cityInfoList.add(cityInfo);
                }
                provinceInfo.children = cityInfoList;
                mProvinceList.add(provinceInfo);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void show() {
        dialog.show();
    }

    public interface OnConfirmListener {
        void onConfirm(String province,String code0 , String city , String code1,
                       String district,String code2);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mViewProvince) {// 选择省
            // Lower wheels are reset to index 0 before the lists are rebuilt, so the old indexes
            // are not applied to the new, possibly shorter, city and district lists.
            mViewCity.setCurrentItem(0);
            mViewDistrict.setCurrentItem(0);
            updateCities();
        } else if (wheel == mViewCity) {// 选择市
            mViewDistrict.setCurrentItem(0);
            updateAreas();
        } else if (wheel == mViewDistrict) {// 选择区
            // A district change reads the new index directly from the current city's children,
            // without rebuilding any adapter.
            mCurrentDistrict = mCurrentCity.children.get(newValue);
        }
    }

    public AddressSheetDialog setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }
}
