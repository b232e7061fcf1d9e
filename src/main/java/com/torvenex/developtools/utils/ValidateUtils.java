package com.torvenex.developtools.utils;

import java.util.regex.Pattern;

/**
 * Input checks.
 */
public class ValidateUtils {

    /**
     * Mainland China mobile number: 11 digits starting with 1 and a second digit 3-9.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * True for a mainland China mobile number such as "13812345678"; null, spaces or other
     * characters give false.
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
