/*
 * Binds a bank-branch search screen to a ChooseBranchFragment.Operator. The operator's keyword
 * field sets the text of the keyword view and of mboundView2, and decides whether the delete view
 * is shown. Its hiddenSearchLabel flag switches between showing searchLabel and showing label
 * together with mboundView3. Setters and observable-field callbacks OR bits into mDirtyFlags and
 * request a rebind; executeBindings then takes and clears those bits under the lock and updates
 * only the views whose bits are set. Text typed into keyword flows back through an inverse
 * listener into operator.keyword, which marks bit 0x4 and refreshes the dependent views.
 */
package com.midarel.order.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.midarel.model.trade.OpenTransactionInfo;
import com.midarel.order.BR;
import com.midarel.order.R;
import com.midarel.trade.ui.account.ChooseBranchFragment;

/**
 * 公共选择银行行号绑定变量类
 */
public class TradeFragmentBindAccountBankChooseBindingImpl extends TradeFragmentBindAccountBankChooseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views that have ids but no binding expressions get fixed slots 7 to 9 in the 10-entry
        // bindings array; the views with expressions are read from slots 0 to 6 in the constructor
        // below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hiddenSearchLabel, 7);
        sViewsWithIds.put(R.id.bank_label, 8);
        sViewsWithIds.put(R.id.list_view, 9);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;

    public TradeFragmentBindAccountBankChooseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated view tree once and returns the views indexed by slot, and
        // the private constructor unpacks that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private TradeFragmentBindAccountBankChooseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots (0 to 2) that updateRegistration and
        // onFieldChange use; the casts must follow the parent constructor's parameter order.
        super(bindingComponent, root, 3
                , (android.widget.TextView) bindings[8]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.TextView) bindings[7]
                , (android.widget.EditText) bindings[4]
                , (android.view.View) bindings[6]
                , (android.widget.ListView) bindings[9]
                , (android.widget.LinearLayout) bindings[1]
        );
        // The tags on bound views are only needed while mapBindings locates them, so they are
        // cleared before the root is tagged with this binding.
        this.delete.setTag(null);
        this.keyword.setTag(null);
        this.label.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.searchLabel.setTag(null);
        setRootTag(root);
        // Field initializers have already set mDirtyFlags to all ones by this point; invalidateAll
        // replaces that with 0x10 and queues the first full pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing is enough because 0x10 is inside every mask that
            // executeBindings tests (0x1d, 0x19, 0x1c and 0x10 itself), so all views and the text
            // watcher are redone.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for an id this layout does not declare, so a caller can tell the variable
        // was not taken.
        boolean variableSet = true;
        if (BR.info == variableId) {
            setInfo((OpenTransactionInfo) variable);
        } else if (BR.operator == variableId) {
            setOperator((ChooseBranchFragment.Operator) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setInfo(@Nullable OpenTransactionInfo Info) {
        // Only stores the reference: it sets no dirty bit, registers no observer and requests no
        // rebind, so replacing info by itself changes nothing on screen.
        this.mInfo = Info;
    }

    @Override
    public void setOperator(@Nullable ChooseBranchFragment.Operator Operator) {
        this.mOperator = Operator;
        synchronized (this) {
            // Bit 0x8 is in both the 0x19 and 0x1c masks, so a new operator makes the next pass
            // re-read and re-register both its hiddenSearchLabel and its keyword fields.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.operator);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for hiddenSearchLabel and 2 for
        // keyword. Returning true tells the base class that a bit was marked and a rebind is
        // needed.
        switch (localFieldId) {
            case 0:
                return onChangeOperatorHiddenSearchLabel((androidx.databinding.ObservableField<Boolean>) object, fieldId);
            case 1:
                return onChangeInfo((OpenTransactionInfo) object, fieldId);
            case 2:
                return onChangeOperatorKeyword((androidx.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeOperatorHiddenSearchLabel(androidx.databinding.ObservableField<Boolean> OperatorHiddenSearchLabel, int fieldId) {
        // Only whole-object notifications (BR._all, which ObservableField.set sends) mark the
        // flag; any other property id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInfo(OpenTransactionInfo Info, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeOperatorKeyword(androidx.databinding.ObservableField<String> OperatorKeyword, int fieldId) {
        // Bit 0x4 is picked up only by the 0x1c mask, so a keyword change refreshes the delete
        // visibility and both keyword texts but leaves the label visibility alone.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Write-back half of the two-way keyword binding: each text change copies the view's text into
     * operator.keyword, and nothing is written when operator or its keyword field is null. The
     * set() call notifies slot 2, so the next pass pushes the same text back;
     * TextViewBindingAdapter.setText leaves the view alone when the text already matches, which
     * stops typing from looping.
     */
    private InverseBindingListener keywordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of operator.keyword.get()
            String keywordOperatorKeyword = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(keyword);
            // operator
            ChooseBranchFragment.Operator operator = mOperator;
            // operator != null
            boolean operatorJavaLangObjectNull = false;
            // operator.keyword != null
            boolean operatorKeywordJavaLangObjectNull = false;

            operatorJavaLangObjectNull = (operator) != (null);
            if (operatorJavaLangObjectNull) {
                operatorKeywordJavaLangObjectNull = (operator.keyword) != (null);
                if (operatorKeywordJavaLangObjectNull) {
                    operator.keyword.set(((String) (keywordOperatorKeyword)));
                }
            }
        }
    };

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The pending bits are copied and zeroed under the lock, so a change that arrives while
        // views are being updated sets fresh bits and schedules another pass instead of being
        // lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String operatorKeywordGet = null;
        com.midarel.trade.ui.account.ChooseBranchFragment.Operator operator = mOperator;
        boolean operatorHiddenSearchLabelGetBooleanFalse1 = false;
        int mboundView2AndroidGoneOperatorHiddenSearchLabelBooleanFalse9OperatorViewVISIBLEViewGONE = 0;
        int deleteAndroidVisibilityStringOperatorKeywordGetNullVISIBLEGONE = 0;
        androidx.databinding.ObservableField<java.lang.String> operatorKeyword = null;
        int searchLabelAndroidGoneOperatorHiddenSearchLabelGetBooleanFalse82Integer8Integer0 = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> operatorHiddenSearchLabel = null;
        boolean operatorKeywordJavaLangStringLength0 = false;
        java.lang.Boolean operatorHiddenSearchLabelGetBooleanFalse = null;

        // 0x1d collects every bit that feeds a view expression (0x1, 0x4, 0x8, 0x10); bit 0x2 for
        // info is excluded because no view here reads info.
        if ((dirtyFlags & 0x1dL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {

                if (operator != null) {
                    // read operator.hiddenSearchLabel
                    operatorHiddenSearchLabel = operator.hiddenSearchLabel;
                }
                // With a null operator the slot is registered with null, which drops any listener
                // left on a previous operator's field.
                updateRegistration(0, operatorHiddenSearchLabel);

                // A null field and a field holding null both become false after safeUnbox below,
                // so searchLabel shows while label and mboundView3 are hidden.
                if ((operatorHiddenSearchLabel) != (null)) {
                    // read operator.hiddenSearchLabel.get()
                    operatorHiddenSearchLabelGetBooleanFalse = operatorHiddenSearchLabel.get();
                }

                // read safeUnbox(operator.hiddenSearchLabel.get())
                operatorHiddenSearchLabelGetBooleanFalse1 = androidx.databinding.ViewDataBinding.safeUnbox(operatorHiddenSearchLabelGetBooleanFalse);
                if ((dirtyFlags & 0x19L) != 0) {
                    if (operatorHiddenSearchLabelGetBooleanFalse1) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                    }
                }

                // read safeUnbox(operator.hiddenSearchLabel.get()) ? View.GONE : View.VISIBLE
                searchLabelAndroidGoneOperatorHiddenSearchLabelGetBooleanFalse82Integer8Integer0 = ((operatorHiddenSearchLabelGetBooleanFalse1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read safeUnbox(operator.hiddenSearchLabel.get()) ? View.VISIBLE : View.GONE
                mboundView2AndroidGoneOperatorHiddenSearchLabelBooleanFalse9OperatorViewVISIBLEViewGONE = ((operatorHiddenSearchLabelGetBooleanFalse1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                if (operator != null) {
                    // read operator.keyword
                    operatorKeyword = operator.keyword;
                }
                // Re-pointing slot 2 at the current keyword field is what routes later
                // keyword.set() calls to onChangeOperatorKeyword.
                updateRegistration(2, operatorKeyword);

                // TextUtils.isEmpty treats null and "" alike: either one hides delete, while any
                // text such as "a" shows it.
                if (operatorKeyword != null) {
                    // read operator.keyword.get()
                    operatorKeywordGet = operatorKeyword.get();
                }

                // read TextUtils.isEmpty(operator.keyword.get())
                operatorKeywordJavaLangStringLength0 = TextUtils.isEmpty(operatorKeywordGet);
                if ((dirtyFlags & 0x1cL) != 0) {
                    if (operatorKeywordJavaLangStringLength0) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }

                // read TextUtils.isEmpty(operator.keyword.get()) ? View.GONE : View.VISIBLE
                deleteAndroidVisibilityStringOperatorKeywordGetNullVISIBLEGONE = ((operatorKeywordJavaLangStringLength0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // batch finished

        if ((dirtyFlags & 0x1cL) != 0) {

            // If the operator or its keyword is null, operatorKeywordGet stays null and both text
            // views receive null text.
            this.delete.setVisibility(deleteAndroidVisibilityStringOperatorKeywordGetNullVISIBLEGONE);

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.keyword, operatorKeywordGet);

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, operatorKeywordGet);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The text watcher is attached only when bit 0x10 is set, which happens on
            // invalidateAll, including the call from the constructor; it is not attached on every
            // keyword change.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.keyword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, keywordandroidTextAttrChanged);
        }
        // Example: hiddenSearchLabel holding true gives label VISIBLE, mboundView3 VISIBLE and
        // searchLabel GONE; false or null gives the reverse.
        if ((dirtyFlags & 0x19L) != 0) {

            this.label.setVisibility(mboundView2AndroidGoneOperatorHiddenSearchLabelBooleanFalse9OperatorViewVISIBLEViewGONE);
            this.mboundView3.setVisibility(mboundView2AndroidGoneOperatorHiddenSearchLabelBooleanFalse9OperatorViewVISIBLEViewGONE);
            this.searchLabel.setVisibility(searchLabelAndroidGoneOperatorHiddenSearchLabelGetBooleanFalse82Integer8Integer0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): operator.hiddenSearchLabel
        flag 1 (0x2L): info
        flag 2 (0x4L): operator.keyword
        flag 3 (0x8L): operator
        flag 4 (0x10L): null
    flag mapping end*/
}
