/*
 * Wraps a DentistItemResponse in the shared BaseResponse envelope, and toString adds the inherited
 * message and result code after the data.
 */
package com.calnotix.ykpsychosis.model;

import com.calnotix.ykpsychosis.model.base.BaseResponse;

public class DentistResponse extends BaseResponse {
    /**
     * Null until setData is called or a mapper fills it.
     */
    private DentistItemResponse data;

    public DentistItemResponse getData() {
        return data;
    }

    public void setData(DentistItemResponse data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "DentistResponse{" +
                "data=" + data +
                ", msg='" + getErrorMsg() + '\'' +
                ", code=" + getResultCode() +
                '}';
    }
}
