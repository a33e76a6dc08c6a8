/*
 * Carries a product's name, image, price, unit and id as a custom chat attachment. All five are
 * strings. packData writes them under keys that match the field names, and parseData reads the
 * same keys back. A key renamed in one place must also be renamed in the other and in
 * CustomAttachParser, which reads them too.
 */
package com.midarel.nim.custom;

import com.alibaba.fastjson.JSONObject;

//商品自定义消息附件
public class ProAttachment extends CustomAttachment {
    private String proName;
    private String proImg;
    private String proPrice;
    private String proUnit;
    private String proId;

    /**
     * Fixes the type code to TYPE_PRO, so toJson always tags the payload as a product.
     */
    public ProAttachment(String proName, String proImg, String proPrice, String proUnit, String proId) {
        super(CustomAttachmentType.TYPE_PRO);
        this.proName = proName;
        this.proImg = proImg;
        this.proPrice = proPrice;
        this.proUnit = proUnit;
        this.proId = proId;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A key absent from data sets its field to null rather than keeping the old value.
        proName = data.getString("proName");
        proImg = data.getString("proImg");
        proPrice = data.getString("proPrice");
        proUnit = data.getString("proUnit");
        proId = data.getString("proId");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("proName", proName);
        data.put("proImg", proImg);
        data.put("proPrice", proPrice);
        data.put("proUnit", proUnit);
        data.put("proId", proId);
        return data;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getProImg() {
        return proImg;
    }

    public void setProImg(String proImg) {
        this.proImg = proImg;
    }

    public String getProPrice() {
        return proPrice;
    }

    public void setProPrice(String proPrice) {
        this.proPrice = proPrice;
    }

    public String getProUnit() {
        return proUnit;
    }

    public void setProUnit(String proUnit) {
        this.proUnit = proUnit;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }
}
