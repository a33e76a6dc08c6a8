/*
 * Carries one public flag, hasNew; the only constructor always sets it, so the false default never
 * survives.
 */
package com.data.yb.event.push;

public class TabMainPushEvent {

    public boolean hasNew = false;

    public TabMainPushEvent(boolean hasNew) {
        this.hasNew = hasNew;
    }

}
