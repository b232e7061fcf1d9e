/*
 * BaseResponse envelope carrying a public list of MsgClassesListItemResponse rows in data;
 * toString shows only the list.
 */
package com.calnotix.ykpsychosis.model;

import com.calnotix.ykpsychosis.model.base.BaseResponse;

import java.util.List;

public class MsgClassesListResponse  extends BaseResponse {

    public List<MsgClassesListItemResponse> data;

    @Override
    public String toString() {
        return "MsgClassesListResponse{" +
                "data=" + data +
                '}';
    }
}
