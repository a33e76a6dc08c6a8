/*
 * Fetches the flower-style list through IServerInterface.downloadStyle and acts as its own
 * Retrofit callback. requestStyle starts the call. success stores the first entry's gid, globgid
 * and isautoscan in the LoginAccountBean singleton and then hands the whole result to the
 * listener, while a null result and any transport error go to onFailed. Each callback checks the
 * listener only when the reply arrives, so a listener set later gets nothing.
 */
package com.midarel.fitting3d.sync.flowerstyle;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.midarel.fitting3d.sync.AbsSync;
import com.midarel.fitting3d.sync.IServerInterface;
import com.midarel.fitting3d.sync.LoginAccountBean;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 花型列表服务端类
 */

public class FlowerStyleServer extends AbsSync implements Callback<FlowerResult> {
    private static final String TAG = "FlowerStyleServer";

    private Context mContext;
    protected IServerInterface mService;
    private OnFlowerStyleListener mlistener;

    public FlowerStyleServer(Context context) {
        mContext = context;
        mService = createRemoteImpl(IServerInterface.class);
    }

    /**
     * 请求花型列表
     */
    public void requestStyle(String value){
        // Only exceptions thrown while starting the call are caught here. They are printed, and
        // the listener is not told.
        try {
            mService.downloadStyle(value, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void success(FlowerResult flowserResult, Response response) {
        Log.e(TAG, "flowserResult  "+ JSON.toJSONString(flowserResult));
        if (flowserResult == null || flowserResult.getData() == null) {
            if (mlistener != null){
                mlistener.onFailed("获取花型列表失败");
            }
            return;
        }
        // An empty list is reported through onFailed.
        if (flowserResult.getData().size() > 0) {
            // The singleton is updated before onSuccess, so a listener can already read the new
            // values from LoginAccountBean.
            LoginAccountBean.getInstance().setFlowserId(flowserResult.getData().get(0).getGid());
            LoginAccountBean.getInstance().setGlobgid(flowserResult.getData().get(0).getGlobgid());
            LoginAccountBean.getInstance().setIsAutoScan(flowserResult.getData().get(0).getIsautoscan());
            if (mlistener != null){
                mlistener.onSuccess(flowserResult);
            }
        } else {
            if (mlistener != null){
                mlistener.onFailed("获取花型列表失败");
            }
        }

    }

    @Override
    public void failure(RetrofitError retrofitError) {
        Log.e(TAG, "retrofitError  "+ retrofitError.getMessage());
        if (mlistener != null){
            // The listener receives the RetrofitError message, which may be null.
            mlistener.onFailed(retrofitError.getMessage());
        }
    }

    public interface OnFlowerStyleListener{

        void onSuccess(FlowerResult formList);

        void onFailed(String msg);
    }

    public void setOnFlowerStyleListener(OnFlowerStyleListener listener){
        this.mlistener = listener;
    }


}
