/*
 * Asks the server for the part proportions of one model by moldId and passes the PartClothesResult
 * to a listener. requestPart queues the call with this object as the callback. Success or failure
 * then reports through the listener set by setOnPartListener, and each callback checks that
 * listener for null, so without one the outcome is dropped.
 */
package com.midarel.fitting3d.sync.partclotheserver;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.midarel.fitting3d.sync.AbsSync;
import com.midarel.fitting3d.sync.IServerInterface;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 模型部位  获取挂念的信息
 */
public class PartServer extends AbsSync implements Callback<PartClothesResult> {

    private static final String TAG = "PartServer";

    protected IServerInterface mService;
    private Context mContext;
    private OnPartListener mlistener;

    public PartServer(Context context) {
        super();
        this.mContext = context;
        mService = createRemoteImpl(IServerInterface.class);
    }


    /**
     * 获取正侧面模特的 部位比例
     *
     * @param moldId
     */
    public void requestPart(String moldId) {

        try {
            // An exception here is only printed, so the listener gets neither onSuccess nor
            // onFailed.
            mService.getModel(moldId, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void success(PartClothesResult partClothesResult, Response response) {

        Log.e(TAG, "partClothesResult  " + JSON.toJSONString(partClothesResult));

        // A null body is reported as a failure with a fixed message rather than handed to
        // onSuccess.
        if (partClothesResult == null) {
             if (mlistener != null) {
                mlistener.onFailed("获取模特部位失败");
            }
            return;
        }

        if (mlistener != null) {
            mlistener.onSuccess(partClothesResult);
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        Log.e(TAG, "retrofitError  " + retrofitError.getMessage());

        if (mlistener != null) {
            // The listener receives the RetrofitError message unchanged.
            mlistener.onFailed(retrofitError.getMessage());
        }
    }


    public interface OnPartListener {
        void onSuccess(PartClothesResult partClothesResult);

        void onFailed(String errorMsg);
    }

    public void setOnPartListener(OnPartListener listener) {
        mlistener = listener;
    }
}
