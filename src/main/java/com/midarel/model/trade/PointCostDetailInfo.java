/*
 * Holds one points spending entry as three strings for its time, point amount and text. The entry
 * is set and read through plain getters and setters, with no parsing or checks.
 */
package com.midarel.model.trade;

/**
 * One points spending record.
 */
public class PointCostDetailInfo {

    private String opTime;
    private String iPoint;
    private String content;

    public String getOpTime() {
        return opTime;
    }

    public void setOpTime(String opTime) {
        this.opTime = opTime;
    }

    public String getIPoint() {
        return iPoint;
    }

    public void setIPoint(String iPoint) {
        this.iPoint = iPoint;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
