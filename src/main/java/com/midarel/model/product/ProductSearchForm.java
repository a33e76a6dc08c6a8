/*
 * Collects the filters for a product search: company, category code, keyword, a PoiInfo location,
 * province, city and region, status, market code, sort type, a purpose type, product ids and
 * pvids. Each filter is a plain field with a getter and setter, and clear() sets most of them back
 * to null. The class is Serializable, so every non-transient field, poi included, must itself be
 * serializable for the whole form to be written.
 */
package com.midarel.model.product;

import com.midarel.model.company.PoiInfo;

import java.io.Serializable;

public class ProductSearchForm implements Serializable {
    private String companyId;
    private String cateCode;
    private String keyword;
    private PoiInfo poi;
    /**
     * Fields without a modifier are package-private, so other classes in this package can read and
     * write them directly, bypassing the setters.
     */
    String province;
    String city;
    String region;
    String productStatusQuo;
    String marketCode;
    private String sortType;
    /*** 面料用途类型 **/
    String qfcFabricPurposeType;

    public String getQfcFabricPurposeType() {
        return qfcFabricPurposeType;
    }

    public void setQfcFabricPurposeType(String qfcFabricPurposeType) {
        this.qfcFabricPurposeType = qfcFabricPurposeType;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCateCode() {
        return cateCode;
    }

    public void setCateCode(String cateCode) {
        this.cateCode = cateCode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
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

    /**
     * productIds and pvids are single strings; nothing here splits or validates them.
     */
    String productIds;

    public String getProductIds() {
        return productIds;
    }

    public void setProductIds(String productIds) {
        this.productIds = productIds;
    }

    String pvids;

    public String getPvids() {
        return pvids;
    }

    public void setPvids(String pvids) {
        this.pvids = pvids;
    }

    public String getProductStatusQuo() {
        return productStatusQuo;
    }

    public void setProductStatusQuo(String productStatusQuo) {
        this.productStatusQuo = productStatusQuo;
    }

    public String getMarketCode() {
        return marketCode;
    }

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    public PoiInfo getPoi() {
        return poi;
    }

    public void setPoi(PoiInfo poi) {
        this.poi = poi;
    }

    /**
     * Leaves poi, sortType and qfcFabricPurposeType as they are; only the ten listed fields are
     * set to null.
     */
    public void clear() {
        companyId = null;
        cateCode = null;
        keyword = null;
        province = null;
        city = null;
        region = null;
        pvids = null;
        productIds = null;
        productStatusQuo = null;
        marketCode = null;
    }
}
