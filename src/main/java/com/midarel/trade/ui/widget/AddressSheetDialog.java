/*
 * Bottom sheet with three linked wheels for choosing province, city and district, filled from a
 * SAX-parsed asset XML file; it reports the chosen names and codes to an OnConfirmListener.
 * builder() inflates the view, parses the XML only when the shared static mProvinceList is empty,
 * then wires the listeners and data; setTitle, show and the confirm button rely on builder()
 * having run. Turning a wheel runs onChanged, which cascades through updateCities and updateAreas
 * to keep mCurrentProvince, mCurrentCity and mCurrentDistrict in step. The static name lookups
 * read the same shared list, so they find entries only after some dialog has loaded it.
 */
package com.midarel.trade.ui.widget;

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

public class AddressSheetDialog implements OnWheelChangedListener, View.OnClickListener {

	private TextView mTitleTv;
	private WheelView mViewProvince;
	private WheelView mViewCity;
	private WheelView mViewDistrict;
	private Button mBtnConfirm;

	/**
	 * Province tree shared by every dialog and by the static lookups: each province holds its
	 * cities in children, and each city holds its districts. It is loaded once and reused, even if
	 * a later dialog names a different XML file.
	 */
	public static ArrayList<AddressInfo> mProvinceList;


	/**
	 * Current selections read by the confirm button. updateCities and updateAreas replace an empty
	 * level with an AddressInfo whose name and code are empty strings.
	 */
	protected AddressInfo mCurrentCity;

	protected AddressInfo mCurrentProvince;

	protected AddressInfo mCurrentDistrict;

	/**
	 * 请配置自己的xml文件 覆盖此变量
	 **/
	private String provinceXml = "province.xml";


	private Context context;
	private Display display;
	private Dialog dialog;
	private OnConfirmListener listener;

	public AddressSheetDialog(Context context) {
		this(context, "province.xml");
	}

	/**
	 * Keeps the context for inflating and for asset access, and keeps the default display so
	 * builder() can size the sheet to the screen width.
	 */
	public AddressSheetDialog(Context context, String provinceXml) {
		this.context = context;
		this.provinceXml = provinceXml;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}


	/**
	 * Must run before setTitle, show or the show* methods take effect. The XML is parsed only if
	 * mProvinceList is null or empty.
	 */
	public AddressSheetDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(R.layout.view_address_sheet,
				null);

		// Spans the full screen width; together with the bottom-left gravity and zero offsets
		// below, this makes the dialog a sheet along the bottom edge.
		view.setMinimumWidth(display.getWidth());
		mTitleTv = (TextView) view.findViewById(R.id.title);
		mViewProvince = (WheelView) view.findViewById(R.id.id_province);
		mViewCity = (WheelView) view.findViewById(R.id.id_city);
		mViewDistrict = (WheelView) view.findViewById(R.id.id_district);
		mBtnConfirm = (Button) view.findViewById(R.id.btn_confirm);
		mBtnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Sends the current selections, so setOnConfirmListener must have been called
				// first; empty levels arrive as empty strings.
				listener.onConfirm(
						mCurrentProvince.name,
						mCurrentProvince.code,
						mCurrentCity.name,
						mCurrentCity.code,
						mCurrentDistrict.name,
						mCurrentDistrict.code
				);
				dialog.dismiss();
			}
		});

		// 定义Dialog布局和参数 dialog样式
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.LEFT|Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0; // 新位置X坐标
		lp.y = 0; // 新位置Y坐标
		dialogWindow.setAttributes(lp);

		if (null == mProvinceList || mProvinceList.isEmpty())
			initProvinceDatas();
		setUpListener();
		setUpData();
		return this;
	}

	/**
	 * Joins the matched names with single spaces, e.g. province, city and district names in that
	 * order. The search descends only into the first matching province and city; a level whose
	 * code is not found is left out, together with the levels below it. The codes must be non-null
	 * and mProvinceList loaded.
	 */
	public static String getAddressString(String provinceCode, String cityCode, String districtCode) {
		String result = "";
		for (int m = 0; m < mProvinceList.size(); m++)
			if (provinceCode.equals(mProvinceList.get(m).code)) {
				result += mProvinceList.get(m).name;
				AddressInfo provinceInfo = mProvinceList.get(m);
				AddressInfo cityInfo;
				for (int p = 0; p < provinceInfo.children.size(); p++) {
					if (cityCode.equals(provinceInfo.children.get(p).code)) {
						result += " " + provinceInfo.children.get(p).name;
						cityInfo = provinceInfo.children.get(p);
						for (int n = 0; n < cityInfo.children.size(); n++) {
							if (districtCode.equals(cityInfo.children.get(n).code)) {
								result += " " + cityInfo.children.get(n).name;
								break;
							}
						}
						break;
					}
				}
				break;
			}
		return result;
	}

	/**
	 * Returns "" when no province has this code.
	 */
	public static String getProvinceName(String provinceCode) {
		String result = "";
		for (int m = 0; m < mProvinceList.size(); m++)
			if (provinceCode.equals(mProvinceList.get(m).code)) {
				result = mProvinceList.get(m).name;
				break;
			}
		return result;
	}

	/**
	 * Searches cities only under the first province with the given code, and returns "" when
	 * either code is unmatched.
	 */
	public static String getCityName(String provinceCode, String cityCode) {
		String result = "";
		AddressInfo provinceInfo;
		for (int m = 0; m < mProvinceList.size(); m++)
			if (provinceCode.equals(mProvinceList.get(m).code)) {
				provinceInfo = mProvinceList.get(m);
				for (int p = 0; p < provinceInfo.children.size(); p++) {
					if (cityCode.equals(provinceInfo.children.get(p).code)) {
						result = provinceInfo.children.get(p).name;
						break;
					}
				}
				break;
			}
		return result;
	}

	public AddressSheetDialog setTitle(String str) {
		mTitleTv.setText(str);
		return this;
	}

	/**
	 * These setters tolerate being called before builder(), while the wheel is still null, but the
	 * call then has no effect.
	 */
	public AddressSheetDialog showProvince(boolean show) {
		if (mViewProvince != null)
			mViewProvince.setVisibility(show ? View.VISIBLE : View.GONE);
		return this;
	}

	public AddressSheetDialog showCity(boolean show) {
		if (mViewCity != null)
			mViewCity.setVisibility(show ? View.VISIBLE : View.GONE);
		return this;
	}

	public AddressSheetDialog showDistrict(boolean show) {
		if (mViewDistrict != null)
			mViewDistrict.setVisibility(show ? View.VISIBLE : View.GONE);
		return this;
	}


	private void setUpListener() {
		// 添加change事件
		mViewProvince.addChangingListener(this);
		// 添加change事件
		mViewCity.addChangingListener(this);
		// 添加change事件
		mViewDistrict.addChangingListener(this);
	}

	/**
	 * Only the province wheel gets its adapter here; updateCities then builds the city and
	 * district adapters for the initially selected province.
	 */
	private void setUpData() {
		mViewProvince.setViewAdapter(new ArrayWheelAdapter<AddressInfo>(context,
				mProvinceList));
		// 设置可见条目数量
		mViewProvince.setVisibleItems(7);
		mViewCity.setVisibleItems(7);
		mViewDistrict.setVisibleItems(7);
		updateCities();
	}

	/**
	 * 根据当前的市，更新区Wheel的信息
	 */
	private void updateAreas() {
		// With no cities, mCurrentCity stays the empty placeholder from updateCities, so its null
		// children become an empty district list below.
		if (mCurrentProvince.children != null && !mCurrentProvince.children.isEmpty()) {
			mCurrentCity = mCurrentProvince.children.get(mViewCity
					.getCurrentItem());
		}
		ArrayList<AddressInfo> districts = mCurrentCity.children;
		if (districts == null) {
			districts = new ArrayList<AddressInfo>();
		}
		mViewDistrict.setViewAdapter(new ArrayWheelAdapter<AddressInfo>(context,
				districts));
		// An empty district list gets a placeholder, so onConfirm still receives strings rather
		// than fields of a null district.
		if (districts.size() != 0) {
			mCurrentDistrict = districts.get(mViewDistrict.getCurrentItem());
		}else {
			mCurrentDistrict = new AddressInfo();
			mCurrentDistrict.name = "";
			mCurrentDistrict.code = "";
		}
	}

	/**
	 * 根据当前的省，更新市wheel的信息
	 */
	private void updateCities() {
		// The saved city wheel position is reused against the new city list, which is why
		// onChanged resets the city wheel to 0 before a province change reaches here.
		int pCurrent = mViewProvince.getCurrentItem();
		mCurrentProvince = mProvinceList.get(pCurrent);
		ArrayList<AddressInfo> cities = mCurrentProvince.children;
		if (cities == null) {
			cities = new ArrayList<AddressInfo>();
		}
		mViewCity
				.setViewAdapter(new ArrayWheelAdapter<AddressInfo>(context, cities));
		if (cities.isEmpty()) {
			mCurrentCity = new AddressInfo();
			mCurrentCity.name = "";
			mCurrentCity.code = "";
		} else {
			mCurrentCity = cities.get(mViewCity.getCurrentItem());
		}
		updateAreas();
	}
	
	/**
	 * 解析省市区的XML数据
	 */

	public void initProvinceDatas() {
		// Converts the parser's ProvinceModel, CityModel and DistrictModel tree into AddressInfo
		// nodes, with ids turned into strings. Any Throwable is printed and swallowed: if it
		// happens after mProvinceList is reassigned, the list keeps only the provinces built so
		// far, and if it happens earlier, the previous value stays.
		AssetManager asset = context.getAssets();
		try {
			InputStream input = asset.open(provinceXml);
			// 创建一个解析xml的工厂对象
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// 解析xml
			SAXParser parser = spf.newSAXParser();

			ProvinceXmlParserHandler handler = new ProvinceXmlParserHandler();
			parser.parse(input, handler);
			input.close();
			// 获取解析出来的数据
			List<ProvinceModel> provinceList = handler.getDataList();
			mProvinceList = new ArrayList<>();
			for (int i = 0; i < provinceList.size(); i++) {
				AddressInfo provinceInfo = new AddressInfo();
				provinceInfo.name = provinceList.get(i).getName();
				provinceInfo.code = provinceList.get(i).getId() + "";
				List<CityModel> cityList = provinceList.get(i).getCityList();
				ArrayList<AddressInfo> cityArrayList = new ArrayList<>();
				for (int j = 0; j < cityList.size(); j++) {
					AddressInfo cityInfo = new AddressInfo();
					cityInfo.name = cityList.get(j).getName();
					cityInfo.code = cityList.get(j).getId() + "";
					ArrayList<AddressInfo> districtArrayList = new ArrayList<>();
					List<DistrictModel> district = cityList.get(j).getDistrictList();
					for (int m = 0; m < district.size(); m++) {
						AddressInfo districtInfo = new AddressInfo();
						districtInfo.name = district.get(m).getName();
						districtInfo.code = district.get(m).getId() + "";
						districtArrayList.add(districtInfo);
					}
					cityInfo.children = districtArrayList;
					cityArrayList.add(cityInfo);
				}
				provinceInfo.children = cityArrayList;
				mProvinceList.add(provinceInfo);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public void show() {
		dialog.show();
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// A province change rewinds the city and district wheels to their first item before they
		// are rebuilt, so indexes from the old lists are not applied to the new ones.
		if (wheel == mViewProvince) {
			mViewCity.setCurrentItem(0);
			mViewDistrict.setCurrentItem(0);
			updateCities();
		} else if (wheel == mViewCity) {
			mViewDistrict.setCurrentItem(0);
			updateAreas();
		} else if (wheel == mViewDistrict) {
			// A district turn only updates the selection; newValue indexes the current city's
			// district list, which updateAreas set as this wheel's adapter.
			mCurrentDistrict = mCurrentCity.children.get(newValue);
		}

	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	/**
	 * Node of the address tree; toString returns name, which ArrayWheelAdapter shows as the wheel
	 * text.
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


	public AddressSheetDialog setOnConfirmListener(OnConfirmListener listener) {
		this.listener = listener;
		return this;
	}

	public interface OnConfirmListener{
		void onConfirm(
				String province,
				String provinceCode,
				String city,
				String cityCode,
				String district,
				String districtCode
		);
	}
}
