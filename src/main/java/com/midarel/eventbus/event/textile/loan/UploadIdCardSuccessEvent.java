package com.midarel.eventbus.event.textile.loan;

/**
 * 描述：身份证上传成功监听
 **/
public class UploadIdCardSuccessEvent {
}
