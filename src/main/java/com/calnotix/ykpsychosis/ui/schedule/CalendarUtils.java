package com.calnotix.ykpsychosis.ui.schedule;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class CalendarUtils {

    //获取当前的天数
    public static String getCurrentDay() {
        Calendar calendar = Calendar.getInstance();//获得一个日历的实例
        String iii = calendar.get(Calendar.DATE) + ""; //获取日
        // Pads to two digits, so "5" becomes "05", matching the yyyy-MM-dd and month prefix
        // formats.
        iii = iii.length() == 1 ? "0" + iii : iii;
        return iii + "";
    }

    // 获取本月有多少天
    public static int getMaxDayOfMonth(int year, int month) {
        Calendar time = Calendar.getInstance();
        // clear() drops today's day of month. Without it, on the 31st, setting February would roll
        // into March and return 31.
        time.clear();
        time.set(Calendar.YEAR, year);//年
        time.set(Calendar.MONTH, month - 1);//月，是从0开始计数
        int count_Day = time.getActualMaximum(Calendar.DATE);
        return count_Day;
    }

    // 获取当前月
    public static String getCurrentMonth() {
        Calendar calendar = Calendar.getInstance();//获得一个日历的实例
        // Calendar.MONTH counts from 0, so 1 is added and the result padded to two digits.
        String month = (calendar.get(Calendar.MONTH) + 1) + ""; //获取月份，0表示1月份
        return month.length() == 1 ? "0" + month : month;
    }

    //获取当前年
    public static String getCurrentYear() {
        Calendar calendar = Calendar.getInstance();//获得一个日历的实例
        return calendar.get(Calendar.YEAR) + "";
    }

    /**
     * Gives the column of a date in the grid's week, which starts on Monday whatever the locale:
     * Monday gives 0 and Sunday 6.
     */
    public static int getFirstWeekdayOffset(int year, int monthNumber, int day) {
        final Calendar cal = Calendar.getInstance();
        cal.set(year, monthNumber - 1, day);
        // 设置起始的offset值
        int startingDayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
        int firstDayOfWeek = Calendar.MONDAY;
        int firstDayOffset = (startingDayOfWeek + 1 - firstDayOfWeek + 7) % 7;
        return firstDayOffset;
    }

    /**
     * Expects yyyy-MM-dd and throws ParseException otherwise. It returns the week of the month
     * counted from Monday, the row of the date in the calendar grid plus one.
     */
    public static int getWeekOfMonth(String date) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date fecha = sdf.parse(date);
        Calendar calendar = Calendar.getInstance();
        // The grid's weeks start on Monday (a Sunday ends its row), whatever the locale's first day.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setMinimalDaysInFirstWeek(1);
        calendar.setTime(fecha);
        //给定日期是当月的第几周
        int weekOfMonth = calendar.get(Calendar.WEEK_OF_MONTH);
        return weekOfMonth;
    }

    public static String getCurrentTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Returns epoch milliseconds as a string, or null when time does not match format.
     */
    public static String toTimestamp(String time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        String timestamp = null;
        try {
            timestamp = String.valueOf(sdf.parse(time).getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timestamp;
    }
}
