/*
 * BaseResponse envelope whose public data list holds MessageItemBean entries; toString prints only
 * that list.
 */
package com.calnotix.ykpsychosis.model;

import com.calnotix.ykpsychosis.model.base.BaseResponse;

import java.util.List;

public class MessageResponse extends BaseResponse {


    public List<MessageItemBean> data;

    @Override
    public String toString() {
        return "MessageResponse{" +
                "data=" + data +
                '}';
    }
}
