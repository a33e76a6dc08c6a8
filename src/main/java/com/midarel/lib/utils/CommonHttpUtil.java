/*
 * Downloads a URL on an AsyncTask into an http folder under the app cache, then hands the local
 * path to the listener on the main thread. The path is null for a blank URL or a failed download.
 */
package com.midarel.lib.utils;

import android.os.AsyncTask;

import com.midarel.lib.application.MyApplication;
import com.midarel.lib.net.http.HttpRequestUtil;
import com.midarel.lib.ui.inter.DataResponseListener;

import java.io.File;

/**
 * Downloads a file into the app's cache and reports its local path (null when it failed).
 */
public class CommonHttpUtil {

    public static void getHttpFile(final String url, final DataResponseListener<String> listener) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                if (CommonUtils.isBlank(url)) {
                    return null;
                }
                File dir = new File(MyApplication.app().getCacheDir(), "http");
                // The file name is the URL's MD5, so the same URL always maps to the same file.
                String name = CommonUtils.getMD5(url);
                int dot = url.lastIndexOf('.');
                // Keeps a short extension from the last path segment: for .../a/pic.jpg the dot
                // lies after the last slash and ".jpg" is 4 characters, so it is appended;
                // .../v1.2/file or a URL ending in a query gets none.
                if (dot > url.lastIndexOf('/') && url.length() - dot <= 5) {
                    name += url.substring(dot);
                }
                File file = new File(dir, name);
                return HttpRequestUtil.downloadFile(url, file.getAbsolutePath()) ? file.getAbsolutePath() : null;
            }

            @Override
            protected void onPostExecute(String path) {
                if (listener != null) {
                    listener.response(path);
                }
            }
        }.execute();
    }
}
