/*
 * Shows one edit box for a single text value, configured through the argument bundle, and hands
 * the entered text back through OnCompleteListener. initData copies the bundle into fields, and
 * initFragmentUI applies them to the edit box and the length counter. initBaseTitle wires the
 * toolbar's cancel and complete buttons. On complete, checkPattern tests the text against the
 * length limits and the optional patterns. Only a passing value reaches the listener, after which
 * the fragment pops itself.
 */
package com.midarel.company.ui.open.info;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.midarel.company.R;
import com.midarel.lib.application.MyApplication;
import com.midarel.lib.ui.base.BaseTitleFragment;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * @desc 简单的输入框
 */


public class SimpleInfoFragment extends BaseTitleFragment implements View.OnClickListener {

    private TextView middleTv;
    private String middleStr;
    private String hintStr;
    private ArrayList<String> validStr;
    private OnCompleteListener listener;
    private EditText edtView;
    private TextView lengthTv;
    /**
     * Defaults to empty so that setText and setSelection(valueStr.length()) still work when no
     * bundle is given.
     */
    private String valueStr = "";
    /**
     * Zero means no length limit: no filter is installed, the counter is hidden and checkPattern
     * skips the upper bound.
     */
    private int maxLength;
    /**
     * With the default of 1 an empty value is rejected; a value of 0 lets an empty value pass.
     */
    private int minLength = 1;
    /**
     * 1 means a single-line box that also gets inputType; 0 leaves the line count unset.
     */
    private int maxLine = 1;
    private int inputType = InputType.TYPE_CLASS_TEXT;

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.middleStr = bundle.getString("middleStr");
            this.hintStr = bundle.getString("hintStr");
            this.validStr = bundle.getStringArrayList("validStr");
            // The "" default keeps valueStr non-null, which initFragmentUI relies on when it calls
            // length().
            this.valueStr = bundle.getString("valueStr", "");
            this.maxLength = bundle.getInt("maxLength", 0);
            this.minLength = bundle.getInt("minLength", 1);
            this.maxLine = bundle.getInt("maxLine", 1);
            this.inputType = bundle.getInt("inputType", InputType.TYPE_CLASS_TEXT);
        }
    }

    @Override
    public void initFragmentUI() {
        lengthTv = (TextView) rootView.findViewById(R.id.length_tv);
        edtView = (EditText) rootView.findViewById(R.id.edt);
        edtView.setHint(hintStr);
        edtView.setText(valueStr);
        // The input type is applied only to single-line boxes, so a multi-line box keeps the input
        // type from the layout.
        if (maxLine == 1) {
            edtView.setInputType(inputType);
        }
        if (maxLine != 0) {
            edtView.setMaxLines(maxLine);
        }
        // Places the cursor after the prefilled text.
        edtView.setSelection(valueStr.length());
        // 及时获得焦点
        MyApplication.runUiDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(context, edtView);
            }
        }, 200);

        // LengthFilter stops typing past maxLength. The counter starts from the prefilled text, so
        // "abc" with maxLength 20 shows (3/20).
        if (maxLength != 0) {
            edtView.setFilters(
                    new InputFilter[]{
                            new InputFilter.LengthFilter(maxLength)
                    }
            );
            lengthTv.setText("(" + valueStr.length() + "/" + maxLength + ")");
        } else {
            lengthTv.setVisibility(View.GONE);
        }
        edtView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, even when the counter is hidden because maxLength is 0.
                lengthTv.setText("(" + s.toString().length() + "/" + maxLength + ")");
            }
        });
    }

    @Override
    public void initBaseTitle(Toolbar mToolbar) {
        mToolbar.findViewById(R.id.cancel_tv).setOnClickListener(this);
        mToolbar.findViewById(R.id.complete_tv).setOnClickListener(this);
        middleTv = (TextView) mToolbar.findViewById(R.id.title_middle);
        middleTv.setText(middleStr);
        mToolbar.setBackgroundColor(MyApplication.app().getThemeColor());
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.comp_fragment_open_simple_info;
    }

    public static Fragment newInstance(Bundle bundle) {
        SimpleInfoFragment fragment = new SimpleInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cancel_tv) {
            KeyboardUtils.hideSoftInput(context, edtView);
            // Cancel closes the fragment without calling the listener.
            fm.popBackStack();

        } else if (id == R.id.complete_tv) {
            String infoStr = edtView.getText().toString();
            // The listener must be set through setOnItemSelectListener before complete is tapped,
            // because it is called here without a null check.
            if (checkPattern(infoStr)) {
                KeyboardUtils.hideSoftInput(context, edtView);
                listener.onResponse(infoStr);
                fm.popBackStack();
            }

        }
    }

    @Override
    public String getTrackerName() {
        // The tracker name is the title text plus a fixed suffix.
        return middleStr + "页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes menu items added elsewhere before the superclass handles the menu.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    public void setOnItemSelectListener(OnCompleteListener l) {
        this.listener = l;
    }

    public interface OnCompleteListener {
        void onResponse(String strValue);
    }

    /**
     * Checks run in this order: empty, below minLength, above maxLength, then pattern match. Each
     * failing check shows a toast that names middleStr and returns false. For example, with
     * minLength 0, empty text passes every check and returns true without testing any pattern.
     */
    private boolean checkPattern(String checkStr) {
        boolean result = false;
        if (checkStr == null) return result;
        if (minLength > 0 && checkStr.isEmpty()) {
            Toast.makeText(context, middleStr + "不能为空~", Toast.LENGTH_SHORT)
                    .show();
            return false;
        }
        if (checkStr.length() < minLength) {
            Toast.makeText(context, middleStr + "小于最小长度~", Toast.LENGTH_SHORT)
                    .show();
            return false;
        }
        if (maxLength != 0 && checkStr.length() > maxLength) {
            Toast.makeText(context, middleStr + "大于最大长度~", Toast.LENGTH_SHORT)
                    .show();
            return false;
        }
        // Patterns are applied only to non-empty text, and a null pattern list accepts any text.
        if (!checkStr.isEmpty()) {
            if (validStr != null) {
                // 任一规则匹配即通过
                Iterator<String> iter = validStr.iterator();
                while (iter.hasNext()) {
                    String str = iter.next();
                    // After the first match, short-circuiting skips CommonUtils.checkPattern for
                    // the remaining patterns. With patterns [A, B] where only B matches, result
                    // becomes true at B.
                    if (result || CommonUtils.checkPattern(str, checkStr)) {
                        result = true;
                    }
                }
                if (!result) {
                    Toast.makeText(context, middleStr + "格式不正确~", Toast.LENGTH_SHORT)
                            .show();
                }
            } else {
                result = true;
            }
        } else {
            result = true;
        }
        return result;
    }
}
