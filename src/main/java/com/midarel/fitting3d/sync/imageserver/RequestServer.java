/*
 * Loads the model list asynchronously through IServerInterface.queryData and forwards the outcome
 * to one OnRequestListener. getModels issues the request with an anonymous Retrofit callback. A
 * non-null FormList is passed on unchecked, a null one raises a toast and onFailed, and a
 * transport error forwards its message. Nothing is stored, so each call delivers a fresh result.
 */
package com.midarel.fitting3d.sync.imageserver;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.midarel.fitting3d.sync.AbsSync;
import com.midarel.fitting3d.sync.IServerInterface;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 服务端模特列表服务端类
 */

public class RequestServer extends AbsSync {
    private static final String TAG = "RequestServer";

    private Context mContext;
    protected IServerInterface mService;
    private OnRequestListener mlistener;

    public RequestServer(Context context) {
        mContext = context;
        mService = createRemoteImpl(IServerInterface.class);
    }

    /**
     * 请求模特列表
     */
    public void getModels(){
        // The query name getAndroidmodel is sent with a null second argument. Unlike the
        // flower-style request, no exception thrown while starting this call is caught.
        mService.queryData("getAndroidmodel", null, new Callback<FormList>() {
            @Override
            public void success(FormList formList, Response response) {
                Log.e(TAG, "formData  "+ JSON.toJSONString(formList));
                // A null list shows a toast and is reported to the listener through onFailed.
                if (formList == null) {
                    Toast.makeText(mContext, "getAndroidmodel is null", Toast.LENGTH_SHORT).show();
                    if (mlistener != null){
                        mlistener.onFailed("getAndroidmodel is null");
                    }
                    return;
                }
                // An empty or null data list still counts as success here, so callers must check
                // getData themselves.
                if (mlistener != null){
                    mlistener.onSuccess(formList);
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                Log.e(TAG, "on failure "+ retrofitError.getMessage());
                if (mlistener != null){
                    mlistener.onFailed(retrofitError.getMessage());
                }
            }

        });
    }

    public interface OnRequestListener{

        void onSuccess(FormList formList);

        void onFailed(String msg);
    }

    public void setOnRequestListener(OnRequestListener listener){
        this.mlistener = listener;
    }


}
