/*
 * Pairs a date string with its PointRechargeDetailInfo entries. The history list is stored and
 * returned as the same object, and is null until set.
 */
package com.midarel.model.trade;

import java.util.List;

/**
 * Recharge records of one month.
 */
public class PointRechargeInfo {

    private String date;
    private List<PointRechargeDetailInfo> history;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<PointRechargeDetailInfo> getHistory() {
        return history;
    }

    public void setHistory(List<PointRechargeDetailInfo> history) {
        this.history = history;
    }
}
