package com.midarel.lib.utils;

import java.math.BigDecimal;

/**
 * Exact sums of money amounts given as text; a blank amount counts as 0.
 */
public class BigDecimalUtil {

    private static BigDecimal of(String value) {
        return CommonUtils.isBlank(value) ? BigDecimal.ZERO : new BigDecimal(value.trim());
    }

    public static String add(String v1, String v2) {
        return of(v1).add(of(v2)).toPlainString();
    }

    public static String sub(String v1, String v2) {
        return of(v1).subtract(of(v2)).toPlainString();
    }
}
