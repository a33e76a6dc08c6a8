/*
 * One model entry of FormList. It holds four independent string properties with plain getters and
 * setters and no checks, so any of them may be null.
 */
package com.midarel.fitting3d.sync.imageserver;

public class ModelData {
    private String gid;
    private String ccame;
    private String ccode;
    private String imgurl;

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getGid() {
        return this.gid;
    }

    public void setCcame(String ccame) {
        this.ccame = ccame;
    }

    public String getCcame() {
        return this.ccame;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
    }

    public String getCcode() {
        return this.ccode;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getImgurl() {
        return this.imgurl;
    }
}
