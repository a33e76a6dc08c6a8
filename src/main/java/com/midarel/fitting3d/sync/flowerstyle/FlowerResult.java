/*
 * Holds the decoded reply of the flower-style list request as a list of Data entries, each a set
 * of string fields filled by fastjson through the setters. FlowerStyleServer reads only the first
 * entry's gid, globgid and isautoscan.
 */
package com.midarel.fitting3d.sync.flowerstyle;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class FlowerResult {
    public List<Data> getData() {
        return data;
    }

    /**
     * Null when the reply carried no data. FlowerStyleServer treats null and an empty list alike,
     * as a failure.
     */
    private List<Data> data;

    public void setData(List<Data> data) {
        this.data = data;
    }


    public class Data {
        private String gid;
        /**
         * The JSON keys GlobGID and IsAutoScan map onto these lower-case fields. The other fields
         * rely on fastjson's default name matching.
         */
        @JSONField(name = "GlobGID")
        private String globgid;
        private String ccame;
        @JSONField(name = "IsAutoScan")
        private String isautoscan;
        private String imgurl;
        private String productImageNum;

        public String getProductImageNum() {
            return productImageNum;
        }

        public void setProductImageNum(String productImageNum) {
            this.productImageNum = productImageNum;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getGid() {
            return this.gid;
        }

        public void setGlobgid(String globgid) {
            this.globgid = globgid;
        }

        public String getGlobgid() {
            return this.globgid;
        }

        public void setCcame(String ccame) {
            this.ccame = ccame;
        }

        public String getCcame() {
            return this.ccame;
        }

        public void setIsautoscan(String isautoscan) {
            this.isautoscan = isautoscan;
        }

        public String getIsautoscan() {
            return this.isautoscan;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getImgurl() {
            return this.imgurl;
        }

    }
}
