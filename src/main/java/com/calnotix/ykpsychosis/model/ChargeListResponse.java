/*
 * Wraps a list of charge rows. toString adds the inherited error message and result code after the
 * list.
 */
package com.calnotix.ykpsychosis.model;

import com.calnotix.ykpsychosis.model.base.BaseResponse;

import java.util.List;

public class ChargeListResponse extends BaseResponse {

    public List<ChargeListItemResponse> data;

    @Override
    public String toString() {
        return "ChargeListResponse{" +
                "data=" + data +
                ", msg='" + getErrorMsg() + '\'' +
                ", code=" + getResultCode() +
                '}';
    }
}
