/*
 * Turns raw finance-detail fields into display text: formatWeek maps a numeric day string to a
 * weekday label, and getDetails maps a transaction status key to its label through a static table.
 */
package com.midarel.trade.ui.viewmodel;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class FinancialDetailsViewModel {

    public static String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    public static Map<String, String> DETAILS_MAP;

    static {
        DETAILS_MAP = new HashMap<>();
        DETAILS_MAP.put("sales", "订单收款");
        DETAILS_MAP.put("refund", "订单退款");
        DETAILS_MAP.put("divide", "分账收入");
        DETAILS_MAP.put("commision", "扣除佣金");
    }

    /**
     * Parses date as an index 0 to 6, with 0 being Sunday; an unparseable value falls back to
     * index 0, and numbers outside 0..6 make the array lookup throw.
     */
    public String formatWeek(String date) {
        int week = 0;
        try {
            week = Integer.parseInt(date);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return WEEK[week];
    }

    /**
     * Lower-cases status before the lookup, so "SALES" finds the "sales" entry; unknown keys come
     * back lower-cased, and null or empty input returns "".
     */
    public String getDetails(String status) {
        String item = "";
        if(TextUtils.isEmpty(status)) item = "";
        else item = status.toLowerCase();
        String key = DETAILS_MAP.get(item);
        if(!TextUtils.isEmpty(key)) item = key;
        return item;
    }
}
