package com.midarel.lib.utils;

import java.util.regex.Pattern;

/**
 * Checks of single input values.
 */
public class ValidateUtils {

    /**
     * Mainland mobile number: 11 digits starting with 1.
     */
    public static boolean validatePhoneNumber(String phone) {
        return phone != null && Pattern.matches("^1\\d{10}$", phone.trim());
    }

    public static boolean validateRegx(String regex, String value) {
        return value != null && Pattern.matches(regex, value);
    }
}
