/*
 * Uploads a batch of files in the background, one post per file, and collects what the server
 * returns for each. Picture codes and URLs go into two parallel lists and a key-to-Image map, and
 * the voice code into one field. The first failure stops the batch with false. An optional
 * non-cancelable progress dialog spans the upload. The caller reads the collected results through
 * the getters after the listener receives the outcome.
 */
package com.midarel.lib.net.http.upload;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.midarel.lib.net.http.upload.model.Image;
import com.midarel.lib.net.http.upload.model.UploadFile;
import com.midarel.lib.net.http.upload.model.UploadVoice;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.ToastUtil;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Uploads pictures and voice files to the upload server, one request per file, and reports true
 * when every file was stored. The server answers each file with JSON {"code": ..., "url": ...}.
 * The server URL is the system property midarel.upload.url.
 */
public class JackUploadTask extends AsyncTask<UploadFile, Integer, Boolean> {
    public static final String UPLOAD_URL_KEY = "midarel.upload.url";
    public static final String DEFAULT_UPLOAD_URL = "https://upload.textile-market.example/upload";

    private final Context context;
    private final int albumId;
    /**
     * Not final, so the three-argument constructor without a listener can be followed by
     * setListener before execute.
     */
    private DataResponseListener<Boolean> listener;
    private final String loadingMsg;
    private final boolean showDialog;
    private final boolean dismissWhenDone;
    /**
     * Created only in onPreExecute, so it stays null when showDialog is false or context is null.
     */
    private ProgressDialog dialog;

    /**
     * Both lists gain one entry per uploaded picture in the same order, so index i of each refers
     * to the same picture.
     */
    private final CopyOnWriteArrayList<String> successPic = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<String> successPicUrl = new CopyOnWriteArrayList<>();
    /**
     * Only pictures whose file has a key are recorded here.
     */
    private final ArrayMap<String, Image> imageUploadResultMap = new ArrayMap<>();
    /**
     * Only one voice code is kept; a later voice file in the same batch overwrites an earlier one.
     */
    private String successVoice = "";

    public JackUploadTask(Context context, int albumId, DataResponseListener<Boolean> listener) {
        this(context, albumId, listener, "正在上传...", true, true);
    }

    /**
     * @param showDialog      shows a loading dialog with loadingMsg while uploading
     * @param dismissWhenDone closes that dialog when the upload ends; otherwise the caller closes
     *                        it with tryDismissLoadingDialog() after its own follow-up request
     */
    public JackUploadTask(Context context, int albumId, DataResponseListener<Boolean> listener, String loadingMsg,
                          boolean showDialog, boolean dismissWhenDone) {
        this.context = context;
        this.albumId = albumId;
        this.listener = listener;
        this.loadingMsg = loadingMsg;
        this.showDialog = showDialog;
        this.dismissWhenDone = dismissWhenDone;
    }

    public JackUploadTask(Context context, int albumId, String loadingMsg, boolean showDialog, boolean dismissWhenDone) {
        this(context, albumId, null, loadingMsg, showDialog, dismissWhenDone);
    }

    public void setListener(DataResponseListener<Boolean> listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (showDialog && context != null) {
            dialog = new ProgressDialog(context);
            dialog.setMessage(loadingMsg);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    @Override
    protected Boolean doInBackground(UploadFile... files) {
        // Falls back to the default URL when the system property is unset.
        String url = System.getProperty(UPLOAD_URL_KEY, DEFAULT_UPLOAD_URL);
        // A null array, like an empty one, counts as success with nothing uploaded.
        if (files == null) {
            return true;
        }
        for (UploadFile file : files) {
            // Null entries are skipped and do not cause a failure.
            if (file == null) {
                continue;
            }
            try {
                JSONObject result = JSON.parseObject(UploadClient.post(url, file));
                String code = result == null ? null : result.getString("code");
                // A blank or missing code fails the whole batch at once. Pictures already uploaded
                // stay in the lists; with three pictures and a failure on the second, the result
                // is false and successPic holds one code.
                if (CommonUtils.isBlank(code)) {
                    return false;
                }
                String fileUrl = result.getString("url");
                if (file instanceof UploadVoice) {
                    successVoice = code;
                } else {
                    successPic.add(code);
                    // An empty string stands in for a missing URL so the two lists stay the same
                    // length.
                    successPicUrl.add(fileUrl == null ? "" : fileUrl);
                    if (file.getKey() != null) {
                        imageUploadResultMap.put(file.getKey(), new Image(code, fileUrl));
                    }
                }
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // On failure the dialog is always closed, even when dismissWhenDone is false, because no
        // follow-up request will run.
        if (dismissWhenDone || !success) {
            tryDismissLoadingDialog();
        }
        if (!success) {
            ToastUtil.showToast(context, "上传失败，请重试");
        }
        if (listener != null) {
            // Runs on the main thread after the dialog handling, so the listener can dismiss the
            // dialog itself or read the getters.
            listener.response(success);
        }
    }

    /**
     * Closes the loading dialog if it is showing; true when it was closed.
     */
    public boolean tryDismissLoadingDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            return true;
        }
        return false;
    }

    public int getAlbumId() {
        return albumId;
    }

    /**
     * The getters return the live collections, which doInBackground fills; read them only after
     * the result is delivered.
     */
    public CopyOnWriteArrayList<String> getSuccessPic() {
        return successPic;
    }

    public CopyOnWriteArrayList<String> getSuccessPicUrl() {
        return successPicUrl;
    }

    public String getSuccessVoice() {
        return successVoice;
    }

    public ArrayMap<String, Image> getImageUploadResultMap() {
        return imageUploadResultMap;
    }
}
