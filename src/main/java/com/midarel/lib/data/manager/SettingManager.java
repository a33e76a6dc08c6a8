/*
 * Keeps user preferences for original-image upload, wifi-only and image download mode, vibration,
 * sound and quota alerts in one shared instance created at class load. Values start at the
 * defaults below and live only in memory; nothing in this class loads or saves them. The fields
 * are public, so direct writes and the setters change the same state.
 */
package com.midarel.lib.data.manager;

public class SettingManager {
     /**
     * 上传原图开关
     */
    public boolean imageUploadMode = false;
    /**
     * 只在连接wifi的时候下载
     */
    public boolean onlyWifi = false;
    /**
     * 下载图片模式
     */
    public int imageDownloadMode;

    /**
     * 是否震动
     */
    public boolean isVibrate = true;

    /**
     * 是否提示音
     */
    public boolean isSound = true;

    /**
     * 配额提醒
     */
    public boolean isQuatoAlert = true;

    /**
     * Created during class initialization, so getInstance() never returns null; the private
     * constructor keeps it the only instance.
     */
    private static SettingManager settingManager = new SettingManager();

    private SettingManager() {

    }

    public static SettingManager getInstance() {
        return settingManager;
    }



    public boolean isImageUploadMode() {
        return imageUploadMode;
    }

    public void setImageUploadMode(boolean imageUploadMode) {
        this.imageUploadMode = imageUploadMode;
    }

    public boolean isOnlyWifi() {
        return onlyWifi;
    }

    public void setOnlyWifi(boolean onlyWifi) {
        this.onlyWifi = onlyWifi;
    }

    /**
     * Returns 0 until set, because the field has no initializer.
     */
    public int getImageDownloadMode() {
        return imageDownloadMode;
    }

    public void setImageDownloadMode(int imageDownloadMode) {
        this.imageDownloadMode = imageDownloadMode;
    }

    public boolean isVibrate() {
        return isVibrate;
    }

    public void setVibrate(boolean isVibrate) {
        this.isVibrate = isVibrate;
    }

    public boolean isSound() {
        return isSound;
    }

    public void setSound(boolean isSound) {
        this.isSound = isSound;
    }

    public boolean isQuatoAlert() {
        return isQuatoAlert;
    }

    public void setQuatoAlert(boolean isQuatoAlert) {
        this.isQuatoAlert = isQuatoAlert;
    }
}
