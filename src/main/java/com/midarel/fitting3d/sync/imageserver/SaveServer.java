/*
 * Registers an uploaded file with the server and records the returned ids. The constructor builds
 * a synchronous IServerInterface against the portal host with its own JSON converter. saveImage
 * then runs the blocking call on a new thread, copies the reply's flobgid and fabid into
 * LoginAccountBean and reports to the OnSaveListener. UploadServer creates one instance per
 * successful upload, passing the uploaded file name and its upload id.
 */
package com.midarel.fitting3d.sync.imageserver;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.midarel.fitting3d.sync.AbsSync;
import com.midarel.fitting3d.sync.IServerInterface;
import com.midarel.fitting3d.sync.LoginAccountBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

import retrofit.RestAdapter;
import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/**
 * 上传服务器端保存接口类
 */

public class SaveServer {
    private static final String TAG = "SaveServer";

    private Context mContext;
    protected IServerInterface mSave;
    private String name;
    private String uuid;
    private OnSaveListener mListener;
    /**
     * Written by the background thread of saveImage. It holds the latest reply, or null after a
     * failure.
     */
    private CommonResult commonResult;

    public SaveServer(Context context,String name,String uuid) {
        mContext = context;
        this.name = name;
        this.uuid = uuid;
        // The service is built by this class's own createRemoteImpl below against the portal
        // endpoint; this class does not extend AbsSync.
        mSave = createRemoteImpl(IServerInterface.class, AbsSync.portalHost());
    }

    /**
     * 保存数据到服务器中
     */
    public void saveImage(){
        // Listener callbacks run on this new thread, not the caller's, so UI work inside them must
        // be posted elsewhere.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // name is passed twice, with uuid between, plus a fixed code. A
                    // RuntimeException from the call, including the one thrown when mSave is null,
                    // becomes a null result and so leads to onFailed.
                    commonResult = mSave.saveImage(name, uuid, name, "2514");
                } catch (RuntimeException e) {
                    Log.e(TAG, "saveImage", e);
                    commonResult = null;
                }
                if (commonResult != null) {
                    Log.e(TAG, "commonResult  " + JSON.toJSONString(commonResult));
                    LoginAccountBean.getInstance().setGlobgid(commonResult.getFlobgid());
                    LoginAccountBean.getInstance().setFabid(commonResult.getFabid());
                    if (mListener != null) {
                        mListener.onSuccess(commonResult);
                    }
                }else {
                    if (mListener != null) {
                        mListener.onFailed("保存失败");
                    }
                }
            }
        }).start();
    }

    public void setOnSaveListener(OnSaveListener listener){
        this.mListener = listener;
    }

    public interface OnSaveListener{

        void onSuccess(CommonResult object);

        void onFailed(String msg);
    }

    protected <T> T createRemoteImpl(final Class<T> service, final String serverAddress) {
        // A null or empty address yields no service, which leaves mSave null.
        if (serverAddress == null || serverAddress.length() < 1)
            return null;

        RestAdapter.Builder b = new RestAdapter.Builder().setEndpoint(serverAddress);

        // The server answers with a single line of JSON
        b.setConverter(new Converter() {
            @Override
            public Object fromBody(TypedInput body, Type type) throws ConversionException {
                BufferedReader br = null;
                String s = null;
                try {
                    br = new BufferedReader(new InputStreamReader(body.in()));
                    s = br.readLine();
                    // Only the first line is read. An empty body or a line shorter than two
                    // characters converts to null, and saveImage reports that as a failure.
                    if (s != null && s.length() >= 2)
                        return (JSON.parseObject(s, type));
                    else
                        return null;
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            public TypedOutput toBody(Object object) {
                return null;
            }
        });

        // Full logging is enabled for every request and reply.
        return b.setLogLevel(RestAdapter.LogLevel.FULL).build().create(service);
    }
}
