package com.data.yb.event;

import com.data.model.pattern.PatternInfo;

/**
 * Posted when a pattern was collected (collect = true) or removed from favourites.
 */
public class FavPatternEvent {

    private boolean collect;
    private PatternInfo info;

    public FavPatternEvent(boolean collect, PatternInfo info) {
        this.collect = collect;
        this.info = info;
    }

    public boolean isCollect() {
        return collect;
    }

    public PatternInfo getInfo() {
        return info;
    }
}
