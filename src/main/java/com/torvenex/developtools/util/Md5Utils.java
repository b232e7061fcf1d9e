/*
 * Computes the MD5 digest of a string and returns it as 32 lowercase hex characters, or "" if MD5
 * is unavailable.
 */
package com.torvenex.developtools.util;

import java.security.MessageDigest;

/**
 * Md5加密工具类
 */
public class Md5Utils {

    public static String md5(String string) {
        MessageDigest m;
        try {
            m = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
            return "";
        }
        char[] charArray = string.toCharArray();
        byte[] byteArray = new byte[charArray.length];

        for (int i = 0; i < charArray.length; i++) {
            // Each char is narrowed to its low 8 bits, e.g. 'A' (65) becomes byte 65.
            byteArray[i] = (byte) charArray[i];
        }
        byte[] md5Bytes = m.digest(byteArray);
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5Bytes.length; i++) {
            int val = ((int) md5Bytes[i]) & 0xff;
            // Pads values below 16 with a zero so each byte gives two digits, e.g. 10 becomes
            // "0a".
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        String result = hexValue.toString();
        return result;
    }
}
