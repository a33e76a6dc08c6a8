/*
 * Feedback form. initData reads the "entrance" and "companyId" extras, keeping "feedback" and an
 * empty id when they are absent. A submit click trims the text, rejects blank input with a toast,
 * and sends the content, entrance and companyId through OpinionManager. The screen thanks the user
 * and closes only when the listener reports true.
 */
package com.midarel.cloth.ui.my;

import android.view.View;
import android.widget.EditText;

import com.midarel.cloth.hi.R;
import com.midarel.cloth.manager.OpinionManager;
import com.midarel.lib.ui.base.SimpleTitleActivity;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.ToastUtil;

/**
 * Description: 意见反馈（entrance: feedback 个人中心，check 黄页公司纠错，带 companyId）
 */
public class OpinionActivity extends SimpleTitleActivity {

    private String entrance = "feedback";
    private String companyId = "";
    private EditText contentEt;

    @Override
    public void initData() {
        if (getIntent().getExtras() != null) {
            // Bundle.getString with a default returns the field's initial value when the key is
            // missing, so a partial set of extras keeps the other default.
            entrance = getIntent().getExtras().getString("entrance", entrance);
            companyId = getIntent().getExtras().getString("companyId", companyId);
        }
    }

    @Override
    public void initTitle() {
        setLeftBackView(true);
        setMiddleView(true, "意见反馈");
    }

    @Override
    public void initUI() {
        contentEt = (EditText) findViewById(R.id.et_content);
        // The activity itself is the listener, and onClick filters for this id.
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // super runs first so the base class still sees every click. Only the submit view goes on
        // to the send logic.
        super.onClick(v);
        if (v.getId() != R.id.tv_submit) {
            return;
        }
        // Trimming makes input of only spaces count as blank.
        String content = contentEt.getText().toString().trim();
        if (CommonUtils.isBlank(content)) {
            ToastUtil.showToast(context, "请输入反馈内容");
            return;
        }
        OpinionManager.getInstance().goOpinion(context, content, entrance, companyId, new DataResponseListener<Boolean>() {
            @Override
            public void response(Boolean ok) {
                // On false nothing happens here: the screen stays open with the text kept, so the
                // user can retry.
                if (ok) {
                    ToastUtil.showToast(context, "感谢您的反馈");
                    finish();
                }
            }
        });
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_opinion;
    }

    @Override
    public String getTrackerName() {
        return "意见反馈页";
    }
}
