/*
 * Search filters for PatternService.searchPatternList; each field matches one key of the param map
 * that call describes, and only non-blank filters belong in that map, so a null or empty field
 * means no filter.
 */
package com.data.model.pattern;

/**
 * Pattern search filters.
 */
public class PatternSearchForm {

    private String keyword;
    private String regionId;
    private String cateCode;
    private String companyId;
    /**
     * Text, not a list: all the ids travel in this one string.
     */
    private String productIds;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getCateCode() {
        return cateCode;
    }

    public void setCateCode(String cateCode) {
        this.cateCode = cateCode;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getProductIds() {
        return productIds;
    }

    public void setProductIds(String productIds) {
        this.productIds = productIds;
    }
}
