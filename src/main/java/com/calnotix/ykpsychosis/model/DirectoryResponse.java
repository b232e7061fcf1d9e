/*
 * BaseResponse envelope whose data is a list of DirectoryItemResponse entries.
 */
package com.calnotix.ykpsychosis.model;

import com.calnotix.ykpsychosis.model.base.BaseResponse;

import java.util.List;

public class DirectoryResponse extends BaseResponse {
    private List<DirectoryItemResponse> data;

    public List<DirectoryItemResponse> getData() {
        return data;
    }

    public void setData(List<DirectoryItemResponse> data) {
        this.data = data;
    }

    /**
     * Prints only the list, without the inherited message and code that DentistResponse includes.
     */
    @Override
    public String toString() {
        return "DirectoryResponse{" +
                "data=" + data +
                '}';
    }
}
