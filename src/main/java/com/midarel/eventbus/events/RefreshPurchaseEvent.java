/*
 * An empty event type: only its class tells receivers anything.
 */
package com.midarel.eventbus.events;

public class RefreshPurchaseEvent {
    /* 不需要子类有什么东西，做个标记就可以了 */
}
