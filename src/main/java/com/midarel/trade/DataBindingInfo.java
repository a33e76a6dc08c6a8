package com.midarel.trade;

/**
 * @description: 数据绑定信息类
 */
public class DataBindingInfo {
}
