/*
 * Wraps one fee breakdown in the base response, and toString prints only that record.
 */
package com.calnotix.ykpsychosis.model;

import com.calnotix.ykpsychosis.model.base.BaseResponse;

public class ChargeDetailsResponse extends BaseResponse{

    public ChargeDetailsItemResponse data;

    @Override
    public String toString() {
        return "ChargeDetailsResponse{" +
                "data=" + data +
                '}';
    }
}
