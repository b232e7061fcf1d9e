/*
 * BaseResponse envelope whose private data list of JobListItemResponse is reached through getData
 * and setData; toString shows only the list, not the inherited status.
 */
package com.calnotix.ykpsychosis.model;

import com.calnotix.ykpsychosis.model.base.BaseResponse;

import java.util.List;

/**
 * 执业身份
 */
public class JobListResponse extends BaseResponse {

    private List<JobListItemResponse> data;

    public List<JobListItemResponse> getData() {
        return data;
    }

    public void setData(List<JobListItemResponse> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "JobListResponse{" +
                "data=" + data +
                '}';
    }
}
