/*
 * Builds an abbreviation of a string. Each non-ASCII character becomes the first letter of its
 * first lowercase, toneless pinyin reading, and ASCII characters are kept. Every non-word
 * character is then removed.
 */
package com.torvenex.developtools.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PinyinUtils {

    public static String toPinyin(String text) {
        StringBuffer buff = new StringBuffer();
        char[] chars = text.toCharArray();
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] > 128) { //非ASCII码
                try {
                    // Characters with no pinyin reading give null and are dropped.
                    String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(chars[i], format);
                    if (pinyin != null) {
                        // Keeps only the first letter of the first listed reading, so a character
                        // with several readings uses the one pinyin4j lists first.
                        buff.append(pinyin[0].charAt(0));
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {//ASCII码
                buff.append(chars[i]);
            }
        }
        //去除无用字符
        String regex = "\\W";
        // \W removes anything but ASCII letters, digits and underscore, e.g. spaces and
        // punctuation kept by the ASCII branch.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(buff.toString());
        String result = matcher.replaceAll("").trim();
        return result;
    }
}
