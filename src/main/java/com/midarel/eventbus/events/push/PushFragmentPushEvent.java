/*
 * Carries four flags for new quote, system, order and IM messages. Each flag defaults to false
 * unless the four-argument constructor sets it.
 */
package com.midarel.eventbus.events.push;

public class PushFragmentPushEvent {

    public PushFragmentPushEvent() {}

    public boolean hasNewQuote = false; //有新的报价
    public boolean hasNewSystem = false;//系统消息
    public boolean hasNewOrder = false; //订单消息
    public boolean hasNewIM = false;    //IM消息

    public PushFragmentPushEvent(boolean hasNewQuote, boolean hasNewSystem, boolean hasNewOrder, boolean hasNewIM) {
        this.hasNewQuote = hasNewQuote;
        this.hasNewSystem = hasNewSystem;
        this.hasNewOrder = hasNewOrder;
        this.hasNewIM = hasNewIM;
    }
}
