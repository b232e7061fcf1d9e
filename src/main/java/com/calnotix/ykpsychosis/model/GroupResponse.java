/*
 * BaseResponse envelope with a public list of GroupItemResponse; toString prints only the list,
 * not the inherited message or code.
 */
package com.calnotix.ykpsychosis.model;

import com.calnotix.ykpsychosis.model.base.BaseResponse;

import java.util.List;

public class GroupResponse extends BaseResponse {
    public List<GroupItemResponse> data;

    @Override
    public String toString() {
        return "GroupResponse{" +
                "data=" + data +
                '}';
    }
}
