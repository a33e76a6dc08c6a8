/*
 * Lets the user edit a merchant's location, meaning a province/city/county region plus a free-text
 * detailed address, by writing straight into the OpenTransactionInfo passed in the arguments under
 * "info". bindUI snapshots the seven address fields into oldData before any listener is attached.
 * Leaving through the toolbar navigation or the back key then calls resetInfo, which puts those
 * values back and pops the fragment. The OK button instead checks that the province code and the
 * detailed address are non-empty, then pops the fragment and keeps the edits. Region data is
 * fetched through OpenTransactionManager only while the dialog's static province list is still
 * null.
 */
package com.midarel.trade.ui.account;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.midarel.lib.ui.base.callback.OnKeyDownCallBack;
import com.midarel.lib.ui.base.databinding.SimpleTitleBindFragment;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.ui.widget.address.AddressNewSheetDialog;
import com.midarel.lib.ui.widget.field.FieldPopupWindow;
import com.midarel.lib.util.validate.Result;
import com.midarel.lib.util.validate.ValidateField;
import com.midarel.lib.util.validate.ValidateUtils;
import com.midarel.lib.utils.KeyboardUtils;
import com.midarel.manager.trade.OpenTransactionManager;
import com.midarel.model.trade.OpenTransactionInfo;
import com.midarel.order.R;
import com.midarel.order.databinding.TradeFragmentBindMemberAddressBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MemberAddressFragment extends SimpleTitleBindFragment implements View.OnClickListener, OnKeyDownCallBack {

    /**
     * Bind-time values keyed by field name; resetInfo reads back exactly these seven keys, so a
     * field added to the snapshot must also be added there.
     */
    private Map<String, String> oldData = new HashMap<>();
    private FieldPopupWindow fieldPopupWindow;
    private TradeFragmentBindMemberAddressBinding binding;
    private OpenTransactionInfo info;

    /**
     * Used here only to fetch region data for the picker when AddressNewSheetDialog has none
     * loaded yet.
     */
    private OpenTransactionManager manager = OpenTransactionManager.getInstance();


    @Override
    public void initTitle() {
        //标题的设置
        setLeftBackView(true);
        setMiddleView(true, "商户所在地");
    }

    public static Fragment newInstance(Bundle bundle) {
        MemberAddressFragment fragment = new MemberAddressFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindUI(ViewDataBinding viewDataBinding) {
        // The arguments must carry an OpenTransactionInfo under "info"; without it the get calls
        // below throw before anything is bound.
        info = (OpenTransactionInfo) getArguments().getSerializable("info");
        // The snapshot is taken before any click listener exists, so it always holds the values
        // the screen opened with, whatever the user does later.
        oldData.put("memberAddress", info.memberAddress.get());
        oldData.put("memberProvinceRegionCode", info.memberProvinceRegionCode.get());
        oldData.put("memberCityRegionCode", info.memberCityRegionCode.get());
        oldData.put("memberCountyRegionCode", info.memberCountyRegionCode.get());
        oldData.put("memberProvinceRegion", info.memberProvinceRegion.get());
        oldData.put("memberCityRegion", info.memberCityRegion.get());
        oldData.put("memberCountyRegion", info.memberCountyRegion.get());
        binding = (TradeFragmentBindMemberAddressBinding) viewDataBinding;
        // The layout is bound to info, so each set() made by the popup or the region picker shows
        // on screen without extra view code.
        binding.setInfo(info);

        binding.llMemberAddressArea.setOnClickListener(this);
        binding.llMemberAddressDetail.setOnClickListener(this);
        binding.okBtn.setOnClickListener(this);
        // Toolbar navigation is replaced so that leaving this way discards edits instead of
        // keeping them.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetInfo();
            }
        });

        // The popup is anchored to the toolbar and collects typed text for the detailed-address
        // field.
        fieldPopupWindow = new FieldPopupWindow(context, toolbar, OpenTransactionInfo.class);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.trade_fragment_bind_member_address;
    }


    @Override
    public void onClick(View v) {
        if (v.equals(binding.llMemberAddressDetail)) {
            //对店门详细地址进行赋值
            ValidateField field = new ValidateField("详细地址", "memberAddress", info.memberAddress.get(), "请输入详细地址");
            fieldPopupWindow.call(field, new FieldPopupWindow.Callback() {
                @Override
                public void execute(String result) {
                    info.memberAddress.set(result);
                }
            });
        }
        if (v.equals(binding.okBtn)) {
            // Only the province code and the detailed address are required, so a pick whose city
            // or county code is empty still passes.
            String[] toNotEmpty = {"memberProvinceRegionCode", "memberAddress"};
            Result result = ValidateUtils.checkObject(info, toNotEmpty);

            if (!result.isSuccess()) {
                Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            // The keyboard left open by the text popup is hidden before popping, so it does not
            // stay over the previous screen.
            KeyboardUtils.hideSoftInput(context);
            fm.popBackStack();

        }
        if (v.equals(binding.llMemberAddressArea)) {
            // The first open fetches regions and calls initProvinceDatas before building the
            // sheet; later opens skip the fetch. If the fetch fails or errors, both callbacks are
            // empty and no sheet appears.
            if (AddressNewSheetDialog.mProvinceDatas == null) {
                manager.getBankRegion(context, new ServerResponseListener<ArrayList<AddressNewSheetDialog.AddressInfo>>() {
                    @Override
                    public void onSuccess(ArrayList<AddressNewSheetDialog.AddressInfo> addressInfos) {
                        AddressNewSheetDialog addressNewSheetDialog = new AddressNewSheetDialog(context, addressInfos);
                        addressNewSheetDialog.initProvinceDatas();
                        addressNewSheetDialog.builder().setTitle("请选择")
                                .setOnConfirmListener(new AddressNewSheetDialog.OnConfirmListener() {
                                    @Override
                                    public void onConfirm(String resultProvinceName, String resultProvinceCode, String resultCityName, String resultCityCode, String resultAreaName, String resultAreaCode) {
                                        // Confirm overwrites all six region name and code fields
                                        // together; the detailed address is left as it was.
                                        info.memberProvinceRegionCode.set(resultProvinceCode);
                                        info.memberProvinceRegion.set(resultProvinceName);
                                        info.memberCityRegionCode.set(resultCityCode);
                                        info.memberCityRegion.set(resultCityName);
                                        info.memberCountyRegionCode.set(resultAreaCode);
                                        info.memberCountyRegion.set(resultAreaName);

                                    }
                                }).show();
                    }

                    @Override
                    public void onFailed(String code, String msg) {

                    }

                    @Override
                    public void onError() {

                    }
                });
            } else {
                // With province data already loaded, the sheet is built without passing a list,
                // and confirm fills the same six fields as the first-load branch.
                new AddressNewSheetDialog(context).builder().setTitle("请选择")
                        .setOnConfirmListener(new AddressNewSheetDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm(String resultProvinceName, String resultProvinceCode, String resultCityName, String resultCityCode, String resultAreaName, String resultAreaCode) {
                                info.memberProvinceRegionCode.set(resultProvinceCode);
                                info.memberProvinceRegion.set(resultProvinceName);
                                info.memberCityRegionCode.set(resultCityCode);
                                info.memberCityRegion.set(resultCityName);
                                info.memberCountyRegionCode.set(resultAreaCode);
                                info.memberCountyRegion.set(resultAreaName);

                            }
                        }).show();
            }
        }
    }


    /**
     * Restores every snapshotted field before popping, so the previous screen never sees a
     * half-edited address.
     */
    private void resetInfo() {
        info.memberAddress.set(oldData.get("memberAddress"));
        info.memberProvinceRegionCode.set(oldData.get("memberProvinceRegionCode"));
        info.memberCityRegionCode.set(oldData.get("memberCityRegionCode"));
        info.memberCountyRegionCode.set(oldData.get("memberCountyRegionCode"));
        info.memberProvinceRegion.set(oldData.get("memberProvinceRegion"));
        info.memberCityRegion.set(oldData.get("memberCityRegion"));
        info.memberCountyRegion.set(oldData.get("memberCountyRegion"));
        fm.popBackStack();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Back is treated like toolbar navigation: edits are discarded. The method returns true
        // for every key code, not only back.
        if (i == KeyEvent.KEYCODE_BACK) {
            resetInfo();
        }
        return true;
    }

    @Override
    public boolean isTracker() {
        return true;
    }

    @Override
    public String getTrackerName() {
        // Name reported for this page when tracking is on, as isTracker returns true.
        return "商户地址页";
    }
}
