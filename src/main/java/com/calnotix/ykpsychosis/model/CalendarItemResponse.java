/*
 * One calendar day, holding its date, its weekday name and its appointment count as strings. The
 * weekday getter converts the stored name into a number string.
 */
package com.calnotix.ykpsychosis.model;

public class CalendarItemResponse {
    /**
     * 日期
     */
    private String date;
    /**
     * 星期
     */
    private String weekDay;
    /**
     * 预约数量
     */
    private String count;

    /**
     * 日期
     */
    public String getDate() {
        return date;
    }

    /**
     * 日期
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * 星期的值 1 2 3 4 5 6 7
     */
    public String getWeekDay() {
        // Maps 星期一 through 星期六 to "1" through "6". Any other value falls to "7", including 星期日,
        // null and an unrecognised name. For example, setWeekDay("星期三") then getWeekDay() returns
        // "3", while toString still shows the raw name.
        if ("星期一".equals(weekDay)) {
            return "1";
        } else if ("星期二".equals(weekDay)) {
            return "2";
        } else if ("星期三".equals(weekDay)) {
            return "3";
        } else if ("星期四".equals(weekDay)) {
            return "4";
        } else if ("星期五".equals(weekDay)) {
            return "5";
        } else if ("星期六".equals(weekDay)) {
            return "6";
        } else {
            return "7";
        }
    }

    /**
     * 星期的名字 星期一 星期二
     */
    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    /**
     * 预约数量
     */
    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    @Override
    public String toString() {
        return "CalendarItemResponse{" +
                "date='" + date + '\'' +
                ", weekDay='" + weekDay + '\'' +
                ", count='" + count + '\'' +
                '}';
    }
}
