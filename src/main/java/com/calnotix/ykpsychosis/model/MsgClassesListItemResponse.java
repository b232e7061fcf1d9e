/*
 * One message category row with a count, a type code alongside its text form, content and time
 * text. All are Strings, so any numeric use of count needs parsing.
 */
package com.calnotix.ykpsychosis.model;

public class MsgClassesListItemResponse {
    public String count;
    public String type;
    public String typeStr;
    public String content;
    public String timeStr;

    @Override
    public String toString() {
        return "MsgClassesListItemResponse{" +
                "count='" + count + '\'' +
                ", type='" + type + '\'' +
                ", typeStr='" + typeStr + '\'' +
                ", content='" + content + '\'' +
                ", timeStr='" + timeStr + '\'' +
                '}';
    }
}
