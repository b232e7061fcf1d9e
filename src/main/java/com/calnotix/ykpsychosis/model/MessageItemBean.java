/*
 * One message entry with a time, title, content and count, all kept as Strings; toString lists
 * them in declaration order.
 */
package com.calnotix.ykpsychosis.model;

public class MessageItemBean {

    public String InfoDateTime;
    public String title;
    public String systemContent;
    public String num;

    @Override
    public String toString() {
        return "MessageItemBean{" +
                "InfoDateTime='" + InfoDateTime + '\'' +
                ", title='" + title + '\'' +
                ", systemContent='" + systemContent + '\'' +
                ", num='" + num + '\'' +
                '}';
    }
}
