/*
 * Wraps a single bank account record in the base response. toString shows only the record, not the
 * inherited code or message.
 */
package com.calnotix.ykpsychosis.model;

import com.calnotix.ykpsychosis.model.base.BaseResponse;

public class BankInfoResponse extends BaseResponse{

    public BankInfoItemResponse data;

    @Override
    public String toString() {
        return "BankInfoResponse{" +
                "data=" + data +
                '}';
    }
}
