package com.midarel.fitting3d.sync.partclotheserver;

import java.util.List;

/**
 * Body of the model-part reply (getAndroidmodeldepart); data is null when the reply has no data field.
 */
public class PartClothesResult {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * One part of the model: id is "fabcom_1" to "fabcom_6", comname the label, comid the part id sent back on render.
     */
    public static class Data {
        private String id;
        private String comname;
        private String comid;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getComname() {
            return comname;
        }

        public void setComname(String comname) {
            this.comname = comname;
        }

        public String getComid() {
            return comid;
        }

        public void setComid(String comid) {
            this.comid = comid;
        }
    }
}
