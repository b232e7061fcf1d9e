/*
 * Wraps the list of bank entries in the base response, and toString prints only the list.
 */
package com.calnotix.ykpsychosis.model;

import com.calnotix.ykpsychosis.model.base.BaseResponse;

import java.util.List;

public class BankListResponse extends BaseResponse{

    public List<BankListItemResponse> data;

    @Override
    public String toString() {
        return "BankListResponse{" +
                "data=" + data +
                '}';
    }
}
