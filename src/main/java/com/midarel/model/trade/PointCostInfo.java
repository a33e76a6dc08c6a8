/*
 * Groups a date string with the PointCostDetailInfo entries under it. setHistory keeps the given
 * list object, so later changes to that list show through getHistory.
 */
package com.midarel.model.trade;

import java.util.List;

/**
 * Points spending records of one month.
 */
public class PointCostInfo {

    private String date;
    private List<PointCostDetailInfo> history;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<PointCostDetailInfo> getHistory() {
        return history;
    }

    public void setHistory(List<PointCostDetailInfo> history) {
        this.history = history;
    }
}
