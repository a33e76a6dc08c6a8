/*
 * Holds the criteria for a company search: a keyword, company model, place from province down to
 * region, category code, a market location given by market, floor and site, a PoiInfo, and ids to
 * leave out. Callers set the values one by one through setters, and clear() empties the whole form
 * so it can be reused for a new search.
 */
package com.midarel.model.company;

import java.io.Serializable;

@SuppressWarnings("serial")
public class CompanySearchForm implements Serializable {
	private String keyword;
	private String compModel;
	String province;
	String city;
	String region;
	String cateCode;
	String market;
	String floor;
	String site;
	private PoiInfo poi;
	private String withOutIds;
	
	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getCompModel() {
		return compModel;
	}

	public void setCompModel(String compModel) {
		this.compModel = compModel;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getCateCode() {
		return cateCode;
	}

	public void setCateCode(String cateCode) {
		this.cateCode = cateCode;
	}

	public String getMarket() {
		return market;
	}

	public void setMarket(String market) {
		this.market = market;
	}

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public PoiInfo getPoi() {
		return poi;
	}

	public void setPoi(PoiInfo poi) {
		this.poi = poi;
	}

	public String getWithOutIds() {
		return withOutIds;
	}

	public void setWithOutIds(String withOutIds) {
		this.withOutIds = withOutIds;
	}

	/**
	 * Sets all eleven fields to null, poi and withOutIds included, so a reused form carries
	 * nothing over from an earlier search. Any field added to the class must also be reset here,
	 * or it will survive a clear.
	 */
	public void clear() {
		this.keyword = null;
		this.compModel = null;
		this.province = null;
		this.city = null;
		this.region = null;
		this.cateCode = null;
		this.market = null;
		this.floor = null;
		this.site = null;
		this.poi = null;
		this.withOutIds = null;
	}

}
