/*
 * Start-page advert body that holds two StartAdvInfo entries, read from the keys new and old. It
 * is the type returned inside ObjResponse by UserService.getAdvList.
 */
package com.midarel.manager.http.service.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.midarel.model.main.StartAdvInfo;

public class StartAdvModel {

    /**
     * Because new is a Java keyword, the field needs another name, and fastjson maps the JSON key
     * new onto it.
     */
    @JSONField(name = "new")
    private StartAdvInfo newAdv;
    private StartAdvInfo old;

    public StartAdvInfo getNewAdv() {
        return newAdv;
    }

    public void setNewAdv(StartAdvInfo newAdv) {
        this.newAdv = newAdv;
    }

    public StartAdvInfo getOld() {
        return old;
    }

    public void setOld(StartAdvInfo old) {
        this.old = old;
    }

}
