/*
 * Response model for the user's own company: it inherits every field of CompanyInfo and adds two
 * plain string fields, a company-nature check flag and a private showroom QR-code password, each
 * null until its setter runs.
 */
package com.midarel.manager.http.service.model;

import com.midarel.model.company.CompanyInfo;

public class MyCompModel extends CompanyInfo {
    //用于是否验证企业性质
    private String compNatureUncheck;

    //私人展厅二维码密码
    private String privateHallPassword;

    public String getCompNatureUncheck() {
        return compNatureUncheck;
    }

    public void setCompNatureUncheck(String compNatureUncheck) {
        this.compNatureUncheck = compNatureUncheck;
    }

    public String getPrivateHallPassword() {
        return privateHallPassword;
    }

    public void setPrivateHallPassword(String privateHallPassword) {
        this.privateHallPassword = privateHallPassword;
    }

}
