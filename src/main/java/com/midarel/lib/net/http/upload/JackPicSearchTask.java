package com.midarel.lib.net.http.upload;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSONObject;
import com.midarel.lib.net.http.upload.model.UploadPicSearchPic;
import com.midarel.lib.ui.inter.DataResponseListener;

/**
 * Sends a picture (or its URL) to the picture search service and hands its JSON reply to the
 * listener; a failed request is handed on as {"errMsg": ...}. The service URL is the system
 * property midarel.picsearch.url.
 */
public class JackPicSearchTask extends AsyncTask<UploadPicSearchPic, Integer, String> {
    public static final String SEARCH_URL_KEY = "midarel.picsearch.url";
    public static final String DEFAULT_SEARCH_URL = "https://picsearch.textile-market.example/search";

    private final Context context;
    private final DataResponseListener<String> listener;
    private final boolean showDialog;
    private ProgressDialog dialog;

    public JackPicSearchTask(Context context, DataResponseListener<String> listener) {
        this(context, listener, true);
    }

    /**
     * @param showDialog shows a loading dialog while searching (closed by tryDismissLoadingDialog())
     */
    public JackPicSearchTask(Context context, DataResponseListener<String> listener, boolean showDialog) {
        this.context = context;
        this.listener = listener;
        this.showDialog = showDialog;
    }

    @Override
    protected void onPreExecute() {
        if (showDialog && context != null) {
            dialog = new ProgressDialog(context);
            dialog.setMessage("正在搜索...");
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    @Override
    protected String doInBackground(UploadPicSearchPic... pics) {
        try {
            return UploadClient.post(System.getProperty(SEARCH_URL_KEY, DEFAULT_SEARCH_URL), pics[0]);
        } catch (Exception e) {
            JSONObject error = new JSONObject();
            error.put("errMsg", "网络错误");
            return error.toJSONString();
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (listener != null) {
            listener.response(result);
        }
    }

    public boolean tryDismissLoadingDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
