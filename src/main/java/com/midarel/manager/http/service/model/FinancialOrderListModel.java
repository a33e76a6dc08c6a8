/*
 * Plain bean grouping fund-history rows under one month label; the setters store the given
 * references without copying or checks, so either field is null until set.
 */
package com.midarel.manager.http.service.model;

import com.midarel.model.trade.FinancialDetailsOrderInfo;
import java.util.List;

/**
 * Fund history of one month: the month and its rows.
 */
public class FinancialOrderListModel {

    private String yearAndMonth;
    private List<FinancialDetailsOrderInfo> history;

    public String getYearAndMonth() {
        return yearAndMonth;
    }

    public void setYearAndMonth(String yearAndMonth) {
        this.yearAndMonth = yearAndMonth;
    }

    public List<FinancialDetailsOrderInfo> getHistory() {
        return history;
    }

    public void setHistory(List<FinancialDetailsOrderInfo> history) {
        this.history = history;
    }
}
