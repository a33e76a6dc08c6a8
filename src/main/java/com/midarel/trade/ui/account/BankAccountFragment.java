/*
 * Edits the bank account part of the OpenTransactionInfo passed in the arguments under "info": the
 * head bank, the province and city, the branch and the account number. bindUI snapshots the values
 * present on entry into oldData and then wires every row to onClick. onClick opens the bank
 * picker, the branch picker, the region sheet or a popup editor, and each of these writes straight
 * back into the observable fields bound to the layout. The OK button validates a fixed field list
 * and pops the page, keeping the edits. The toolbar navigation and the back key both go through
 * resetInfo, which writes the snapshot back before popping.
 */
package com.midarel.trade.ui.account;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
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
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.lib.utils.KeyboardUtils;
import com.midarel.manager.trade.OpenTransactionManager;
import com.midarel.model.trade.OpenTransactionInfo;
import com.midarel.order.R;
import com.midarel.order.databinding.TradeFragmentBindAccountBankBinding;
import com.midarel.subject.trade.BankListSubject;
import com.midarel.trade.ui.bank.v2.BankChooseListFragment;
import com.midarel.trade.ui.bank.v2.BankListAdapter;
import com.midarel.trade.ui.viewmodel.OpenTransactionViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BankAccountFragment extends SimpleTitleBindFragment implements View.OnClickListener, OnKeyDownCallBack {

    /**
     * Form model read from the arguments in bindUI; every picker and editor callback below writes
     * into its observable fields, which the binding displays.
     */
    private OpenTransactionInfo info;
    private TradeFragmentBindAccountBankBinding binding;
    /**
     * Singleton obtained in the constructor; here it is only used to fetch the bank region list.
     */
    private OpenTransactionManager manager;
    /**
     * One popup anchored to the toolbar, reused by both account number rows; it is created in
     * bindUI.
     */
    private FieldPopupWindow fieldPopupWindow;

    /**
     * Values of ten bank fields as they were when bindUI ran, keyed by field name, so resetInfo
     * can undo edits. sureBankAccountNumber is not kept here because bindUI clears it.
     */
    private Map<String, String> oldData = new HashMap<>();

    /**
     * The bundle must hold an OpenTransactionInfo under "info"; bindUI reads it without a null
     * check, so a missing entry fails on the first field access.
     */
    public static Fragment newInstance(Bundle bundle) {
        BankAccountFragment fragment = new BankAccountFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public BankAccountFragment() {
        manager = OpenTransactionManager.getInstance();
    }

    /**
     * Nothing to prepare here; all setup needs the arguments and the binding, so it happens in
     * bindUI.
     */
    @Override
    public void initData() {
    }

    @Override
    public void bindUI(ViewDataBinding binding) {
        // The snapshot is taken before any listener is attached, so it always reflects the state
        // on entry rather than a partial edit.
        info = (OpenTransactionInfo) getArguments().getSerializable("info");

        oldData.put("headBankCode", info.headBankCode.get());
        oldData.put("headBankName", info.headBankName.get());
        oldData.put("bankName", info.bankName.get());
        oldData.put("branchBankCode", info.branchBankCode.get());
        oldData.put("bankProvinceRegionCode", info.bankProvinceRegionCode.get());
        oldData.put("bankProvince", info.bankProvince.get());
        oldData.put("bankCityRegionCode", info.bankCityRegionCode.get());
        oldData.put("bankCity", info.bankCity.get());
        oldData.put("accountName", info.accountName.get());
        oldData.put("bankAccountNumber", info.bankAccountNumber.get());

        // The confirmation is emptied on every entry, so OK fails until the user retypes the
        // account number and it matches.
        info.sureBankAccountNumber.set("");

        this.binding = (TradeFragmentBindAccountBankBinding) binding;
        this.binding.setInfo(info);
        this.binding.bank.setOnClickListener(this);
        this.binding.branchBank.setOnClickListener(this);
        this.binding.okBtn.setOnClickListener(this);
        this.binding.area.setOnClickListener(this);
        this.binding.bankAccountNumber1.setOnClickListener(this);
        this.binding.bankAccountNumber2.setOnClickListener(this);
        // Toolbar back discards this page's edits instead of keeping them.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetInfo();
            }
        });

        // 表单项弹窗显示
        fieldPopupWindow = new FieldPopupWindow(context, toolbar, OpenTransactionInfo.class);
        // 初始化及开户状态配置
        if (OpenTransactionViewModel.readOnly(info.divideActive.get(), info.customerType.get(), "headBankCode",
                info.ledgerNo.get(), info.auditStatus.get())) {
            // When the view model reports a field as read-only for the given divideActive,
            // customerType, ledgerNo and auditStatus, its row stops reacting to clicks and its
            // value text turns grey. The same check repeats below for branch, region and account
            // number. Every caller passes false.
            setLineViewDisable(this.binding.bank, false);
        }
        if (OpenTransactionViewModel.readOnly(info.divideActive.get(), info.customerType.get(), "branchBankCode",
                info.ledgerNo.get(), info.auditStatus.get())) {
            setLineViewDisable(this.binding.branchBank, false);
        }
        if (OpenTransactionViewModel.readOnly(info.divideActive.get(), info.customerType.get(), "bankProvinceRegionCode",
                info.ledgerNo.get(), info.auditStatus.get())) {
            setLineViewDisable(this.binding.area, false);
        }
        if (OpenTransactionViewModel.readOnly(info.divideActive.get(), info.customerType.get(), "bankAccountNumber",
                info.ledgerNo.get(), info.auditStatus.get())) {
            setLineViewDisable(this.binding.bankAccountNumber1, false);
        }
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.trade_fragment_bind_account_bank;
    }

    @Override
    public void onClick(View v) {
        // The checks are independent ifs on the clicked view; only one can match a given view.
        if (v.equals(binding.bank)) {
            BankChooseListFragment fragment = BankChooseListFragment.newInstance();
            fragment.setOnBankChooseListener(new BankListAdapter.OnBankClickListener() {
                @Override
                public void onClick(BankListSubject.BankInfo info) {
                    // A new head bank invalidates the old branch, so branch code and name are
                    // cleared. popBackStack then closes the picker and returns here.
                    BankAccountFragment.this.info.headBankCode.set(info.getBankCode());
                    BankAccountFragment.this.info.headBankName.set(info.getBankName());
                    BankAccountFragment.this.info.branchBankCode.set("");
                    BankAccountFragment.this.info.bankName.set("");
                    fm.popBackStack();
                }
            });
            FragmentMangerHelper.addFragment(fm, R.id.main, fragment,
                    "BankChooseListFragment",
                    "BankChooseListFragment");
        }
        if (v.equals(binding.branchBank)) {
            String bankCode = info.headBankCode.get();
            String bankProvinceRegionCode = info.bankProvinceRegionCode.get();
            String bankCityRegionCode = info.bankCityRegionCode.get();
            // The branch page queries by bank code plus both region codes, so all three must be
            // present first. Example: province chosen but city empty gives the region toast and
            // nothing opens.
            if (TextUtils.isEmpty(bankCode)) {
                Toast.makeText(context, "请选择开户银行", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(bankProvinceRegionCode) || TextUtils.isEmpty(bankCityRegionCode)) {
                Toast.makeText(context, "请选择所在地区", Toast.LENGTH_SHORT).show();
                return;
            }
            // The same arguments bundle is passed on, so the branch page reads its data from the
            // same "info" key.
            ChooseBranchFragment fragment = (ChooseBranchFragment) ChooseBranchFragment.newInstance(getArguments());
            FragmentMangerHelper.addFragment(fm, R.id.main, fragment, ChooseBranchFragment.class, BankAccountFragment.class);
        }
        if (v.equals(binding.bankAccountNumber1)) {
            // The accepted value replaces bankAccountNumber. A confirmation entered earlier is not
            // re-checked here, only when OK is pressed.
            ValidateField field = new ValidateField("银行账号", "bankAccountNumber", info.bankAccountNumber.get(), "请输入银行账号", 2, 20);
            fieldPopupWindow.call(field, new FieldPopupWindow.Callback() {
                @Override
                public void execute(String result) {
                    info.bankAccountNumber.set(result);
                }
            });
        }
        if (v.equals(binding.bankAccountNumber2)) {
            // Extra rule: the confirmation must be non-empty and equal to bankAccountNumber at the
            // moment of validation. For example, "6222" against "6223" fails with the mismatch
            // message.
            ValidateField field = new ValidateField("确认账号", "sureBankAccountNumber", info.sureBankAccountNumber.get(), "请输入确认账号", 2, 20,
                    new ValidateUtils.DefinedFieldRule(){
                        @Override
                        public boolean validate(String value) {
                            return !TextUtils.isEmpty(value) && value.equals(info.bankAccountNumber.get());
                        }

                        @Override
                        public String getMessage() {
                            return "银行账号不一致，请重新填写";
                        }
                    });
            fieldPopupWindow.call(field, new FieldPopupWindow.Callback() {
                @Override
                public void execute(String result) {
                    info.sureBankAccountNumber.set(result);
                }
            });
        }
        if (v.equals(binding.okBtn)) {
            // checkObject validates only these five fields of info. On failure its message is
            // toasted and the page stays open.
            String[] fields = {
                    "headBankCode",
                    "bankProvinceRegionCode",
                    "branchBankCode",
                    "bankAccountNumber",
                    "sureBankAccountNumber"
            };
            Result result = ValidateUtils.checkObject(info, fields);
            if (!result.isSuccess()) {
                Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }

            // On success the edits are kept, with no resetInfo call; the keyboard is hidden before
            // the page is popped.
            KeyboardUtils.hideSoftInput(context);
            fm.popBackStack();
        }
        if (v.equals(binding.area)) {
            // While the sheet's static province data is still null, regions are fetched through
            // the manager and handed to a new sheet. Otherwise the sheet is built without calling
            // the manager.
            if (AddressNewSheetDialog.mProvinceDatas == null) {
                manager.getBankRegion(context, new ServerResponseListener<ArrayList<AddressNewSheetDialog.AddressInfo>>() {
                    @Override
                    public void onSuccess(ArrayList<AddressNewSheetDialog.AddressInfo> subject) {
                        AddressNewSheetDialog addressNewSheetDialog = new AddressNewSheetDialog(context, subject);
                        addressNewSheetDialog.initProvinceDatas();
                        addressNewSheetDialog.builder()
                                .setTitle("请选择")
                                .showDistrict(false)
                                .setOnConfirmListener(new AddressNewSheetDialog.OnConfirmListener() {
                                    @Override
                                    public void onConfirm(String provinceName, String provinceRegionCode, String cityName, String cityRegionCode, String districtName, String districtRegionCode) {
                                        // Names and codes for province and city are written
                                        // together. The branch is cleared because it belongs to
                                        // the previous area. The district values are ignored since
                                        // the sheet hides the district column.
                                        info.bankProvince.set(provinceName);
                                        info.bankProvinceRegionCode.set(provinceRegionCode);
                                        info.bankCity.set(cityName);
                                        info.bankCityRegionCode.set(cityRegionCode);
                                        info.branchBankCode.set("");
                                        info.bankName.set("");
                                    }
                                })
                                .show();
                    }

                    // If fetching regions fails or errors, no dialog opens and a short message is
                    // shown instead (on an error the request has already shown it).
                    @Override
                    public void onFailed(String code, String message) {
                        Toast.makeText(context, TextUtils.isEmpty(message) ? "获取地区信息失败" : message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError() {
                    }
                });
            } else {
                AddressNewSheetDialog addressNewSheetDialog = new AddressNewSheetDialog(context);
                addressNewSheetDialog.builder()
                        .setTitle("请选择")
                        .showDistrict(false)
                        .setOnConfirmListener(new AddressNewSheetDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm(String provinceName, String provinceRegionCode, String cityName, String cityRegionCode, String districtName, String districtRegionCode) {
                                // Same handling as the fetched path: set province and city, clear
                                // the branch.
                                info.bankProvince.set(provinceName);
                                info.bankProvinceRegionCode.set(provinceRegionCode);
                                info.bankCity.set(cityName);
                                info.bankCityRegionCode.set(cityRegionCode);
                                info.branchBankCode.set("");
                                info.bankName.set("");
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * 字段是否允许输入框，这里仅修改不可点击及修改字段的颜色
     */
    private void setLineViewDisable( ViewGroup group, boolean enable) {
        // The group's child at index 1 must be a TextView, or the cast throws.
        group.setClickable(enable);
        TextView container = (TextView) group.getChildAt(1);
        container.setTextColor(Color.parseColor("#cccccc"));
    }

    @Override
    public void initTitle() {
        setLeftBackView(true);
        setMiddleView(true, "银行账户");
    }

    @Override
    public String getTrackerName() {
        return "银行账户页";
    }

    /**
     * 恢复进入页面时的银行信息并返回
     */
    private void resetInfo() {
        // Writes back the ten snapshotted fields, then leaves the page.
        info.headBankCode.set(oldData.get("headBankCode"));
        info.headBankName.set(oldData.get("headBankName"));
        info.branchBankCode.set(oldData.get("branchBankCode"));
        info.bankName.set(oldData.get("bankName"));
        info.accountName.set(oldData.get("accountName"));
        info.bankProvinceRegionCode.set(oldData.get("bankProvinceRegionCode"));
        info.bankProvince.set(oldData.get("bankProvince"));
        info.bankCityRegionCode.set(oldData.get("bankCityRegionCode"));
        info.bankCity.set(oldData.get("bankCity"));
        info.bankAccountNumber.set(oldData.get("bankAccountNumber"));
        fm.popBackStack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key restores the entry values. True is returned for every key code, not only
        // for back.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                resetInfo();
                break;
        }
        return true;
    }

    @Override
    public boolean isTracker() {
        return true;
    }
}
