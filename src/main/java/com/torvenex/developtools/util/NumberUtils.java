/*
 * Strips every non-digit from a string, e.g. "a1-2 b3" gives "123".
 */
package com.torvenex.developtools.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberUtils {

    /**
     * 获取数字
     */
    public static String extractDigits(String text) {
        String result = text;
        // Null or empty input is returned unchanged.
        if (!TextUtils.isEmpty(text)) {
            String regex = "[^0-9]";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(text);
            result = matcher.replaceAll("").trim();
        }
        return result;
    }
}
