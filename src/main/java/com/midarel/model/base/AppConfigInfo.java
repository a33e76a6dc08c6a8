package com.midarel.model.base;

import java.io.Serializable;

/**
 * Serializable config record. cfgVersionCode is an int and reads 0 until set; cfgVersion is a
 * separate string kept alongside it.
 */
public class AppConfigInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String cfgCode;
	private int cfgVersionCode;
	private String cfgVersion;
	public AppConfigInfo(){}

	/**
	 * @return cfgCode 配置编码
	 */
	public String getCfgCode() {
		return cfgCode;
	}

	/**
	 * @param cfgCode
	 *            配置编码
	 */
	public void setCfgCode(String cfgCode) {
		this.cfgCode = cfgCode;
	}

	/**
	 * @return cfgVersionCode 配置版本
	 */
	public int getCfgVersionCode() {
		return cfgVersionCode;
	}

	/**
	 * @param cfgVersionCode
	 *            配置版本
	 */
	public void setCfgVersionCode(int cfgVersionCode) {
		this.cfgVersionCode = cfgVersionCode;
	}

	/**
	 * @return the cfgVersion
	 */
	public String getCfgVersion() {
		return cfgVersion;
	}

	/**
	 * @param cfgVersion the cfgVersion to set
	 */
	public void setCfgVersion(String cfgVersion) {
		this.cfgVersion = cfgVersion;
	}
}
