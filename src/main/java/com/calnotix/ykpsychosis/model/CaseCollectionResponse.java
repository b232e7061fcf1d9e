/*
 * Wraps a list of collected cases. toString also shows the inherited message, code and isMore
 * value.
 */
package com.calnotix.ykpsychosis.model;

import com.calnotix.ykpsychosis.model.base.BaseResponse;

import java.util.List;

public class CaseCollectionResponse extends BaseResponse {

    public List<CaseCollectionItemResponse> data;

    @Override
    public String toString() {
        return "CaseCollectionResponse{" +
                "data=" + data +
                ", msg='" + getErrorMsg() + '\'' +
                ", code=" + getResultCode() +
                "isMore="+getIsMore() +
                '}';
    }
}
