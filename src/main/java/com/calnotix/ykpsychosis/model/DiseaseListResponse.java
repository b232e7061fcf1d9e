/*
 * BaseResponse envelope carrying a list of DiseaseListItemResponse entries, and toString reports
 * the list with the inherited message and code.
 */
package com.calnotix.ykpsychosis.model;

import com.calnotix.ykpsychosis.model.base.BaseResponse;

import java.util.List;

public class DiseaseListResponse extends BaseResponse {
    private List<DiseaseListItemResponse> data;

    public List<DiseaseListItemResponse> getData() {
        return data;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show up here.
     */
    public void setData(List<DiseaseListItemResponse> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "DiseaseListResponse{" +
                "data=" + data +
                ", msg='" + getErrorMsg() + '\'' +
                ", code=" + getResultCode() +
                '}';
    }
}
