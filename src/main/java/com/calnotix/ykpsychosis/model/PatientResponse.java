/*
 * BaseResponse envelope whose private list of PatientItemResponse is reached through getData and
 * setData. toString adds the inherited message and code via the BaseResponse getters.
 */
package com.calnotix.ykpsychosis.model;

import com.calnotix.ykpsychosis.model.base.BaseResponse;

import java.util.List;

public class PatientResponse extends BaseResponse {
    private List<PatientItemResponse> data;

    public List<PatientItemResponse> getData() {
        return data;
    }

    public void setData(List<PatientItemResponse> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "PatientResponse{" +
                "data=" + data +
                ", msg='" + getErrorMsg() + '\'' +
                ", code=" + getResultCode() +
                '}';
    }
}
