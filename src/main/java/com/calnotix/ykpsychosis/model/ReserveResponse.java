/*
 * BaseResponse envelope listing ReserveItemResponse records behind getData and setData. toString
 * reports the list together with the inherited isMore value, message and code through the
 * BaseResponse getters.
 */
package com.calnotix.ykpsychosis.model;

import com.calnotix.ykpsychosis.model.base.BaseResponse;

import java.util.List;

public class ReserveResponse extends BaseResponse {
    private List<ReserveItemResponse> data;

    public List<ReserveItemResponse> getData() {
        return data;
    }

    public void setData(List<ReserveItemResponse> data) {
        this.data = data;
    }



    @Override
    public String toString() {
        return "ReserveResponse{" +
                "data=" + data +
                "isMore=" + getIsMore() +
                ", msg='" + getErrorMsg() + '\'' +
                ", code=" + getResultCode() +
                '}';
    }
}
