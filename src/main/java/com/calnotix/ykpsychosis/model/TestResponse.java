/*
 * Response holding a list of TestItemResponse in data alongside the base fields; toString prints
 * only data.
 */
package com.calnotix.ykpsychosis.model;

import com.calnotix.ykpsychosis.model.base.BaseResponse;

import java.util.List;

public class TestResponse extends BaseResponse {
    public List<TestItemResponse> data;

    @Override
    public String toString() {
        return "TestResponse{" +
                "data=" + data +
                '}';
    }

}
