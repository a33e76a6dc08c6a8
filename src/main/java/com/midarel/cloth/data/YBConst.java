/*
 * Keys for values kept with SharedPrefsUtil, such as the seven settings YBApplication.initSettings
 * reads at startup, plus names and ids for notification channels.
 */
package com.midarel.cloth.data;

public interface YBConst {

    String SEARCH_HISTORY_KEY = "searchHistoryKey2";
    String KEYWORD = "keyword";
    String SEARCH_COMPANY_HISTORY_KEY = "searchCompanyHistoryKey";

    String DOWNLOAD_IMAGE_MODE_KEY  = "downloadImageMode";
    String UPLOAD_COMPRESS_MODE_KEY = "uploadCompressMode";
    String ONLY_WIFI_KEY = "onlyWifi";
    String QUOTA_SWITCH_KEY = "quotaState";
    String DIALOG_SWITCH_KEY = "dialogState";
    String RING_SWITCH_KEY = "ringState";
    String VIBRATION_SWITCH_KEY = "vibrationState";
    String SHOW_YFB_POP = "showYfbDialog";

    String CHANNEL_NOTIFICATION_NAME = "yb_notification_channel";
    String CHANNEL_NOTIFICATION_ID = "yb_channel_id_01";
    String CHANNEL_DOWNLOAD_APK_NAME = "yb_download_apk_channel";
    String CHANNEL_DOWNLOAD_APK_ID = "yb_channel_id_02";

}
