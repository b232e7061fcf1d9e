/*
 * BaseResponse envelope with a public list of ExamItemResponse; toString prints the list but not
 * the inherited message or code.
 */
package com.calnotix.ykpsychosis.model;

import com.calnotix.ykpsychosis.model.base.BaseResponse;

import java.util.List;

public class ExamResponse extends BaseResponse {

    public List<ExamItemResponse> data;

    @Override
    public String toString() {
        return "ExamResponse{" +
                "data=" + data +
                '}';
    }
}
