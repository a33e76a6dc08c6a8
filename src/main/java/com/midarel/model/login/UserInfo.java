/*
 * Plain mutable holder for one account's identity data: account, user and company ids, three sign
 * strings, an IMInfo object, and member and role types. Every getter returns its field as stored
 * and every setter overwrites it without checks, so any field reads null until it is set, and
 * nothing here ties the fields to each other.
 */
package com.midarel.model.login;

import com.midarel.model.im.IMInfo;

public class UserInfo
{
    /**
     * All fields except im are Strings, and values such as memberType and roleType are kept
     * exactly as given; nothing here parses or compares them.
     */
    private String accountId;
    private String userName;
    private String companyId;
    private String checkMobileSign;
    private String deviceValidateSign;
    private String ssoSign;
    private IMInfo im;
    private String memberType;
    private String roleType;


    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getCompanyId()
    {
        return companyId;
    }

    public void setCompanyId(String companyId)
    {
        this.companyId = companyId;
    }

    public String getCheckMobileSign()
    {
        return checkMobileSign;
    }

    public void setCheckMobileSign(String checkMobileSign)
    {
        this.checkMobileSign = checkMobileSign;
    }

    public String getDeviceValidateSign()
    {
        return deviceValidateSign;
    }

    public void setDeviceValidateSign(String deviceValidateSign)
    {
        this.deviceValidateSign = deviceValidateSign;
    }

    public String getSsoSign()
    {
        return ssoSign;
    }

    public void setSsoSign(String ssoSign)
    {
        this.ssoSign = ssoSign;
    }

    public IMInfo getIm()
    {
        return im;
    }

    /**
     * Stores the reference passed in, not a copy.
     */
    public void setIm(IMInfo im)
    {
        this.im = im;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }
}
