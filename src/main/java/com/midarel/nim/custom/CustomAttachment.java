/*
 * Base for custom attachments: it holds the type code, and on sending it wraps the subclass's
 * packData output in the type/data envelope. fromJson passes only non-null data on to parseData.
 */
package com.midarel.nim.custom;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

//自定消息附件解模板
public abstract class CustomAttachment implements MsgAttachment {
    
    protected int type;

    CustomAttachment(int type) {
        this.type = type;
    }

    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean b) {
        return CustomAttachParser.packData(type, packData());
    }

    public int getType() {
        return type;
    }

    protected abstract void parseData(JSONObject data);
    protected abstract JSONObject packData();
}
