/*
 * Carries three search filters as plain strings: category code, keyword and pvids. Each is null
 * until set, and the setters accept any value without checks.
 */
package com.midarel.form.pro.hyhg;

/**
 * Walan pattern-shop search filters.
 */
public class HyhgSearchForm {

    private String cateCode;
    private String keyword;
    private String pvids;

    public String getCateCode() {
        return cateCode;
    }

    public void setCateCode(String cateCode) {
        this.cateCode = cateCode;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getPvids() {
        return pvids;
    }

    public void setPvids(String pvids) {
        this.pvids = pvids;
    }
}
