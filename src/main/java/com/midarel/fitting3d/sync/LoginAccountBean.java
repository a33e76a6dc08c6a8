/*
 * Holds the state of the current fitting session in one process-wide, lazily created instance.
 * This covers the user code, the chosen model gid, the main style and fabric ids, style strings
 * and style ids for parts 2 to 6, the size, the auto-scan flag and the picture path. The part
 * getters join a part's style id and style text as "id,style". clearPartParams resets parts 2 to 6
 * when another model is chosen. Fields start as empty strings rather than null.
 */
package com.midarel.fitting3d.sync;

import android.text.TextUtils;

import com.midarel.lib.utils.CommonUtils;

public class LoginAccountBean {
    /**
     * Created on the first getInstance call and shared by every caller after that.
     */
    private static LoginAccountBean instance;
    private String Usrcode = "";
    private String modelId = "";
    private String flowserId = "";
    private String globgid = "";
    private String fabid = "";
    private String all = "";
    private String part2 = "";
    private String part3 = "";
    private String part4 = "";
    private String part5 = "";
    private String part6 = "";
    private String size = "";
    private String part2FlowserId = "";
    private String part3FlowserId = "";
    private String part4FlowserId = "";
    private String part5FlowserId = "";
    private String part6FlowserId = "";
    private String isAutoScan = "";
    private String picturePath = "";

    //是否智能识别
    public String getIsAutoScan() {
        return isAutoScan;
    }

    //是否智能识别
    public void setIsAutoScan(String isAutoScan) {
        this.isAutoScan = isAutoScan;
    }

    private LoginAccountBean() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static LoginAccountBean getInstance() {
        if (instance == null) {
            synchronized (LoginAccountBean.class) {
                if (instance == null) {
                    instance = new LoginAccountBean();
                }
            }
        }
        return instance;
    }

    /**
     * The next getInstance builds a fresh instance with every field at its default, while code
     * that kept the old reference still uses the old values.
     */
    public void releaseInstance() {
        instance = null;
    }

    public String getUsrcode() {
        // A null or empty code returns a fixed placeholder text instead.
        if (TextUtils.isEmpty(Usrcode)) {
            return "未登";
        }
        return Usrcode;
    }

    public void setUsrcode(String usrcode) {
        this.Usrcode = usrcode;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getFlowserId() {
        return flowserId;
    }

    public void setFlowserId(String flowserId) {
        this.flowserId = flowserId;
    }

    public String getGlobgid() {
        return globgid;
    }

    public void setGlobgid(String globgid) {
        this.globgid = globgid;
    }

    public String getFabid() {
        return fabid;
    }

    public void setFabid(String fabid) {
        this.fabid = fabid;
    }

    public String getAll() {
        // The comma is always added: flowserId "12" with an empty all gives "12,".
        return flowserId + "," + all;
    }   // 全部 style

    public void setAll(String all) {
        this.all = all;
    }

    public String getPart2() {
        // With part2 "s" and part2FlowserId "7" this gives "7,s"; if CommonUtils.isNotBlank
        // rejects part2, it gives "" even when an id is set.
        return CommonUtils.isNotBlank(part2) ? part2FlowserId + "," + part2 : "";
    }

    public void setPart2(String part2) {
        this.part2 = part2;
    }

    public String getPart3() {
        return CommonUtils.isNotBlank(part3) ? part3FlowserId + "," + part3 : "";
    }

    public void setPart3(String part3) {
        this.part3 = part3;
    }

    public String getPart4() {
        return CommonUtils.isNotBlank(part4) ? part4FlowserId + "," + part4 : "";
    }

    public void setPart4(String part4) {
        this.part4 = part4;
    }

    public String getPart5() {
        return CommonUtils.isNotBlank(part5) ? part5FlowserId + "," + part5 : "";
    }

    public void setPart5(String part5) {
        this.part5 = part5;
    }

    public String getPart6() {
        return CommonUtils.isNotBlank(part6) ? part6FlowserId + "," + part6 : "";
    }

    public void setPart6(String part6) {
        this.part6 = part6;
    }

    public String getPart6FlowserId() {
        return part6FlowserId;
    }

    public void setPart6FlowserId(String part6FlowserId) {
        this.part6FlowserId = part6FlowserId;
    }

    public String getSize() {
        // An empty or null size gives "6".
        if (TextUtils.isEmpty(size)) {
            return "6";//default
        }
        return size;
    }

    /**
     * Part style ids are stored independently of the styles, and the part getters use them only
     * when the matching style is set.
     */
    public void setPart2FlowserId(String part2FlowserId) {
        this.part2FlowserId = part2FlowserId;
    }

    public void setPart4FlowserId(String part4FlowserId) {
        this.part4FlowserId = part4FlowserId;
    }

    public void setPart3FlowserId(String part3FlowserId) {
        this.part3FlowserId = part3FlowserId;
    }

    public void setPart5FlowserId(String part5FlowserId) {
        this.part5FlowserId = part5FlowserId;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    /**
     * 清空部件, 再次带入一个新模特 清空上一个模特部件信息
     */
    public void clearPartParams() {
        // Only parts 2 to 6 and their style ids are reset; the model gid, flowserId, all, size and
        // the other fields keep their values.
        setPart2FlowserId("");
        setPart3FlowserId("");
        setPart5FlowserId("");
        setPart4FlowserId("");
        setPart6FlowserId("");
        setPart2("");
        setPart3("");
        setPart4("");
        setPart5("");
        setPart6("");
    }
}
