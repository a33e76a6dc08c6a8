/*
 * Carries one public flag, hasNew; the only constructor always sets it, so the false default never
 * survives.
 */
package com.data.yb.event.push;

public class MainPushEvent {

    public boolean hasNew = false;

    public MainPushEvent(boolean hasNew) {
        this.hasNew = hasNew;
    }

}
