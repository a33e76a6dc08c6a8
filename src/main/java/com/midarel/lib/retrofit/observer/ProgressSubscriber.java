/*
 * RxJava observer that shows a loading dialog while a request runs and routes the outcome to
 * caller-supplied listeners. onSubscribe keeps the Disposable, wires the dialog's cancel to
 * disposing it, and posts a show message. onComplete and onError post a dismiss message and then
 * drop the handler reference, so later dismisses do nothing. Dialog work goes through a Handler,
 * so it runs on the Looper of the thread that built the subscriber. Errors reach the optional
 * error listener unfiltered. The failed listener gets either the server's business code and
 * message or, after a toast, a bare network-error call.
 */
package com.midarel.lib.retrofit.observer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSONException;
import com.midarel.lib.R;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.route.arouter.ARouterHelper;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.HttpException;

public class ProgressSubscriber<T> extends BaseObserver<T> {
    private SubscriberOnNextListener mSubscriberOnNextListener;
    private SubscriberOnErrorListener mSubscriberOnErrorListener;
    private SubscriberOnFailedListener mSubscriberOnFailedListener;
    /**
     * Set in onSubscribe and used by onCancelProgress to stop the request.
     */
    private Disposable disposable;
    private Context context;
    /**
     * Posts the show and dismiss messages; it is nulled after the first dismiss, which also blocks
     * any later show.
     */
    private ProgressDialogHandler mProgressDialogHandler;
    /**
     * When false the dialog is never shown, though a dismiss message is still posted on completion
     * or error.
     */
    private boolean isShow = true;

    /**
     * The constructors differ only in which optional listener they set and whether the dialog
     * shows; with no failed listener, errors produce no toast.
     */
    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.context = context;
        // The Handler is created here, so the constructing thread needs a Looper, and the dialog
        // is later built on that thread.
        mProgressDialogHandler = new ProgressDialogHandler(context);
    }

    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context, boolean isShow) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.context = context;
        mProgressDialogHandler = new ProgressDialogHandler(context);
        this.isShow = isShow;
    }

    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, SubscriberOnErrorListener mSubscriberOnErrorListener, Context context) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.mSubscriberOnErrorListener = mSubscriberOnErrorListener;
        this.context = context;
        mProgressDialogHandler = new ProgressDialogHandler(context);
    }

    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, SubscriberOnErrorListener mSubscriberOnErrorListener, Context context, boolean isShow) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.mSubscriberOnErrorListener = mSubscriberOnErrorListener;
        this.context = context;
        mProgressDialogHandler = new ProgressDialogHandler(context);
        this.isShow = isShow;
    }


    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, SubscriberOnFailedListener mSubscriberOnFailedListener, Context context) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.mSubscriberOnFailedListener = mSubscriberOnFailedListener;
        this.context = context;
        mProgressDialogHandler = new ProgressDialogHandler(context);
    }

    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, SubscriberOnFailedListener mSubscriberOnFailedListener, Context context, boolean isShow) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.mSubscriberOnFailedListener = mSubscriberOnFailedListener;
        this.context = context;
        mProgressDialogHandler = new ProgressDialogHandler(context);
        this.isShow = isShow;
    }

    private void showProgressDialog() {
        if (mProgressDialogHandler != null && isShow) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
        }
    }

    private void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
            // Dropping the handler makes a repeated dismiss post nothing more and makes any later
            // showProgressDialog a no-op.
            mProgressDialogHandler = null;
        }
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        this.disposable = d;
        if (mProgressDialogHandler != null) {
            // The listener must be in place before the show message is handled, because
            // initProgressDialog copies it into the dialog as it builds it; cancelling the dialog
            // then disposes the request.
            mProgressDialogHandler.cancelListener = new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    onCancelProgress();
                }
            };
        }
        showProgressDialog();
    }

    @Override
    public void onNext(T t) {
        // Delivers each item as it arrives; the dialog stays up until onComplete or onError.
        mSubscriberOnNextListener.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        // The dismiss is posted first, so the dialog closes even if a listener below throws.
        dismissProgressDialog();
        // The error listener sees every throwable, in addition to any handling by the failed
        // listener below.
        if(mSubscriberOnErrorListener != null){
            mSubscriberOnErrorListener.onError(e);
        }
        if (mSubscriberOnFailedListener != null) {
            if (e instanceof ApiException) {
                ApiException exception = (ApiException) e;
                // The response's code field, not the business code, decides the login redirect:
                // "0X503" opens the login route, and onFailed still runs afterwards.
                if ("0X503".equals(exception.getResponse().getCode())) {
                    ARouterHelper.build("/activity_login/login").navigation();
                }
                // onFailed receives getbCode, the same business code that HttpResultFunc compared
                // with "success".
                mSubscriberOnFailedListener.onFailed(((ApiException) e).getResponse().getbCode(), ((ApiException) e).getResponse().getMessage());
            } else {
                // Any throwable that is not an ApiException, such as a transport or parsing
                // failure, is shown as a toast and then reported through the argument-less
                // onError.
                String message = handleNetException(e);
                ToastUtil.showToast(context, message);
                mSubscriberOnFailedListener.onError();
            }
        }
    }

    @Override
    public void onComplete() {
        // The dismiss happens only on completion, not per item, so a stream with several items
        // keeps the dialog up.
        dismissProgressDialog();
    }

    /**
     * 取消ProgressDialog的时候，取消对observable的订阅，同时也取消了http请求
     */
    public void onCancelProgress() {
        // Checking isDisposed first skips disposing when the stream has already ended or been
        // cancelled.
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Receives each emitted item; the type argument is unchecked because the field holds the raw
     * type.
     */
    public interface SubscriberOnNextListener<T> {
        void onNext(T t);
    }

    public interface SubscriberOnErrorListener<T> {
        void onError(Throwable e);
    }

    /**
     * onFailed is for server-reported failures with their code and message; onError follows the
     * toast for network and other exceptions.
     */
    public interface SubscriberOnFailedListener {
        void onFailed(String code, String msg);

        void onError();
    }



    /**
     * Owns the dialog; show and dismiss requests arrive as messages and run on the thread of this
     * Handler's Looper.
     */
    public static class ProgressDialogHandler extends Handler {
        public static final int SHOW_PROGRESS_DIALOG = 1;
        public static final int DISMISS_PROGRESS_DIALOG = 2;
        /**
         * Current dialog: null before the first show and after a dismiss.
         */
        private Dialog pd;
        /**
         * Written by the outer onSubscribe and attached to the dialog when it is built.
         */
        private DialogInterface.OnCancelListener cancelListener;

        /**
         * Held weakly so a pending message does not keep the context alive; if the context has
         * been cleared, no dialog is built.
         */
        private final WeakReference<Context> mContextReference;

        public ProgressDialogHandler(Context context) {
            mContextReference = new WeakReference<Context>(context);
        }

        private void initProgressDialog() {
            DialogInterface.OnKeyListener backListener = new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only Home and Search are consumed; Back is not, so it cancels the dialog and
                    // thereby disposes the request.
                    if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_SEARCH)
                        return true;
                    else
                        return false;
                }
            };

            if (mContextReference.get() == null) {
                return;
            }

            pd = new AlertDialog.Builder(mContextReference.get(), AlertDialog.THEME_HOLO_LIGHT).create();
            pd.setOnKeyListener(backListener);
            // Touches outside the dialog are ignored, so Back is the only user way to cancel.
            pd.setCanceledOnTouchOutside(false);
            pd.setOnCancelListener(cancelListener);

            // show comes before setContentView because AlertDialog installs its own layout when
            // first shown; the loading layout set afterwards replaces it.
            if (!pd.isShowing()) {
                pd.show();
            }
            pd.setContentView(R.layout.loading_process_dialog_anim);
        }

        private void dismissProgressDialog() {
            // The guard makes a dismiss without a prior show, as when isShow is false, a no-op.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
                pd = null;
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Message codes other than the two constants are ignored.
            switch (msg.what) {
                case SHOW_PROGRESS_DIALOG:
                    initProgressDialog();
                    break;
                case DISMISS_PROGRESS_DIALOG:
                    dismissProgressDialog();
                    break;
            }
        }
    }

        /**
         * 处理系统型异常(网络连接，IO操作等)
         */
    private String handleNetException(Throwable error) {
        // Branch order matters: UnknownHostException, SocketTimeoutException, ConnectException and
        // SSLHandshakeException are all IOExceptions, so each must be tested before the generic
        // IOException branch.
        String errorMsg;
        if (error instanceof HttpException) {
            HttpException httpException = (HttpException) error;
            // Example: an HTTP 404 response yields "服务端404".
            errorMsg = "服务端" + httpException.code();
        } else if (error instanceof UnknownHostException) {
            errorMsg = "网络连接失败";
        } else if (error instanceof SocketTimeoutException) {
            errorMsg = "网络请求超时";
        } else if (error instanceof JSONException) {
            errorMsg = "解析错误";
        } else if (error instanceof ConnectException) {
            errorMsg = "连接失败";
        } else if (error instanceof javax.net.ssl.SSLHandshakeException) {
            errorMsg = "证书验证失败";
        } else if (error instanceof IOException) {
            errorMsg = "网络错误";
        } else {
            // Any other throwable gets the generic unknown-error text.
            errorMsg = "未知错误";
        }
        return errorMsg;
    }

    /**
     * 401	Unauthorized	服务器验证未通过
     * 403	Forbidden	禁止访问
     * 404	Not Found	无法找到指定位置的资源
     * 408	Request Timeout	请求超时,客户端服务器请求时长超过服务器能等待的最大时间
     * 504	GATEWAY_TIMEOUT	网关超时,服务器作为网关或代理,但是没有及时从上游服务器收到请求
     * 500	INTERNAL_SERVER_ERROR	没收到满足客户端请求的数据
     * 502	bad gateway	无效的请求
     * 503	service unavailable	服务器超负荷
     */
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int GATEWAY_TIMEOUT = 504;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;

}
