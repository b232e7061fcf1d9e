/*
 * BaseResponse envelope with a single MyAccountItemResponse in data; toString prints only data.
 */
package com.calnotix.ykpsychosis.model;

import com.calnotix.ykpsychosis.model.base.BaseResponse;

public class MyAccountResponse extends BaseResponse {
    public MyAccountItemResponse data;

    @Override
    public String toString() {
        return "MyAccountResponse{" +
                "data=" + data +
                '}';
    }
}
