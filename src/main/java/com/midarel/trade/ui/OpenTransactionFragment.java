/*
 * Shows, edits and submits the trading-account opening form for the logged-in account. initData
 * creates an empty info and reads the preset names from the arguments. bindUI wires the row clicks
 * and the submit validation, then asks OpenTransactionManager for the server record; that record
 * replaces info, may be merged with a locally saved draft, is bound to the layout, and decides
 * which rows are locked. Text rows are edited through a popup, while bank, address and certificate
 * rows open child screens that receive the same info, and an EventBus event from the certificate
 * screen updates the upload label. Leaving by the toolbar or the back key saves or clears the
 * per-account draft in shared preferences, and a successful submit clears it and posts
 * ReflushAccountEvent.
 */
package com.midarel.trade.ui;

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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.midarel.eventbus.events.order.ReflushAccountEvent;
import com.midarel.lib.ui.base.WebViewActivity;
import com.midarel.lib.ui.base.callback.OnKeyDownCallBack;
import com.midarel.lib.ui.base.databinding.SimpleTitleBindFragment;
import com.midarel.lib.ui.common.OnMultiClickListener;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.ui.widget.ActionSheetDialog;
import com.midarel.lib.ui.widget.field.FieldPopupWindow;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.util.validate.Result;
import com.midarel.lib.util.validate.ValidateField;
import com.midarel.lib.util.validate.ValidateUtils;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.lib.utils.KeyboardUtils;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.lib.utils.ui.SharedPrefsUtil;
import com.midarel.manager.login.LoginManager;
import com.midarel.manager.trade.OpenTransactionManager;
import com.midarel.model.trade.OpenTransactionInfo;
import com.midarel.order.R;
import com.midarel.order.databinding.FragmentOpenTransactionBinding;
import com.midarel.trade.ui.account.BankAccountFragment;
import com.midarel.trade.ui.account.MemberAddressFragment;
import com.midarel.trade.ui.viewmodel.OpenTransactionViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the click listener for every editable row and handles key presses through
 * OnKeyDownCallBack.
 */
public class OpenTransactionFragment extends SimpleTitleBindFragment implements View.OnClickListener, OnKeyDownCallBack {


    private FragmentOpenTransactionBinding binding;
    /**
     * Form model bound to the layout. It starts as an empty instance in initData and is replaced
     * wholesale in getTransaction's onSuccess, so listeners read this field at click time instead
     * of keeping an earlier reference.
     */
    private OpenTransactionInfo info;
    private OpenTransactionManager manager;
    /**
     * Popup anchored at the toolbar that edits one text field of OpenTransactionInfo at a time and
     * hands the new value back through a callback.
     */
    private FieldPopupWindow fieldPopupWindow;
    /**
     * Preset signed names for the person and enterprise types, read from the "initName" and
     * "initCompName" arguments. They are used when the record has a blank signedName and whenever
     * the customer type is switched.
     */
    private String initName, initCompName;
    /**
     * Shared-preference key whose value is a JSON object mapping each account id to that account's
     * serialized draft, for example {"a1":"{...}","a2":"{...}"}, so drafts of different logins on
     * one device do not overwrite each other.
     */
    private String DATA_CALL_BACK = "OPEN_TRANSACTION_DATA_CALL_BACK";


    /**
     * The bundle must not be null, because initTitle and initData dereference getArguments(). It
     * may carry "title", "initName" and "initCompName".
     */
    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new OpenTransactionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initTitle() {
        setLeftBackView(true);
        // Falls back to the default title text when the arguments carry no "title".
        setMiddleView(true, getArguments().getString("title", "开通交易"));
        // Uses the cancel icon only when a preset person name was passed, which requires initData
        // to have set initName before this runs.
        if (CommonUtils.isNotBlank(initName))
            toolbar.setNavigationIcon(R.drawable.trade_cancle_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving the draft first makes toolbar navigation behave like the back key in
                // onKeyDown.
                saveLastInfo();
                // An empty back stack means this fragment is the activity's root screen, so the
                // whole activity is finished instead of popping.
                if (fm.getBackStackEntryCount() == 0)
                    getActivity().finish();
                else
                    fm.popBackStack();
                KeyboardUtils.hideSoftInput(getActivity());
            }
        });

    }

    @Override
    public void bindUI(ViewDataBinding rootView) {
        // Registration is paired with the unregister in onDestroy and is what lets onEvent receive
        // certificate updates.
        EventBus.getDefault().register(this);
        binding = (FragmentOpenTransactionBinding) rootView;
        fieldPopupWindow = new FieldPopupWindow(context, toolbar, OpenTransactionInfo.class);

        binding.customerType.setOnClickListener(this);
        binding.personSignedName.setOnClickListener(this);
        binding.personIdCard.setOnClickListener(this);
        binding.enterpriseIdCard.setOnClickListener(this);
        binding.enterpriseBusinessLicence.setOnClickListener(this);
        binding.enterpriseLegalPerson.setOnClickListener(this);
        binding.enterpriseSignedName.setOnClickListener(this);
        binding.llMemberAddress.setOnClickListener(this);
        binding.llPersonalEmail.setOnClickListener(this);
        binding.certifications.setOnClickListener(this);
        binding.choiceBank.setOnClickListener(this);
        binding.agreement.setOnClickListener(this);

        // Submit handler: it picks the required fields for the current customer type, adds the
        // image and agreement rules, and only calls submit when every check passes.
        binding.okBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                UMTracker.sendEvent(context, "fund_account_submit");

                // Person accounts require four fields. Enterprise accounts require seven, adding
                // legal person, business licence and email.
                String[] fields;
                if (OpenTransactionInfo.CustomerType.PERSON.equals(info.customerType.get())) {
                    fields = new String[]{"signedName", "idCard", "branchBankCode", "memberProvinceRegionCode"};
                } else {
                    fields = new String[]{"signedName", "legalPerson", "idCard", "businessLicence", "branchBankCode", "email", "memberProvinceRegionCode"};
                }
                Result result = ValidateUtils.checkObject(info, fields, new ValidateUtils.DefinedRule() {
                    @Override
                    public boolean validate() {
                        if (OpenTransactionInfo.CustomerType.PERSON.equals(info.customerType.get())) {
                            // Uploads count as complete only when the stored image count equals
                            // the number of image keys for the type; for example, with three keys,
                            // two uploaded images fail this rule and the photo message is shown.
                            if (info.grImages.size() == OpenTransactionInfo.IMAGE_KEY_GR.length) {
                                return true;
                            } else
                                return false;
                        } else {
                            if (info.qyImages.size() == OpenTransactionInfo.IMAGE_KEY_QY.length) {
                                return true;
                            } else
                                return false;
                        }
                    }

                    @Override
                    public String getMessage() {
                        return "请上传对应证件照片";
                    }
                }, new ValidateUtils.DefinedRule() {
                    @Override
                    public boolean validate() {
                        // Passes only while the agreement checkbox is ticked.
                        return binding.read.isChecked();
                    }

                    @Override
                    public String getMessage() {
                        return "您未勾选网上交易服务协议！";
                    }
                });
                // On failure, the failing rule's message is shown as a toast and nothing is sent.
                if (!result.isSuccess()) {
                    Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    submit();
                }

            }
        });

        // Loads the saved record. Until the reply arrives, clicks work on the empty info from
        // initData.
        manager.getTransaction(context, new ServerResponseListener<OpenTransactionInfo>() {
            @Override
            public void onSuccess(OpenTransactionInfo data) {

                info = data;
                // Starts the confirmation field equal to the saved bank account number, so a
                // returning user does not have to type it again.
                if (info != null && CommonUtils.isNotBlank(info.bankAccountNumber.get())) {
                    info.sureBankAccountNumber.set(info.bankAccountNumber.get());
                }
                // A blank signed name is filled with the preset matching the record's customer
                // type.
                if (info != null && CommonUtils.isBlank(info.signedName.get())) {
                    if (OpenTransactionInfo.CustomerType.PERSON.equals(data.customerType.get()))
                        info.signedName.set(initName);
                    else
                        info.signedName.set(initCompName);
                }
                // A local draft is restored only when the record has no id. The draft is looked up
                // under the current account id and merged into info with parseObject, followed by
                // a prompt to keep filling in the form.
                if (TextUtils.isEmpty(info.id.get())) {
                    String value = SharedPrefsUtil.getValue(context, DATA_CALL_BACK, "");
                    if (!TextUtils.isEmpty(value)) {
                        JSONObject jso = JSON.parseObject(value);
                        String accountId = LoginManager.getInstance().getUser().getAccountId();
                        if (jso.containsKey(accountId)) {
                            JSONObject jsg = jso.getJSONObject(accountId);
                            info.parseObject(jsg);
                            Toast.makeText(context, "请继续完善信息", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                // Binding happens after the draft merge so the layout shows the restored values.
                binding.setInfo(info);
                String ledgerNo = info.ledgerNo.get();
                Boolean divideActive = info.divideActive.get();
                OpenTransactionInfo.AuditStatus auditStatus = info.auditStatus.get();
                // The tip is hidden only when both id and ledgerNo are non-empty; for example, a
                // record with an id but an empty ledgerNo still shows it.
                binding.tip.setVisibility(!TextUtils.isEmpty(info.id.get()) && !TextUtils.isEmpty(ledgerNo) ? View.GONE : View.VISIBLE);


                // The rejection reason is shown only for a record with AuditStatus.no that also
                // has a non-blank reason.
                if (OpenTransactionInfo.AuditStatus.no.equals(info.auditStatus.get()) && CommonUtils.isNotBlank(info.rejectReason.get())) {
                    binding.tvRejectReason.setVisibility(View.VISIBLE);
                    binding.tvRejectReason.setText("驳回理由：" + info.rejectReason.get());
                } else {
                    binding.tvRejectReason.setVisibility(View.GONE);
                }

                // The customer type row stays changeable only for new or first-rejected records,
                // per isNewOrFirstRejected on id and ledgerNo.
                if (!OpenTransactionViewModel.isNewOrFirstRejected(info.id.get(), ledgerNo)) {
                    binding.customerType.setClickable(false);
                    ((TextView) (binding.customerType.getChildAt(1))).setTextColor(Color.parseColor("#cccccc"));
                }
                // Person and enterprise rows are both evaluated whatever the current type, because
                // both sets exist in the layout. The shared email and address rows end up locked
                // if either type's rule marks them read-only, and nothing in this class unlocks a
                // row once it is locked.
                if (OpenTransactionViewModel.readOnly(divideActive, OpenTransactionInfo.CustomerType.PERSON, "branchBankCode", ledgerNo, auditStatus))
                    setLineViewDisable(binding.choiceBank, false);

                if (OpenTransactionViewModel.readOnly(divideActive, OpenTransactionInfo.CustomerType.PERSON, "signedName", ledgerNo, auditStatus)) {
                    setLineViewDisable(binding.personSignedName, false);
                }
                if (OpenTransactionViewModel.readOnly(divideActive, OpenTransactionInfo.CustomerType.PERSON, "idCard", ledgerNo, auditStatus))
                    setLineViewDisable(binding.personIdCard, false);

                if (OpenTransactionViewModel.readOnly(divideActive, OpenTransactionInfo.CustomerType.PERSON, "email", ledgerNo, auditStatus))
                    setLineViewDisable(binding.llPersonalEmail, false);

                if (OpenTransactionViewModel.readOnly(divideActive, OpenTransactionInfo.CustomerType.PERSON, "memberAddress", ledgerNo, auditStatus))
                    setLineViewDisable(binding.llMemberAddress, false);

                if (OpenTransactionViewModel.readOnly(divideActive, OpenTransactionInfo.CustomerType.ENTERPRISE, "idCard", ledgerNo, auditStatus))
                    setLineViewDisable(binding.enterpriseIdCard, false);

                if (OpenTransactionViewModel.readOnly(divideActive, OpenTransactionInfo.CustomerType.ENTERPRISE, "businessLicence", ledgerNo, auditStatus))
                    setLineViewDisable(binding.enterpriseBusinessLicence, false);

                if (OpenTransactionViewModel.readOnly(divideActive, OpenTransactionInfo.CustomerType.ENTERPRISE, "legalPerson", ledgerNo, auditStatus))
                    setLineViewDisable(binding.enterpriseLegalPerson, false);

                if (OpenTransactionViewModel.readOnly(divideActive, OpenTransactionInfo.CustomerType.ENTERPRISE, "signedName", ledgerNo, auditStatus))
                    setLineViewDisable(binding.enterpriseSignedName, false);

                if (OpenTransactionViewModel.readOnly(divideActive, OpenTransactionInfo.CustomerType.ENTERPRISE, "email", ledgerNo, auditStatus))
                    setLineViewDisable(binding.llPersonalEmail, false);

                if (OpenTransactionViewModel.readOnly(divideActive, OpenTransactionInfo.CustomerType.ENTERPRISE, "memberAddress", ledgerNo, auditStatus))
                    setLineViewDisable(binding.llMemberAddress, false);

                // The image rule, unlike the rows above, is evaluated only for the current
                // customer type.
                if (OpenTransactionViewModel.readOnly(divideActive, info.customerType.get(), "images", ledgerNo, auditStatus)) {
                    setLineViewDisable(binding.certifications, false);
                }


                // A null divideActive is treated as false, which keeps submit and the agreement
                // visible.
                if (divideActive != null && divideActive) {
                    binding.okBtn.setVisibility(View.GONE);
                    binding.llAgreement.setVisibility(View.GONE);
                }
                else {
                    binding.okBtn.setVisibility(View.VISIBLE);
                    binding.llAgreement.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailed(String code, String message) {
                // A failure message is toasted. onError does nothing, so the form keeps the empty
                // initial info.
                ToastUtil.showToast(message);

            }

            @Override
            public void onError() {

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_open_transaction;
    }

    @Override
    public void initData() {
        // Runs before bindUI, which needs manager for getTransaction, and gives click handlers a
        // non-null model before the server reply.
        info = new OpenTransactionInfo();
        manager = OpenTransactionManager.getInstance();
        initName = getArguments().getString("initName", "");
        initCompName = getArguments().getString("initCompName", "");
    }

    @Override
    public void onClick(View v) {
        // The checks are separate ifs rather than else-ifs, but each compares against a different
        // row, so one click matches one branch.
        if (v.equals(binding.customerType)) {
            new ActionSheetDialog(context)
                    .builder()
                    .addSheetItem("个人账户", ActionSheetDialog.SheetItemColor.GREY, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int position) {
                            // Switching type resets the signed name to that type's preset,
                            // discarding any typed name. It also recomputes the upload label,
                            // since each type keeps its own image set.
                            info.customerType.set(OpenTransactionInfo.CustomerType.PERSON);
                            info.signedName.set(initName);
                            ((TextView) binding.certifications.getChildAt(1)).setText(OpenTransactionViewModel.hasCertification(info) ? "已上传" : "");
                        }
                    })
                    .addSheetItem("企业账户", ActionSheetDialog.SheetItemColor.GREY, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int position) {
                            info.customerType.set(OpenTransactionInfo.CustomerType.ENTERPRISE);
                            info.signedName.set(initCompName);
                            ((TextView) binding.certifications.getChildAt(1)).setText(OpenTransactionViewModel.hasCertification(info) ? "已上传" : "");
                        }
                    }).show();
        }
        if (v.equals(binding.personSignedName)) {
            // The ValidateField carries the label, the model property name, the current value and
            // the hint; the popup writes the accepted value back through execute.
            final ValidateField vf = new ValidateField("姓名", "signedName", info.signedName.get(), "请输入姓名");
            fieldPopupWindow.call(vf, new FieldPopupWindow.Callback() {
                @Override
                public void execute(String newVal) {
                    info.signedName.set(newVal);
                }
            });
        }
        if (v.equals(binding.llPersonalEmail)) {
            final ValidateField vf = new ValidateField("邮箱", "email", info.email.get(), "请输入邮箱");
            fieldPopupWindow.call(vf, new FieldPopupWindow.Callback() {
                @Override
                public void execute(String newVal) {
                    info.email.set(newVal);
                }
            });
        }
        // The person and enterprise ID rows both edit the same idCard property, so a value entered
        // under one type carries over to the other.
        if (v.equals(binding.personIdCard)) {
            final ValidateField vf = new ValidateField("身份证", "idCard", info.idCard.get(), "请输入身份证");
            fieldPopupWindow.call(vf, new FieldPopupWindow.Callback() {
                @Override
                public void execute(String newVal) {
                    info.idCard.set(newVal);
                }
            });
        }
        if (v.equals(binding.enterpriseIdCard)) {
            final ValidateField vf = new ValidateField("法人身份证", "idCard", info.idCard.get(), "请输入法人身份证");
            fieldPopupWindow.call(vf, new FieldPopupWindow.Callback() {
                @Override
                public void execute(String newVal) {
                    info.idCard.set(newVal);
                }
            });
        }
        if (v.equals(binding.enterpriseBusinessLicence)) {
            final ValidateField vf = new ValidateField("营业执照号", "businessLicence", info.businessLicence.get(), "请输入营业执照号");
            fieldPopupWindow.call(vf, new FieldPopupWindow.Callback() {
                @Override
                public void execute(String newVal) {
                    info.businessLicence.set(newVal);
                }
            });
        }
        if (v.equals(binding.enterpriseLegalPerson)) {
            final ValidateField vf = new ValidateField("法人姓名", "legalPerson", info.legalPerson.get(), "请输入法人姓名");
            fieldPopupWindow.call(vf, new FieldPopupWindow.Callback() {
                @Override
                public void execute(String newVal) {
                    info.legalPerson.set(newVal);
                }
            });
        }
        // The enterprise name shares signedName with the person name row.
        if (v.equals(binding.enterpriseSignedName)) {
            final ValidateField vf = new ValidateField("企业名称", "signedName", info.signedName.get(), "请输入企业名称");
            fieldPopupWindow.call(vf, new FieldPopupWindow.Callback() {
                @Override
                public void execute(String newVal) {
                    info.signedName.set(newVal);
                }
            });
        }


        // The bank screen receives info in a Bundle and is added over the R.id.main container,
        // with this fragment registered as its origin.
        if (v.equals(binding.choiceBank)) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", info);
            BankAccountFragment fragment = (BankAccountFragment) BankAccountFragment.newInstance(bundle);
            FragmentMangerHelper.addFragment(fm, R.id.main, fragment, BankAccountFragment.class, OpenTransactionFragment.class);

        }

        if (v.equals(binding.llMemberAddress)) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", info);
            MemberAddressFragment fragment = (MemberAddressFragment) MemberAddressFragment.newInstance(bundle);
            FragmentMangerHelper.addFragment(fm, R.id.main, fragment, MemberAddressFragment.class, OpenTransactionFragment.class);
        }

        // For read-only images a toast is shown; the certificate screen opens in either case.
        if (v.equals(binding.certifications)) {
            String ledgerNo = info.ledgerNo.get();
            Boolean divideActive = info.divideActive.get();
            OpenTransactionInfo.AuditStatus auditStatus = info.auditStatus.get();
            if (OpenTransactionViewModel.readOnly(divideActive, info.customerType.get(), "images", ledgerNo, auditStatus)) {
                Toast.makeText(context, "不可更改", Toast.LENGTH_SHORT).show();
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", info);
            OpenTransactionCertificateFragment fragment = (OpenTransactionCertificateFragment) OpenTransactionCertificateFragment.newInstance(bundle);
            FragmentMangerHelper.addFragment(fm, R.id.main, fragment, OpenTransactionCertificateFragment.class, OpenTransactionFragment.class);
        }
        // Opens the agreement page from the app's assets in WebViewActivity, with tracking enabled
        // under its own page name.
        if (v.equals(binding.agreement)) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "网上交易服务协议");
            bundle.putString("url", "file:///android_asset/agreement.html");
            bundle.putString("trackerName", "网上交易服务协议页");
            bundle.putBoolean("isTracker", true);
            CommonUtils.jumpTo(context, WebViewActivity.class, bundle);
        }
    }

    public void submit() {
        // The account name sent to the server is always the signed name.
        info.accountName.set(info.signedName.get());
        // Disabled while the request is in flight; onFailed and onError re-enable it so the user
        // can retry.
        binding.okBtn.setClickable(false);
        manager.openTransaction(context, info, new ServerResponseListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // Only a true reply clears the draft, notifies account screens through
                // ReflushAccountEvent, and closes the form the same way the back key does.
                if (data) {
                    removeDataCallBack();
                    Toast.makeText(context, "保存成功!", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new ReflushAccountEvent());
                    if (fm.getBackStackEntryCount() == 0)
                        getActivity().finish();
                    else
                        fm.popBackStack();
                }

            }

            @Override
            public void onFailed(String code, String message) {
                binding.okBtn.setClickable(true);
                ToastUtil.showToast(message);
            }

            @Override
            public void onError() {
                binding.okBtn.setClickable(true);
            }
        });
    }

    /**
     * Removes only the current account's entry from the draft map and writes the rest back; it
     * does nothing when no map is stored.
     */
    private void removeDataCallBack() {
        String value = SharedPrefsUtil.getValue(context, DATA_CALL_BACK, "");
        if (!TextUtils.isEmpty(value)) {
            JSONObject jso = JSON.parseObject(value);
            jso.remove(LoginManager.getInstance().getUser().getAccountId());
            SharedPrefsUtil.putValue(context, DATA_CALL_BACK, jso.toJSONString());

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back saves the draft and pops this fragment, or finishes the activity when this
        // fragment is the root, as the toolbar does. true is returned for every key, including
        // non-back keys.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveLastInfo();
            if (fm.getBackStackEntryCount() == 0)
                getActivity().finish();
            else
                fm.popBackStack();
        }
        return true;
    }

    // Keeps unsubmitted input per account so it can be restored on the next visit.
    private void saveLastInfo() {
        // A draft is kept only for a record that has no id and has some input; otherwise, any
        // stored draft for this account is removed.
        if (TextUtils.isEmpty(info.id.get()) && info.isNotEmpty()) {
            JSONObject jsO = info.toFastJSON();
            String value = SharedPrefsUtil.getValue(context, DATA_CALL_BACK, "");
            JSONObject jsN = new JSONObject();
            if (!TextUtils.isEmpty(value)) {
                jsN = JSON.parseObject(value);
            }
            // The draft is stored as a JSON string value under the account id, and entries for
            // other accounts are kept.
            jsN.put(LoginManager.getInstance().getUser().getAccountId(), JSON.toJSONString(jsO));
            SharedPrefsUtil.putValue(context, DATA_CALL_BACK, jsN.toJSONString());
        } else {
            removeDataCallBack();
        }
    }

    /**
     * Child 1 of a row is its value text, which is greyed to show the lock. The colour is applied
     * whatever clickable is, and every call here passes false.
     */
    private void setLineViewDisable(ViewGroup lineView, boolean clickable) {
        lineView.setClickable(clickable);
        ((TextView) (lineView.getChildAt(1))).setTextColor(Color.parseColor("#cccccc"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(OpenTransactionEvent event) {
        // Only the FLUSH_OPEN_TRANSACTION_CERTIFICATES message updates the certification row's
        // label; any other message is ignored.
        if (event != null && event.getMsg().equals("FLUSH_OPEN_TRANSACTION_CERTIFICATES")) {
            ((TextView) (binding.certifications.getChildAt(1))).setText("已上传");
        }
    }

    @Override
    public String getTrackerName() {
        return "开通交易页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }



    /**
     * EventBus message carrying a command string. onEvent acts only on the certificate-refresh
     * message.
     */
    public static class OpenTransactionEvent {
        private String msg;

        public OpenTransactionEvent(String msg) {
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
