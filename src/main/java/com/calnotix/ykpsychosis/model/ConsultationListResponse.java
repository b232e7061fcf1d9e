/*
 * Wraps a list of consultation orders. toString appends the inherited code, message and isMore
 * value right after the list.
 */
package com.calnotix.ykpsychosis.model;

import com.calnotix.ykpsychosis.model.base.BaseResponse;

import java.util.List;

public class ConsultationListResponse extends BaseResponse {

    public List<ConsultationItemResponse> data;

    @Override
    public String toString() {
        return "ConsultationListResponse{" +
                "data=" + data +
                "code=" +getResultCode() +
                "msg=" +getErrorMsg() +
                "isMore=" +getIsMore() +
                '}';
    }
}
