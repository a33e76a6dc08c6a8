/*
 * Shares fixed request constants and declares the per-app settings (URL prefixes, keys, channels,
 * debug flag, share links) that a host app supplies by implementing this interface and handing the
 * object to NetConstManager. The path constants are evaluated when the interface is first
 * initialized and call MyApplication.app(), so the application instance must already exist by
 * then.
 */
package com.midarel.lib.data;

import android.os.Environment;

import com.midarel.lib.application.MyApplication;

/**
 * 代表基础的网络请求所需要的静态常量的接口
 *
 */
public interface NetConst {

        String PATH_PRE_FILE = "file://";
        /**
         * Includes the package name, so each app gets its own temp folder. The trailing
         * "qfcupphoto_" is a file-name prefix that callers extend with a per-file suffix.
         */
        String PATH_UPLOAD_TEMP_PATH_PHOTO = "/qfc/uploadtemp/" + MyApplication.app().getPackageName()
                + "/qfcupphoto_";

        /**
         * Prefixes the relative path with the external storage root. For example, a root of
         * /storage/emulated/0 gives /storage/emulated/0/qfc/uploadtemp/<package>/qfcupphoto_.
         */
        String PATH_UPLOAD_TEMP_CAM = Environment.getExternalStorageDirectory() + PATH_UPLOAD_TEMP_PATH_PHOTO;
        
        int AR_UP_PHOTO = 16;
        
        /**
         * 上传相册的键
         */
        String ALBUM_NAME_KEY = "albumName";

    	/**
    	 * appKey 参数名
    	 */
    	String URL_APPKEY = "appKey";

    	/**
    	 * 时间戳
    	 */
    	String URL_TIMESTAMP = "timestamp";

        /**
         * 
         * app url 前缀
         * 
         */
        String getAppUIPrefix();
        
        /**
         * 
         * app url 类型
         * 
         */
        String getAppType();

        /**
         * 用于网络请求参数加密
         *
         * @return
         */
        String getAppSecretKey();

        /**
         *
         * 第一渠道标记
         * @return
         */
        String getFirstChannel();

        /**
         * 第二渠道标记
         *
         * @return
         */
        String getSecondChannel();

        String getAppApiKey();

        /**
         * 代表资源请求的前缀
         *
         * @return
         */
        String getAppRs();
    
        /**
         * 代表资源请求的前缀
         * @return
         */
        String getAppRsBase();

        /**
         * 代表返回字段fc字符串
         * @return
         */
        String getFc();

        /**
         * 代表当前应用的key
         *
         * @return
         */
        String getAppKey();

        /**
         * 代表是否以调试模式运行
         *
         * @return
         */
        boolean isDebug();
        
        /**
		 * 获取分享预览图url
		 * @return
		 */
		String getShareIconUrl();
		
		/**
		 * 获取分享链接路径前缀
		 * @return
		 */
		String getShareRs();
        
        /**
         * The constant names are lowercase, so AppType.valueOf only accepts the exact lowercase
         * text, e.g. "tnc".
         */
        public enum AppType {
        	youbu,tnc,qfc;
        }
        
}
