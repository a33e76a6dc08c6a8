package com.midarel.fitting3d.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.midarel.lib.utils.CommonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Image files of the fitting room: the upload copy (upload_temp.jpeg), the rendered model images and saving one to the album.
 */
public class ImageUtil {
    private static final String UPLOAD_NAME = "upload_temp.jpeg";
    private static final int MAX_SIDE = 1024;

    /**
     * The fitting room's temp folder, made if missing.
     */
    public static File getPathTemp(Context context) {
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base, "fitting3d");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Writes the picture at path, scaled down so neither side is over 1024 px, as upload_temp.jpeg in the temp folder.
     */
    public static File ratio(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        return writeJpeg(bitmap, new File(getPathTemp(context), UPLOAD_NAME));
    }

    /**
     * Saves a rendered image in the temp folder; null when there is no bitmap or the write fails.
     */
    public static File saveBitmapToLocal(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return writeJpeg(bitmap, new File(getPathTemp(context), "model_" + System.currentTimeMillis() + ".jpeg"));
    }

    /**
     * Copies a saved image into the app's album folder and tells the media scanner; null when the copy fails.
     */
    public static File saveBitmapToLocal(Context context, String path) {
        File dst = new File(CommonUtils.getAppAlbumDir(), "3D模特_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(path);
            out = new FileOutputStream(dst);
            byte[] buff = new byte[4096];
            int len;
            while ((len = in.read(buff)) > 0) {
                out.write(buff, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
            close(out);
        }
        Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scan.setData(Uri.fromFile(dst));
        context.sendBroadcast(scan);
        return dst;
    }

    private static File writeJpeg(Bitmap bitmap, File file) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(out);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
