package com.midarel.lib.utils;

import android.content.Context;
import android.media.MediaRecorder;

import com.midarel.lib.application.MyApplication;

import java.io.File;
import java.io.IOException;

/**
 * Records voice messages as AMR files in the app's voice folder, one file per name.
 */
public class MediaRecordUtil {
    private static final MediaRecordUtil INSTANCE = new MediaRecordUtil();
    private MediaRecorder recorder;

    private MediaRecordUtil() {
    }

    public static MediaRecordUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Starts recording into the file of name; false when the recorder could not start.
     */
    public synchronized boolean startRecordAndFile(String name) {
        reset();
        File file = new File(getAMRFilePath(name));
        if (file.exists()) {
            file.delete();
        }
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            return true;
        } catch (IOException | RuntimeException e) {
            reset();
            return false;
        }
    }

    /**
     * Stops a recording (keeping its file) and frees the recorder.
     */
    public synchronized void reset() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
                // stop() throws when nothing was recorded yet
            }
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Path of the AMR file of name (characters unsafe in file names become '_').
     */
    public static String getAMRFilePath(String name) {
        Context context = MyApplication.app();
        File dir = context.getExternalFilesDir("voice");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "voice");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String safe = String.valueOf(name).replaceAll("[^A-Za-z0-9._-]", "_");
        return new File(dir, safe + ".amr").getAbsolutePath();
    }

    public static boolean isArmExist(String name) {
        File file = new File(getAMRFilePath(name));
        return file.isFile() && file.length() > 0;
    }
}
