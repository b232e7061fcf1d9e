/*
 * BaseResponse envelope for a single SubmitChargeItemResponse; toString adds the code and message
 * from the inherited getters.
 */
package com.calnotix.ykpsychosis.model;

import com.calnotix.ykpsychosis.model.base.BaseResponse;

public class SubmitChargeResponse extends BaseResponse {
    public SubmitChargeItemResponse data;

    @Override
    public String toString() {
        return "SubmitChargeResponse{" +
                "data=" + data +
                "code=" + getResultCode() +
                "msg=" + getErrorMsg() +
                '}';
    }
}
