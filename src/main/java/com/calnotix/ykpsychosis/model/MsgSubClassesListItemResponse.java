/*
 * One message inside a category: its content and send time as Strings, printed in that order by
 * toString.
 */
package com.calnotix.ykpsychosis.model;

public class MsgSubClassesListItemResponse {
    public String msgContent;
    public String sendTime;

    @Override
    public String toString() {
        return "MsgSubClassesListItemResponse{" +
                "msgContent='" + msgContent + '\'' +
                ", sendTime='" + sendTime + '\'' +
                '}';
    }
}
