/*
 * Collects the contact person and company name for the last step of publishing a purchase and
 * keeps them in the purchase model shared with the host activity. initData takes that model from
 * PurchasePubNewActivity. initUI prefills both fields from the logged-in user's personal info,
 * then attaches watchers that send every edit to the host through FillPurchaseContact. A switch
 * sets the model's inquiry mode to contact when checked and to quote when unchecked.
 */
package com.midarel.cloth.ui.purchase;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;

import com.midarel.lib.ui.base.BaseFragment;
import com.midarel.manager.login.LoginManager;
import com.midarel.model.login.PersonalInfo;
import com.midarel.model.purchase.NewPurchaseInfo;
import com.midarel.trade.R;

public class PurchasePub4Fragment extends BaseFragment {

    /**
     * Host activity, set in onAttach; both text watchers call it on every keystroke, so it must be
     * set before the user can type.
     */
    FillPurchaseContact callback;

    EditText contacter;
    EditText company;

    Switch messageShow;

    NewPurchaseInfo purchaseInfo;

    /**
     * Last known value of each field. Each watcher sends the field it watches together with the
     * cached value of the other, so the host always receives the full pair.
     */
    String contactName = "";
    String companyName = "";

    public interface FillPurchaseContact{
        void fillPuchaseContact(String name,String company);
    }

    @Override
    public void initData() {
        // The cast means this fragment only works inside PurchasePubNewActivity; it holds the same
        // model object that the host later submits.
        purchaseInfo = ((PurchasePubNewActivity)getActivity()).getPurchaseInfo();
    }

    @Override
    public void initUI() {
        contacter = (EditText)rootView.findViewById(R.id.contact_person);
        company = (EditText)rootView.findViewById(com.midarel.login.R.id.company_name);
        messageShow = (Switch)rootView.findViewById(com.midarel.cloth.hi.R.id.message_show);
        // The checked-change listener is only attached at the end of initUI, so the inquiry mode
        // matching this default state is written directly on the next line.
        messageShow.setChecked(true);
        purchaseInfo.setInquiryMode("contact");

        if (LoginManager.getInstance().isLogin()) {
            PersonalInfo info = LoginManager.getInstance().getPersonalInfo();
            if (info != null) {
                // Prefill runs before the watchers are added, so it does not reach the callback;
                // that is why the model and the cached names are updated by hand here.
                contacter.setText(info.getContacts());
                company.setText(info.getCompanyTitle());
                purchaseInfo.setContact(info.getContacts());
                purchaseInfo.setCompany(info.getCompanyTitle());
                contactName = info.getContacts();
                companyName = info.getCompanyTitle();
            }
        }

        purchaseInfoWatcher();

        switchWatcher();
    }

    @Override
    public int getFragmentLayout() {
        return com.midarel.cloth.hi.R.layout.fragment_purchase_pub_4;
    }

    @Override
    public String getTrackerName() {
        return "发采购4添加联系信息页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(null != activity){
            // A host that does not implement FillPurchaseContact makes this cast throw
            // ClassCastException.
            callback = (FillPurchaseContact) activity;
        }
    }

    private void purchaseInfoWatcher(){

        contacter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int begin, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int begin, int before, int count) {
                // If the company was prefilled and the user then types a name, both values are
                // sent, so the company in the model stays as it was.
                contactName = s.toString();
                callback.fillPuchaseContact(contactName,companyName);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        company.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                companyName = s.toString();
                callback.fillPuchaseContact(contactName,companyName);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void switchWatcher(){
        messageShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    purchaseInfo.setInquiryMode("contact");
                }else{
                    purchaseInfo.setInquiryMode("quote");
                }
            }
        });
    }

}
