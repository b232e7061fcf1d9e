/*
 * Envelope pairing the status inherited from BaseResponse with one IntroductionInfoResponse in
 * data; toString prints only data.
 */
package com.calnotix.ykpsychosis.model;

import com.calnotix.ykpsychosis.model.base.BaseResponse;

public class IntroductionResponse extends BaseResponse {

    public IntroductionInfoResponse data;

    @Override
    public String toString() {
        return "IntroductionResponse{" +
                "data=" + data +
                '}';
    }
}
