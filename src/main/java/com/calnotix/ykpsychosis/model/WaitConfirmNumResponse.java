/*
 * Response wrapping a single WaitConfirmNumItemResponse in a private data field behind a getter
 * and setter; toString prints only data, not the base fields.
 */
package com.calnotix.ykpsychosis.model;

import com.calnotix.ykpsychosis.model.base.BaseResponse;

public class WaitConfirmNumResponse extends BaseResponse {
    private WaitConfirmNumItemResponse data;

    public WaitConfirmNumItemResponse getData() {
        return data;
    }

    public void setData(WaitConfirmNumItemResponse data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "WaitConfirmNumResponse{" +
                "data=" + data +
                '}';
    }
}
