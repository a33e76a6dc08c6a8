/*
 * Holds session values in one process-wide instance, created when the class loads and reached
 * through getInstance(). User id, company id and the start flag live only in memory. The sign
 * token and device id are read from the app's SharedPreferences when the in-memory value is blank.
 * The user name is read from preferences on every call.
 */
package com.midarel.lib.data;

import android.content.Context;

import com.midarel.lib.application.MyApplication;
import com.midarel.lib.utils.CommonUtils;

import java.util.UUID;

/**
 * 应用缓存数据管理类
 */
public final class CacheDataManager {
	private String userId;
	private String companyId;
	private String ssoSign;
	private String deviceId = "";
	/**
	 * Stays false until a caller passes true to setAppNormalStart; nothing in this class changes
	 * it on its own.
	 */
	private boolean isAppNormalStart = false;

	/**
	 * Built during class initialization, so getInstance() never returns null and every caller
	 * shares the same fields.
	 */
	private static CacheDataManager cachedataManager = new CacheDataManager();

	private CacheDataManager() {
	}

	/**
	 * app有没有正常启动 , <br>true: 已经正常启动 , <br>false: 未正常启动<br>
	 * @return
	 */
	public boolean isAppNormalStart() {
		return isAppNormalStart;
	}

	/**
	 * @param isAppNormalStart {@link CacheDataManager#isAppNormalStart()}
	 */
	public void setAppNormalStart(boolean isAppNormalStart) {
		this.isAppNormalStart = isAppNormalStart;
	}

	public static CacheDataManager getInstance() {
		return cachedataManager;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getSsoSign() {
		// A blank in-memory value falls back to the "ssoSign" entry of the ".tnc" preferences, or
		// "" if it is absent. That result is not stored in the field, so each such call reads
		// preferences again until setSsoSign supplies a value.
		if (CommonUtils.isBlank(ssoSign)) {
			// 直接从缓存中取
			return MyApplication.app().getSharedPreferences(".tnc",
					Context.MODE_PRIVATE).getString("ssoSign", "");
		}
		return ssoSign;
	}

	public void setSsoSign(String ssoSign) {
		this.ssoSign = ssoSign;
	}

	/**
	 * 获取UUID格式的DeviceId
	 * @return
	 */
	public String getDeviceId() {
		// Once a non-blank id is held, it is returned without touching preferences.
		if (CommonUtils.isNotBlank(deviceId)) {
			return deviceId;
		} else {
			String deviceIdStr = MyApplication.app()
					.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE)
					.getString("device_id", null);
			if (deviceIdStr != null) {
				// Parsing and reformatting puts the stored text in canonical UUID form; text that
				// is not a UUID makes UUID.fromString throw IllegalArgumentException. When nothing
				// is stored, deviceId keeps its current value, which starts as "".
				deviceId = UUID.fromString(deviceIdStr).toString();
			}
			return deviceId;
		}
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * Uses the same ".tnc" preferences file as the sign fallback and returns "" when the entry is
	 * unset.
	 */
	public String getUserName() {
		return MyApplication
				.app()
				.getSharedPreferences(".tnc", Context.MODE_PRIVATE)
				.getString("username", "");
	}

}
