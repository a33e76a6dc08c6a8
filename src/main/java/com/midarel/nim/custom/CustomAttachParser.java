/*
 * Turns a custom attachment's JSON back into an object and builds that JSON for sending. The
 * envelope holds an int under "type" and an object under "data". packData writes the envelope.
 * parse reads the type to pick the subclass, then has that subclass refill its fields from the
 * data part.
 */
package com.midarel.nim.custom;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

//自定消息附件解析器
public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            // A missing type fails when the Integer is unboxed. That exception is caught, as is a
            // null data object for a product, and parse then returns null.
            int type = object.getInteger(KEY_TYPE);
            JSONObject data = object.getJSONObject(KEY_DATA);

            switch (type) {
                case CustomAttachmentType.TYPE_PRO:
                    attachment = new ProAttachment(data.getString("proName"), data.getString("proImg"),
                            data.getString("proPrice"), data.getString("proUnit"),data.getString("proId"));
                    break;
                default:
                    break;
            }

            if (attachment != null) {
                attachment.fromJson(data);
            }
        } catch (Exception e) {
        }

        return attachment;
    }

    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }
}
