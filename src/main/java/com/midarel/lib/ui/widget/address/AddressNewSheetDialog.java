/*
 * Shows a bottom-anchored dialog with three chained wheels that pick a province, one of its cities
 * and one of that city's districts from a tree of AddressInfo nodes, then reports the chosen names
 * and codes to a listener. The tree comes from the constructor or, when none was given, from the
 * static mProvinceDatas that initProvinceDatas() fills, falling back to an empty list. builder()
 * must run before setTitle, showDistrict and show, because those use the views and the dialog it
 * creates. A province change refills the city wheel and resets it to the first entry, and that
 * refill in turn refills the district wheel.
 */
package com.midarel.lib.ui.widget.address;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.midarel.lib.R;
import com.midarel.lib.ui.widget.wheel.AbstractWheelTextAdapter;
import com.midarel.lib.ui.widget.wheel.OnWheelChangedListener;
import com.midarel.lib.ui.widget.wheel.WheelView;
import com.midarel.lib.utils.CommonUtils;

import java.util.ArrayList;

/**
 * Bottom sheet with province / city (/ district) wheels over a region tree given by the server.
 * The tree is kept in mProvinceDatas once initProvinceDatas() has stored it, so later dialogs can
 * be built without it.
 */
public class AddressNewSheetDialog implements OnWheelChangedListener {
    /**
     * Shared by every instance in the process and assigned by reference, so later edits to the
     * stored list show in every dialog that falls back on it.
     */
    public static ArrayList<AddressInfo> mProvinceDatas;

    private final Context context;
    private ArrayList<AddressInfo> regions;
    private Dialog dialog;
    private TextView titleTv;
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView districtWheel;
    /**
     * When false, the confirm handler skips the district wheel and reports empty strings for the
     * district.
     */
    private boolean showDistrict = true;
    private OnConfirmListener listener;

    public AddressNewSheetDialog(Context context) {
        this(context, null);
    }

    public AddressNewSheetDialog(Context context, ArrayList<AddressInfo> regions) {
        this.context = context;
        // May be null here; provinces() resolves it on first use.
        this.regions = regions;
    }

    /**
     * Keeps the region tree of this dialog for later dialogs.
     */
    public void initProvinceDatas() {
        // A dialog built without a tree leaves any stored tree in place.
        if (regions != null) {
            mProvinceDatas = regions;
        }
    }

    /**
     * Resolves only once: after the first call regions is non-null, so a later initProvinceDatas()
     * from another dialog is not seen here. With no tree anywhere the wheels stay empty and
     * confirm just dismisses.
     */
    private ArrayList<AddressInfo> provinces() {
        if (regions == null) {
            regions = mProvinceDatas == null ? new ArrayList<AddressInfo>() : mProvinceDatas;
        }
        return regions;
    }

    public AddressNewSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_address_sheet, null);
        // Makes the sheet span the screen width.
        view.setMinimumWidth(CommonUtils.getScreenWidth());
        titleTv = view.findViewById(R.id.title);
        provinceWheel = view.findViewById(R.id.id_province);
        cityWheel = view.findViewById(R.id.id_city);
        districtWheel = view.findViewById(R.id.id_district);
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Positions are read at tap time; itemAt turns any out-of-range position into null
                // instead of throwing.
                AddressInfo province = itemAt(provinces(), provinceWheel.getCurrentItem());
                AddressInfo city = province == null ? null : itemAt(province.getList(), cityWheel.getCurrentItem());
                AddressInfo district = city == null || !showDistrict ? null
                        : itemAt(city.getList(), districtWheel.getCurrentItem());
                // With an empty tree no province exists, so the listener is not called but the
                // dialog still closes; a missing city or district is reported as empty strings.
                if (listener != null && province != null) {
                    listener.onConfirm(province.getName(), province.getCode(),
                            city == null ? "" : city.getName(), city == null ? "" : city.getCode(),
                            district == null ? "" : district.getName(), district == null ? "" : district.getCode());
                }
                dialog.dismiss();
            }
        });
        // All three wheels share this object as change listener; onChanged tells them apart by
        // identity.
        for (WheelView wheel : new WheelView[]{provinceWheel, cityWheel, districtWheel}) {
            wheel.setVisibleItems(5);
            wheel.addChangingListener(this);
        }
        // The province wheel is filled first, since updateCities reads its current item to fill
        // the city and district wheels.
        provinceWheel.setViewAdapter(new Adapter(context, provinces()));
        updateCities();

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            // Pins the window to the bottom-left with zero offsets.
            window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            window.setAttributes(lp);
        }
        return this;
    }

    /**
     * Returns null for a null list or out-of-range index; for a list of 3, index 3 or -1 gives
     * null.
     */
    private static AddressInfo itemAt(ArrayList<AddressInfo> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    private void updateCities() {
        AddressInfo province = itemAt(provinces(), provinceWheel.getCurrentItem());
        // A province with a null sub-list gets an empty city wheel rather than a null adapter
        // list.
        ArrayList<AddressInfo> cities = province == null || province.getList() == null
                ? new ArrayList<AddressInfo>() : province.getList();
        cityWheel.setViewAdapter(new Adapter(context, cities));
        // Resets to the first city because the old index may not exist in the new list.
        cityWheel.setCurrentItem(0);
        updateDistricts();
    }

    private void updateDistricts() {
        AddressInfo province = itemAt(provinces(), provinceWheel.getCurrentItem());
        AddressInfo city = province == null ? null : itemAt(province.getList(), cityWheel.getCurrentItem());
        ArrayList<AddressInfo> districts = city == null || city.getList() == null
                ? new ArrayList<AddressInfo>() : city.getList();
        districtWheel.setViewAdapter(new Adapter(context, districts));
        // Same reset as for cities: the previous district index belongs to another city.
        districtWheel.setCurrentItem(0);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // District changes need no work; that wheel is only read on confirm.
        if (wheel == provinceWheel) {
            updateCities();
        } else if (wheel == cityWheel) {
            updateDistricts();
        }
    }

    /**
     * Needs builder() first, since titleTv is set there.
     */
    public AddressNewSheetDialog setTitle(String title) {
        titleTv.setText(title);
        return this;
    }

    /**
     * Hiding only changes visibility and what confirm reports; the district wheel is still
     * refilled on city changes. Needs builder() first.
     */
    public AddressNewSheetDialog showDistrict(boolean show) {
        this.showDistrict = show;
        districtWheel.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public AddressNewSheetDialog setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Every caller passes a non-null list, so items is never null.
     */
    private static class Adapter extends AbstractWheelTextAdapter {
        private final ArrayList<AddressInfo> items;

        Adapter(Context context, ArrayList<AddressInfo> items) {
            super(context);
            this.items = items;
        }

        @Override
        public CharSequence getItemText(int index) {
            // Out-of-range positions yield null text.
            return index >= 0 && index < items.size() ? items.get(index).getName() : null;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }
    }

    /**
     * A region (province, city or district) with its sub-regions.
     */
    public static class AddressInfo {
        private String name;
        private String code;
        private ArrayList<AddressInfo> list;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public ArrayList<AddressInfo> getList() {
            return list;
        }

        public void setList(ArrayList<AddressInfo> list) {
            this.list = list;
        }

        @Override
        public String toString() {
            // Returns only the name, so a region shows as its name where it is printed.
            return name;
        }
    }

    public interface OnConfirmListener {
        /**
         * Province fields come straight from the node; city and district fields are empty strings
         * when that level is absent or hidden.
         */
        void onConfirm(String provName, String provCode, String cityName, String cityCode, String distName, String distCode);
    }
}
