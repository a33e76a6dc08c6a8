/*
 * Runs as an IntentService, so each intent is handled in turn on a worker thread. It reads the
 * "appUrl" extra and does nothing when the extra is missing or empty. Otherwise it downloads into
 * update.apk under an "apk" folder in the app cache, publishes that path in the static
 * saveFileName, and posts ApkDownloadEvent only if the download reports success.
 */
package com.midarel.cloth.ui.update;

import android.app.IntentService;
import android.content.Intent;

import com.midarel.lib.net.http.HttpRequestUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Downloads the new APK from the "appUrl" extra to saveFileName, then posts ApkDownloadEvent so
 * that MainActivity installs it.
 */
public class DownloadIntentService extends IntentService {

    /**
     * Static so that whoever receives the event can read the file path. It stays empty until the
     * first download begins.
     */
    public static String saveFileName = "";

    public DownloadIntentService() {
        super("DownloadIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String appUrl = intent == null ? null : intent.getStringExtra("appUrl");
        if (appUrl == null || appUrl.isEmpty()) {
            return;
        }
        File dir = new File(getCacheDir(), "apk");
        // Creates the folder on first use. An existing folder is left as it is.
        dir.mkdirs();
        saveFileName = new File(dir, "update.apk").getAbsolutePath();
        // A failed download posts nothing, so no install step is triggered.
        if (HttpRequestUtil.downloadFile(appUrl, saveFileName)) {
            EventBus.getDefault().post(new ApkDownloadEvent());
        }
    }
}
