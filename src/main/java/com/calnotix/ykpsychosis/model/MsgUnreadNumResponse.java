/*
 * BaseResponse envelope whose data is one MsgUnreadNumItemResponse object rather than a list;
 * toString prints only that object.
 */
package com.calnotix.ykpsychosis.model;

import com.calnotix.ykpsychosis.model.base.BaseResponse;

public class MsgUnreadNumResponse extends BaseResponse {
    public MsgUnreadNumItemResponse data;

    @Override
    public String toString() {
        return "MsgUnreadNumResponse{" +
                "data=" + data +
                '}';
    }
}
