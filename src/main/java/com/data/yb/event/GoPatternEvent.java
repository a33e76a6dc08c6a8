package com.data.yb.event;

/**
 * Asks the company detail screen to show its pattern tab.
 */
public class GoPatternEvent {

    public GoPatternEvent() {
    }
}
