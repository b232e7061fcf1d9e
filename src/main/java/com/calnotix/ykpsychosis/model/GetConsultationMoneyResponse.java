/*
 * BaseResponse envelope around one GetConsultationMoneyItemResponse held in a public field;
 * toString appends the inherited result code and message after the data.
 */
package com.calnotix.ykpsychosis.model;

import com.calnotix.ykpsychosis.model.base.BaseResponse;

public class GetConsultationMoneyResponse extends BaseResponse {
    public GetConsultationMoneyItemResponse data;

    @Override
    public String toString() {
        return "GetConsultationMoneyResponse{" +
                "data=" + data +
                "code=" + getResultCode() +
                "msg=" + getErrorMsg() +
                '}';
    }
}
