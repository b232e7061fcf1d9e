/*
 * BaseResponse envelope holding MsgSubClassesListItemResponse entries in a public data list;
 * toString shows only data, not the inherited status.
 */
package com.calnotix.ykpsychosis.model;

import com.calnotix.ykpsychosis.model.base.BaseResponse;

import java.util.List;

public class MsgSubClassesListResponse  extends BaseResponse {

    public List<MsgSubClassesListItemResponse> data;

    @Override
    public String toString() {
        return "MsgClassesListResponse{" +
                "data=" + data +
                '}';
    }
}
