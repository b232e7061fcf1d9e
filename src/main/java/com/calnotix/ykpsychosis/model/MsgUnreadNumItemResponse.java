/*
 * Wraps a single count, kept as a String and not parsed here.
 */
package com.calnotix.ykpsychosis.model;

public class MsgUnreadNumItemResponse {
    public String count;

    @Override
    public String toString() {
        return "MsgUnreadNumItemResponse{" +
                "count='" + count + '\'' +
                '}';
    }
}
