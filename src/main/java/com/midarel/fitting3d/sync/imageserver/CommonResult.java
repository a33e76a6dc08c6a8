/*
 * Carries the two string fields of the save reply. SaveServer copies both into LoginAccountBean
 * before it notifies its listener.
 */
package com.midarel.fitting3d.sync.imageserver;

public class CommonResult {
    private String fabid;

    public String getFabid() {
        return fabid;
    }

    public void setFabid(String fabid) {
        this.fabid = fabid;
    }

    public String getFlobgid() {
        return flobgid;
    }

    public void setFlobgid(String flobgid) {
        this.flobgid = flobgid;
    }

    private String flobgid;
}
