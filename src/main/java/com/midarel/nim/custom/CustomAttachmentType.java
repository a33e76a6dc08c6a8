/*
 * Holds the type codes that CustomAttachParser switches on.
 */
package com.midarel.nim.custom;

//自定义消息附件类型
public interface CustomAttachmentType {

    int TYPE_PRO = 10001;
}
