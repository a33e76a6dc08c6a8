/*
 * Lets the user create a shipping address or edit a stored one, saves it through AddressManager
 * and announces the result on the EventBus. initData picks the mode from the intent: with
 * isFromAdapter set it loads the stored address by deliveryId, otherwise it starts from an empty
 * ContactInfo. The shared info object ties the steps together. The region dialog writes codes into
 * it, the form fields are copied into it on save, and a successful save posts it and closes the
 * screen.
 */
package com.midarel.trade.ui.address;

import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.ViewDataBinding;

import com.midarel.eventbus.events.order.AddAddressEvent;
import com.midarel.lib.ui.base.databinding.SimpleTitleBindActivity;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.manager.trade.AddressManager;
import com.midarel.model.trade.ContactInfo;
import com.midarel.order.R;
import com.midarel.order.databinding.ActivityAddressAddBinding;
import com.midarel.trade.ui.widget.AddressSheetDialog;

import org.greenrobot.eventbus.EventBus;

public class AddAddressActivity extends SimpleTitleBindActivity {
    private ActivityAddressAddBinding binding;
    /**
     * Starts empty for the add case, and is replaced rather than filled when a stored address
     * loads, so every later edit goes to the loaded object.
     */
    private ContactInfo info = new ContactInfo();
    /**
     * Stays empty until initData picks the edit-page or add-page name, which getTrackerName then
     * reports.
     */
    private String trackerName = "";
    /**
     * True when the caller found no stored addresses; the default toggle is then hidden, and the
     * save marks the address as default.
     */
    private boolean mIsAddressFull;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_address_add;
    }

    @Override
    public void initTitle() {
        setLeftBackView(true);
        setMiddleView(true, "添加收货地址");
    }

    @Override
    public void initData() {
        // getBooleanExtra falls back to false when the extra or the whole extras bundle is absent,
        // while the next check guards getExtras against null itself.
        mIsAddressFull = getIntent().getBooleanExtra("isAddressFull", false);
        if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("isFromAdapter")) {
            //条目跳过来的
            String deliveryId = getIntent().getExtras().getString("deliveryId");
            AddressManager.getInstance().getAddressInfo(context, deliveryId, new ServerResponseListener<ContactInfo>() {
                @Override
                public void onSuccess(ContactInfo contactInfo) {
                    // info is reassigned here, so the binding must be given the new object, since
                    // bindUI bound the original empty one.
                    info = contactInfo;
                    binding.setItem(info);
                    String province = info.getProvince();
                    String city = info.getCity();
                    String county = info.getCounty();
                    if (AddressSheetDialog.mProvinceList == null || AddressSheetDialog.mProvinceList.isEmpty()) {
                        new AddressSheetDialog(context).builder();
                    }
                    // The province holds a code from the region dialog, and null, empty or "0"
                    // means none is stored; the region text then stays blank, and the save check
                    // rejects it.
                    if (province != null && !province.isEmpty() && !province.equals("0")) {
                        binding.addressAddRegions.setText(AddressSheetDialog.getAddressString(province, city, county));
                    }
                    // An address that is already default hides the toggle, so the GONE check on
                    // save keeps it default.
                    if (info.getIsDefault() != null && info.getIsDefault().equals("1")) {
                        binding.addressAddDefault.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailed(String code, String message) {
                    ToastUtil.showToast(message);
                }

                @Override
                public void onError() {
                }
            });
            trackerName = "修改收货地址页";
        } else {
            trackerName = "添加收货地址页";
        }
    }

    @Override
    public void bindUI(ViewDataBinding binding) {
        this.binding = (ActivityAddressAddBinding) binding;
        this.binding.setItem(info);
        this.binding.addressAddChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AddressSheetDialog(context).builder().
                        setOnConfirmListener(new AddressSheetDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm(String provinceName, String provinceCode, String cityName, String cityCode, String countyName, String countyCode) {
                                // The field shows names while info keeps only the codes; the save
                                // reads this text to require that a region is chosen.
                                AddAddressActivity.this.binding.addressAddRegions.setText(provinceName + " " + cityName + " " + countyName);
                                info.setProvince(provinceCode);
                                info.setCity(cityCode);
                                info.setCounty(countyCode);
                            }
                        }).show();
            }
        });

        if (mIsAddressFull) {
            //首次添加地址
            this.binding.addressAddDefault.setVisibility(View.GONE);
        } else {
            // Each click flips the selected state, and the save reads that state as the default
            // choice.
            this.binding.addressAddDefaultImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.isSelected()) {
                        v.setSelected(false);
                    } else {
                        v.setSelected(true);
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_save_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_save) {
            // Fields are checked in form order, and the first failure shows a toast and returns
            // false without saving. Accepted values are copied into info as each check passes, so
            // a failed save can leave info partly updated.
            String concater = binding.addressAddConcater.getText().toString().trim();
            if (TextUtils.isEmpty(concater)) {
                Toast.makeText(context, "收货人不能为空", Toast.LENGTH_SHORT).show();
                return false;
            }
            info.setRealName(concater);
            String mobile = binding.addressAddMobile.getText().toString().trim();
            if (TextUtils.isEmpty(mobile)) {
                Toast.makeText(context, "手机号不能为空", Toast.LENGTH_SHORT).show();
                return false;
            }
            //验证手机号
            if (!CommonUtils.checkPhoneNumber(mobile)) {
                Toast.makeText(context, "手机号有误", Toast.LENGTH_SHORT).show();
                return false;
            }
            info.setMobile(mobile);
            // The region is checked through its displayed text, because info holds only the codes
            // set by the dialog or by the loaded address.
            if (TextUtils.isEmpty(binding.addressAddRegions.getText().toString().trim())) {
                Toast.makeText(context, "省市区不能为空", Toast.LENGTH_SHORT).show();
                return false;
            }
            String address = binding.addressAddAddress.getText().toString().trim();
            if (TextUtils.isEmpty(address)) {
                Toast.makeText(context, "地址不能为空", Toast.LENGTH_SHORT).show();
                return false;
            }
            info.setAddress(address);
            // Example: a first address (isAddressFull) or an edited default one hides the row and
            // gives "1". Otherwise a selected image gives "1" and an unselected one gives "0".
            if (binding.addressAddDefault.getVisibility() == View.GONE) {
                info.setIsDefault("1");
            } else {
                info.setIsDefault(binding.addressAddDefaultImage.isSelected() ? "1" : "0");
            }
            // The save runs asynchronously. A false result shows nothing and leaves the screen
            // open, and a failure only shows the server message.
            AddressManager.getInstance().saveAddressInfo(context, info, new ServerResponseListener<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    if (aBoolean) {
                        ToastUtil.showToast("地址保存成功~");
                        // After saving, the region names are prefixed to the street address so
                        // subscribers get the full text. For example, region "A B C" and address
                        // "1 Road" become "A B C1 Road", with no separator.
                        info.setAddress(binding.addressAddRegions.getText().toString().trim() + info.getAddress());
                        EventBus.getDefault().post(new AddAddressEvent(info));
                        finish();
                    }
                }

                @Override
                public void onFailed(String code, String message) {
                    ToastUtil.showToast(message);
                }

                @Override
                public void onError() {
                }
            });
        }

        // This line is also reached after a save starts, so the menu result comes from the
        // superclass rather than from the save.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean isTracker() {
        return true;
    }

    @Override
    public String getTrackerName() {
        return trackerName;
    }
}
