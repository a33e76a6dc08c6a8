package com.midarel.cloth.getui.service;

import com.igexin.sdk.PushService;

/**
 * 消息服务进程
 *
 */
public class PushInitService extends PushService {

}
