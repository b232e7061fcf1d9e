/*
 * BaseResponse envelope with a public list of GroupIncomeItemResponse; toString appends the
 * inherited message and result code after the list.
 */
package com.calnotix.ykpsychosis.model;

import com.calnotix.ykpsychosis.model.base.BaseResponse;

import java.util.List;

public class GroupIncomeResponse extends BaseResponse {
    public List<GroupIncomeItemResponse> data;

    @Override
    public String toString() {
        return "GroupIncomeResponse{" +
                "data=" + data +
                "msg=" + getErrorMsg() +
                "code=" + getResultCode() +
                '}';
    }
}
