/*
 * Carries a member's profile as plain string fields with matching getters and setters: shop state
 * flags, mobile number, region parts, and company name and contact. No field is validated or
 * converted, so flag values stay exactly as they were set.
 */
package com.midarel.model.login;

/**
 * The logged-in member's profile (openapi.member.get): shop state, contact and region.
 */
public class PersonalInfo {

    /**
     * The three comp fields are status flags kept as strings; their allowed values are not defined
     * in this class.
     */
    private String compPublish;
    private String compStatus;
    private String compIsValid;
    private String mobile;
    /**
     * The region is split into province, city and county, each stored separately with no check
     * that they belong together.
     */
    private String province;
    private String city;
    private String county;
    private String companyTitle;
    private String contacts;

    public String getCompPublish() {
        return compPublish;
    }

    public void setCompPublish(String compPublish) {
        this.compPublish = compPublish;
    }

    public String getCompStatus() {
        return compStatus;
    }

    public void setCompStatus(String compStatus) {
        this.compStatus = compStatus;
    }

    public String getCompIsValid() {
        return compIsValid;
    }

    public void setCompIsValid(String compIsValid) {
        this.compIsValid = compIsValid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getCompanyTitle() {
        return companyTitle;
    }

    public void setCompanyTitle(String companyTitle) {
        this.companyTitle = companyTitle;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }
}
