/*
 * Plain bean for the newest-version reply, holding an int force flag and three strings (update
 * text, package version and app url) that are stored and returned as given.
 */
package com.midarel.model.main;

/**
 * Newest app version (openapi.app.getnewversion); isForce 1 = the update is required.
 */
public class AppUpdateInfo {

    /**
     * Defaults to 0 on a new instance, which is not the 1 that marks a required update.
     */
    private int isForce;
    private String updateContent;
    private String packageVersion;
    private String appUrl;

    public int getIsForce() {
        return isForce;
    }

    public void setIsForce(int isForce) {
        this.isForce = isForce;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getPackageVersion() {
        return packageVersion;
    }

    public void setPackageVersion(String packageVersion) {
        this.packageVersion = packageVersion;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }
}
