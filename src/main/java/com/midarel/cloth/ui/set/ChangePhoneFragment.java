/*
 * Screen for rebinding the account's mobile number: the user requests an SMS code for a new
 * number, then submits password, number and code to the user service. Tapping the code button
 * starts sendSms and a countdown thread together. The thread posts one message per second tagged
 * with itself, and the handler on the main thread shows and decrements the shared count, ignoring
 * messages from any thread that is no longer countThread. Clearing countThread (on send failure or
 * destroy) stops the loop, and count returning to 60 marks the countdown idle. On a successful
 * bind the cached profile and the optional listener get the new number before the fragment pops
 * itself.
 */
package com.midarel.cloth.ui.set;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.midarel.lib.retrofit.fun.HttpResultFunc;
import com.midarel.lib.retrofit.observer.ApiException;
import com.midarel.lib.retrofit.observer.ProgressSubscriber;
import com.midarel.lib.ui.base.SimpleTitleFragment;
import com.midarel.lib.ui.common.OnMultiClickListener;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.ValidateUtils;
import com.midarel.lib.utils.ui.DialogLoaderHelper;
import com.midarel.manager.login.LoginManager;
import com.midarel.manager.login.RegisterManager;
import com.midarel.model.login.ValidCodeInfo;
import com.midarel.nim.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ChangePhoneFragment extends SimpleTitleFragment {
    private EditText passwordEt;
    private TextView second;
    private LinearLayout reGetLinear;
    private TextView getVerificationView;
    private EditText mobileView;
    private EditText codeView;
    private String mobile;
    private Button okBtn;
    /**
     * Seconds left in the countdown; 60 means idle, which is the only state in which the code
     * button starts a new send. The handler decrements it and resets it to 60 after it reaches 0.
     */
    private int count = 60;
    private Message msg;
    /**
     * The running countdown thread, or null when none. It is volatile so the worker loop sees the
     * main thread clearing it, and the handler compares each message's obj against it to drop
     * ticks from a replaced or cancelled thread.
     */
    private volatile Thread countThread;

    @Override
    public void initFragmentUI() {
        okBtn = (Button) rootView.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(this);
        passwordEt = rootView.findViewById(com.midarel.cloth.hi.R.id.old_psd_tv);
        reGetLinear = (LinearLayout) rootView.findViewById(com.midarel.cloth.hi.R.id.re_get);
        second = (TextView) rootView.findViewById(com.midarel.cloth.hi.R.id.second);
        getVerificationView = (TextView) rootView.findViewById(com.midarel.cloth.hi.R.id.get_verification_code);
        mobileView = (EditText) rootView.findViewById(com.midarel.cloth.hi.R.id.replace_phone_editText);
        codeView = (EditText) rootView.findViewById(com.midarel.cloth.hi.R.id.replace_identifyingcode_edt);
        getVerificationView.setOnClickListener(new OnMultiClickListener() {

            @Override
            public void onMultiClick(View v) {
                if (!ValidateUtils.validatePhoneNumber(mobileView.getText().toString())) {
                    Toast.makeText(getActivity(), "请输入正确的手机号~", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A count other than 60 means a countdown is running, so further taps are ignored
                // until it resets; the button itself is only hidden once the send succeeds.
                if (count == 60) {
                    // The request and the countdown start together, so the countdown already runs
                    // while the request is pending; the failure callbacks cancel it.
                    sendSms();
                    sedMsgTime();
                }
            }
        });
    }

    @Override
    public void initTitle() {
        setLeftBackView(true);
        setMiddleView(true, "更换手机号");
    }

    /**
     * Arguments are an empty Bundle; the fragment takes no parameters.
     */
    public static Fragment newInstance() {
        final ChangePhoneFragment fragment = new ChangePhoneFragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
    }

    @Override
    public int getFragmentLayout() {
        return com.midarel.cloth.hi.R.layout.fragment_change_phone;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case com.midarel.lib.R.id.back_btn:
                fm.popBackStack();
                break;
            // Checks run in order and stop at the first failure with a toast: password present,
            // number present, number format, code present, code format. Only when all pass is
            // bindMobile called.
            case R.id.ok_btn:
                if (passwordEt.getText().toString().isEmpty()) {
                    Toast.makeText(context, "请输入密码~", Toast.LENGTH_SHORT).show();
                } else {
                    if (mobileView.getText().toString().isEmpty()) {
                        Toast.makeText(context, "请输入手机号~", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!ValidateUtils.validatePhoneNumber(mobileView.getText().toString())) {
                            Toast.makeText(context, "请输入正确的手机号~", Toast.LENGTH_SHORT).show();
                        } else {
                            if (codeView.getText().toString().isEmpty()) {
                                Toast.makeText(context, "请输入验证码~", Toast.LENGTH_SHORT).show();
                            } else {
                                if (!CommonUtils.checkCaptcha(codeView.getText().toString())) {
                                    Toast.makeText(context, "验证码有误~", Toast.LENGTH_SHORT).show();
                                } else {
                                    // The request is subscribed on the io scheduler and its result
                                    // delivered on the main thread, passing through HttpResultFunc
                                    // before reaching the two listeners.
                                    LoginManager.getInstance().getUserService().bindMobile(passwordEt.getText().toString(), mobileView.getText().toString(), codeView.getText().toString(), "", "")
                                            .map(new HttpResultFunc<String>()).subscribeOn(Schedulers.io())
                                            .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new ProgressSubscriber<String>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                                                @Override
                                                public void onNext(String s) {
                                                    // The number is read again from the field when the
                                                    // response arrives and written into the locally
                                                    // cached profile.
                                                    LoginManager.getInstance().getPersonalInfo().setMobile(mobileView.getText().toString());
                                                    Toast.makeText(getActivity(), "绑定手机号更新成功~", Toast.LENGTH_SHORT).show();
                                                    if (listener != null) {
                                                        listener.onSelect(mobileView.getText().toString());
                                                    }
                                                    // The optional listener gets the new number before
                                                    // the fragment leaves the back stack.
                                                    fm.popBackStack();
                                                }
                                            }, new ProgressSubscriber.SubscriberOnErrorListener() {
                                                @Override
                                                public void onError(Throwable e) {
                                                    // Only ApiException errors produce feedback here:
                                                    // the server's message if it is not blank, otherwise
                                                    // a generic failure toast. Other throwables get no
                                                    // toast from this listener.
                                                    if (e instanceof ApiException) {
                                                        ApiException ex = (ApiException) e;
                                                        String message = ex.getResponse().getMessage();
                                                        if (CommonUtils.isNotBlank(message)) {
                                                            DialogLoaderHelper.showToast(context, ex.getResponse().getMessage());
                                                        } else {
                                                            Toast.makeText(getActivity(), "绑定手机号失败！", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                }
                                            }, context, true));
                                }
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取短信验证码
     */
    private void sendSms() {
        // If the field is missing, mobile keeps its previous value; either way the number is
        // checked with CommonUtils.checkPhoneNumber before any request.
        if (mobileView != null) {
            mobile = mobileView.getText().toString();
        }

        if (CommonUtils.checkPhoneNumber(mobile)) {
            RegisterManager.getInstance().sendMobileCode(context, mobile, 3, new ServerResponseListener<ValidCodeInfo>() {
                @Override
                public void onError() {
                    // Clearing the countdown thread stops its loop, and the message sent here
                    // shows the code button again and resets count to 60.
                    countThread = null;
                    count = 0;
                    handler.sendEmptyMessage(0);
                    mobileView.setFocusable(true);
                    mobileView.setFocusableInTouchMode(true);
                    mobileView.setEnabled(true);

                }

                @Override
                public void onSuccess(ValidCodeInfo validCodeInfo) {
                    // The number field is locked so it can't be edited while the code is pending,
                    // and the code button is swapped for the countdown area.
                    mobileView.setFocusable(false);
                    mobileView.setFocusableInTouchMode(false);
                    mobileView.setEnabled(false);
                    getVerificationView.setVisibility(View.GONE);
                    reGetLinear.setVisibility(View.VISIBLE);
                    DialogLoaderHelper.showToast(context, "验证码已发送，请注意查收~");
                }

                @Override
                public void onFailed(String code, String msg) {
                    // Same cancellation as onError; the toast then tells the server code
                    // account_exits (number already bound) apart from every other failure.
                    countThread = null;
                    count = 0;
                    handler.sendEmptyMessage(0);
                    mobileView.setFocusable(true);
                    mobileView.setFocusableInTouchMode(true);
                    mobileView.setEnabled(true);
                    if (code.equals("account_exits")) {
                        DialogLoaderHelper.showToast(context, "手机号已被绑定~");
                    } else {
                        DialogLoaderHelper.showToast(context, "验证码发送失败，请重新获取~");
                    }
                }
            });
        } else {
            Toast.makeText(context, "请输入正确的手机号~", Toast.LENGTH_SHORT).show();
            // The field is re-enabled so the user can correct the number.
            mobileView.setFocusable(true);
            mobileView.setFocusableInTouchMode(true);
            mobileView.setEnabled(true);
        }
    }

    /**
     * 按钮倒计时显示
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Drops ticks from a thread that onError, onFailed or onDestroy cancelled, or from an
            // earlier thread. The empty message sent on failure has a null obj, which matches the
            // cleared countThread and so reaches the reset branch.
            if (msg.obj != countThread) {
                return;
            }
            // Example: starting from 60 the first tick shows (60S) and leaves 59; after sixty
            // ticks count is 0 and the next message resets the views and count.
            if (count != 0) {
                second.setText("(" + count + "S)");
                count--;
            } else {
                getVerificationView.setVisibility(View.VISIBLE);
                reGetLinear.setVisibility(View.GONE);
                second.setText("(60S)");
                // Restoring 60 marks the countdown idle, which is what lets the code button start
                // a new one.
                count = 60;
                mobileView.setFocusable(true);
                mobileView.setFocusableInTouchMode(true);
                mobileView.setEnabled(true);
            }

        }
    };
    /**
     * 启动计时时间
     */
    private void sedMsgTime() {
        countThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Posts one tick per second. The handler decrements count, not this thread, so the
                // loop ends once the handler has brought count to 0 or the countdown is cancelled.
                while (count != 0 && countThread == Thread.currentThread()) {
                    // Each tick carries the posting thread as obj so the handler can recognise
                    // stale threads.
                    msg = handler.obtainMessage(0, Thread.currentThread());
                    handler.sendMessage(msg);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // Interruption is only logged; the loop condition alone decides when to
                        // stop.
                        e.printStackTrace();
                    }
                }
                // Once the handler has brought count to 0, one more message from this
                // still-current thread triggers the reset branch. When a failure callback ended
                // the loop, count is also 0, but this message is dropped because its obj no longer
                // matches countThread.
                if (count == 0) {
                    msg = handler.obtainMessage(0, Thread.currentThread());
                    handler.sendMessage(msg);
                }
            }
        });
        countThread.start();
    }

    @Override
    public void onDestroy() {
        // Clearing countThread ends the worker loop within about a second and makes the handler
        // ignore any of its ticks still queued.
        countThread = null;
        super.onDestroy();
    }

    @Override
    public String getTrackerName() {
        return "更改手机号页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }

    /**
     * Optional callback that receives the new number after a successful bind; set through
     * setOnItemSelectListener.
     */
    private OnItemPhoneSelectListener listener;

    public interface OnItemPhoneSelectListener {
        void onSelect(String mobile);
    }

    public void setOnItemSelectListener(OnItemPhoneSelectListener listener) {
        this.listener = listener;
    }
}
