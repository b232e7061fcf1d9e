/*
 * BaseResponse envelope around one GroupDetailsItemResponse in a public field; toString appends
 * the inherited message and result code.
 */
package com.calnotix.ykpsychosis.model;

import com.calnotix.ykpsychosis.model.base.BaseResponse;

public class GroupDetailsResponse extends BaseResponse {
    public GroupDetailsItemResponse data;

    @Override
    public String toString() {
        return "GroupDetailsResponse{" +
                "data=" + data +
                "msg=" + getErrorMsg() +
                "code=" + getResultCode() +
                '}';
    }
}
