/*
 * Drives one page of a purchase-publishing flow: the user picks one of three amount units and
 * types a quantity. initData fetches the NewPurchaseInfo shared by the host
 * PurchasePubNewActivity, and initUI, which dereferences it, wires the tick views, preselects the
 * first unit and installs the text and editor-action listeners. The chosen unit is written
 * straight into the shared info, while every quantity edit is pushed to the host through
 * FillPurchaseNum.
 */
package com.midarel.cloth.ui.purchase;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.midarel.cloth.hi.R;
import com.midarel.lib.ui.base.BaseFragment;
import com.midarel.model.purchase.NewPurchaseInfo;

public class PurchasePub2Fragment extends BaseFragment implements View.OnClickListener {



    /**
     * The three ticks act as a mutually exclusive unit picker; exactly one is selected after
     * initUI and after each tick click.
     */
    ImageView tickM;
    ImageView tickKg;
    ImageView tickYard;

    EditText numTv;


    /**
     * Owned by the host activity; writing the unit into it is enough for the host to see the
     * choice, with no explicit hand-off.
     */
    NewPurchaseInfo purchaseInfo;


    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_purchase_pub_2;
    }

    @Override
    public void initData() {
        // The cast requires the host to be PurchasePubNewActivity; any other host throws
        // ClassCastException here.
        purchaseInfo = ((PurchasePubNewActivity)getActivity()).getPurchaseInfo();
    }

    @Override
    public void initUI() {
        tickM = rootView.findViewById(R.id.tick_m);
        tickKg = rootView.findViewById(R.id.tick_kg);
        tickYard = rootView.findViewById(R.id.tick_yard);
        numTv = rootView.findViewById(R.id.purchase_num_et);

        tickM.setOnClickListener(this);
        tickKg.setOnClickListener(this);
        tickYard.setOnClickListener(this);

        // Preselecting the first tick and storing its unit means the info carries a unit even if
        // the user never taps a tick.
        tickM.setSelected(true);
        purchaseInfo.setAmountUnit("米");




        numTv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Next action, or the key-down of any key event (event is non-null), advances
                // through the activity's action button. Returning false leaves the default IME
                // handling in place.
                if ((actionId != EditorInfo.IME_ACTION_NEXT && event == null)
                        || (event != null && event.getAction() != KeyEvent.ACTION_DOWN)) {

                } else {
                    ((PurchasePubNewActivity)getActivity()).tvAction.performClick();
                }
                return false;
            }
        });


        purchaseNumWatcher();

    }




    /**
     * Set only when onAttach receives a non-null activity; the quantity watcher calls it without a
     * null check.
     */
    FillPurchaseNum callback;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity != null){
            // The host must implement FillPurchaseNum, otherwise this cast fails at attach time.
            callback = (FillPurchaseNum) activity;
        }
    }

    @Override
    public void onClick(View view) {
        // Each case selects its own tick, clears the other two and stores that tick's unit label,
        // so the stored unit always matches the highlighted tick.
        switch (view.getId()){
            case R.id.tick_m:
                tickM.setSelected(true);
                tickKg.setSelected(false);
                tickYard.setSelected(false);
                purchaseInfo.setAmountUnit("米");
                break;

            case R.id.tick_kg:
                tickM.setSelected(false);
                tickKg.setSelected(true);
                tickYard.setSelected(false);
                purchaseInfo.setAmountUnit("公斤");
                break;

            case R.id.tick_yard:
                tickM.setSelected(false);
                tickKg.setSelected(false);
                tickYard.setSelected(true);
                purchaseInfo.setAmountUnit("码");
                break;
        }
    }


    public interface FillPurchaseNum{
        void fillPurchaseNum(String num);
    }

    private void purchaseNumWatcher() {
        numTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Sends the whole current text, not the change: typing 1 then 2 delivers "1" and
                // then "12", and clearing the field delivers an empty string.
                callback.fillPurchaseNum(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public boolean isTracker() {
        return true;
    }

    @Override
    public String getTrackerName() {
        return "发采购2填写数量页";
    }
}
