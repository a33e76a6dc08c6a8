/*
 * Uploads an image to the portal's FileUpload endpoint and then chains a SaveServer to register
 * it. Each instance makes one random upload id and uses it three ways: in the endpoint's query
 * string, as the multipart id part, and as the id given to SaveServer. uploadData works on a new
 * thread. It prepares the temp file, uploads it synchronously and, when the reply names the file,
 * runs SaveServer and passes the returned fabid to the OnUploadListener.
 */
package com.midarel.fitting3d.sync.imageserver;

import android.content.Context;
import android.util.Log;

import com.midarel.fitting3d.sync.AbsSync;
import com.midarel.fitting3d.sync.IServerInterface;
import com.midarel.fitting3d.utils.ImageUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.UUID;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;
import retrofit.mime.TypedString;

/**
 * 处理上传的服务端类
 */

public class UploadServer {
    private static final String TAG = "UploadServer";

    private Context mContext;
    protected IServerInterface mService;
    private String mResult;
    private String uuid;
    private OnUploadListener mListener;

    public UploadServer(Context context) {
        mContext = context;
        // A random UUID with its hyphens removed, so 36 characters become 32 lower-case hex
        // characters.
        uuid = UUID.randomUUID().toString().replace("-", "").toLowerCase();
        mService = createRemoteImpl(IServerInterface.class, AbsSync.portalHost() + "/bin/FileUpload.dll?uploadpath="+uuid+"&callbackfun=AddHDCAttach");
    }

    /**
     * 设置上传数据
     */
    public void uploadData(final Context context,final String path){
        Log.e(TAG, " file uploadData ");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file1 = new File(path);
                    // A missing source file ends the thread quietly: only a log line is written
                    // and the listener is never called.
                    if (!file1.exists()) {
                        Log.e(TAG, "图片不存在:" + path);
                        return;
                    }
                    // The source at path goes to ImageUtil.ratio, but the file actually uploaded
                    // is upload_temp.jpeg in the directory from ImageUtil.getPathTemp, which is
                    // given the constructor's context.
                    ImageUtil.ratio(context,path);
                    File file = ImageUtil.getPathTemp(mContext);
                    File file2 = new File(file, "upload_temp.jpeg");
                    // If that temp file is absent, nothing is uploaded and the listener hears
                    // nothing.
                    if (file2.exists()) {
                        String result = mService.uploadData(new TypedString(uuid), new TypedFile("image/*", file2));
                        // Success means the reply line contains "upload_temp.jpeg". Any other
                        // reply is logged and reported through onFailed.
                        if (result!= null && result.contains(file2.getName())) {
                            Log.e(TAG, " UploadServer Success "+ result);
                            // The save runs on its own thread, so this upload thread ends right
                            // after starting it. The final listener call comes from the SaveServer
                            // thread.
                            SaveServer saveServer = new SaveServer(mContext,file2.getName(),uuid);
                            saveServer.setOnSaveListener(new SaveServer.OnSaveListener() {
                                @Override
                                public void onSuccess(CommonResult object) {
                                    if (mListener != null) {
                                        // Only fabid reaches the caller. SaveServer has already
                                        // stored flobgid in LoginAccountBean.
                                        mListener.onSuccess(object.getFabid());
                                    }
                                }

                                @Override
                                public void onFailed(String msg) {
                                    if (mListener != null) {
                                        mListener.onFailed("上传失败");
                                    }
                                }
                            });
                            saveServer.saveImage();
                        }else {
                            Log.e(TAG, " UploadServer failed "+ result);
                            if (mListener != null) {
                                mListener.onFailed("上传失败");
                            }
                        }
                    }
                } catch (Exception e) {
                    // Errors from the blocking upload land here, are printed and reported through onFailed.
                    e.printStackTrace();
                    if (mListener != null) {
                        mListener.onFailed("上传失败");
                    }
                }
            }
        }).start();
    }

    public interface OnUploadListener{

        void onSuccess(String object);

        void onFailed(String msg);
    }

    public void setOnUploadListener(OnUploadListener listener){
        this.mListener = listener;
    }

    protected <T> T createRemoteImpl(final Class<T> service, final String serverAddress) {
        if (serverAddress == null || serverAddress.length() < 1)
            return null;

        RestAdapter.Builder b = new RestAdapter.Builder().setEndpoint(serverAddress);
        // This interceptor adds a multipart/form-data Content-Type header to every request.
        b.setRequestInterceptor(new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade facade) {
                facade.addHeader("Content-Type", "multipart/form-data");
            }
        });
        // The server answers with a single line, passed on as raw text
        b.setConverter(new Converter() {
            @Override
            public Object fromBody(TypedInput body, Type type) throws ConversionException {
                BufferedReader br = null;
                String s = null;
                try {
                    br = new BufferedReader(new InputStreamReader(body.in()));
                    s = br.readLine();
                    // The raw first line is returned as the result. An empty body or a line
                    // shorter than two characters gives null, which uploadData treats as a failed
                    // upload.
                    if (s != null && s.length() >= 2)
                        return s;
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

        return b.setLogLevel(RestAdapter.LogLevel.FULL).build().create(service);
    }

}
