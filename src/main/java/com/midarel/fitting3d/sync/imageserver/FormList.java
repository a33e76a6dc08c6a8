/*
 * Decoded model-list reply. RequestServer passes it to its listener even when data is null or
 * empty.
 */
package com.midarel.fitting3d.sync.imageserver;

import java.util.List;

/**
 * 功能描述：服务器端模特列表
 */

public class FormList {
    private List<ModelData> data;

    public void setData(List<ModelData> data) {
        this.data = data;
    }

    public List<ModelData> getData() {
        return data;
    }
}
