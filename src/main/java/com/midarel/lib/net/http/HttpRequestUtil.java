/*
 * Downloads a URL to a file with a shared OkHttp client, blocking the calling thread. The body is
 * streamed into a ".part" file beside the target and then renamed over it, so a failed download
 * does not overwrite the target with a partial file. Every failure is reported as false rather
 * than thrown.
 */
package com.midarel.lib.net.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Blocking HTTP helpers; call them off the main thread.
 */
public class HttpRequestUtil {
    /**
     * One client is shared by all calls; the read timeout applies to each read, not to the whole
     * download.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * Saves the body of url to localPath (replacing it); false when the download failed.
     */
    public static boolean downloadFile(String url, String localPath) {
        // Null arguments give false with no network call.
        if (url == null || localPath == null) {
            return false;
        }
        File target = new File(localPath);
        // For a target "x/model.bin" the temp file is "x/model.bin.part".
        File tmp = new File(localPath + ".part");
        if (target.getParentFile() != null) {
            // Missing parent directories are created; the result of mkdirs is not checked, and a
            // failure shows up later as an IOException.
            target.getParentFile().mkdirs();
        }
        try {
            Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute();
            try {
                // An HTTP error status or a missing body gives false before any file is written.
                if (!response.isSuccessful() || response.body() == null) {
                    return false;
                }
                InputStream in = response.body().byteStream();
                OutputStream out = new FileOutputStream(tmp);
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    // The stream is closed even when a read fails, before the response is closed.
                    out.close();
                }
            } finally {
                response.close();
            }
            // If the rename fails, for example because the target exists, the old target is
            // deleted and the rename is tried once more.
            return tmp.renameTo(target) || (target.delete() && tmp.renameTo(target));
        } catch (IOException | IllegalArgumentException e) {
            tmp.delete();
            return false;
        }
    }
}
