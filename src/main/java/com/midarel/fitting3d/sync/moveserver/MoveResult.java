/*
 * Holds the fields of the compositing server's reply, mapped by fastjson from the JSON keys imgBm,
 * imgZm, MainScaling and Scaling. MoveServer reads imgbm as the picture to download and passes the
 * whole object on to its listener.
 */
package com.midarel.fitting3d.sync.moveserver;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 模特的服务器返回 模型展示图 实体类
 */
public class MoveResult {


    /**
     * 衣服移动后的图片框加载的路径
     */
    @JSONField(name = "imgBm")
    private String imgbm;

    /**
     * No conversion happens here: each field keeps the raw string from the reply, and stays null
     * when its key is absent.
     */
    @JSONField(name = "imgZm")
    private String imgzm;

    @JSONField(name = "MainScaling")
    private String mainscaling;

    /**
     * 衣服缩放大小
     */
    @JSONField(name = "Scaling")
    private String scaling;

    public void setImgbm(String imgbm) {
        this.imgbm = imgbm;
    }

    public String getImgbm() {
        return imgbm;
    }


    public void setImgzm(String imgzm) {
        this.imgzm = imgzm;
    }

    public String getImgzm() {
        return imgzm;
    }


    public void setMainscaling(String mainscaling) {
        this.mainscaling = mainscaling;
    }

    public String getMainscaling() {
        return mainscaling;
    }


    public void setScaling(String scaling) {
        this.scaling = scaling;
    }

    public String getScaling() {
        return scaling;
    }
}
