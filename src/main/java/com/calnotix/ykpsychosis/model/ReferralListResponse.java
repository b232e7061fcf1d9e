/*
 * BaseResponse envelope with referral records in a public data list; toString also reports the
 * message, code and inherited getIsMore value.
 */
package com.calnotix.ykpsychosis.model;

import com.calnotix.ykpsychosis.model.base.BaseResponse;

import java.util.List;

/**
 * 转介申请列表
 */

public class ReferralListResponse extends BaseResponse {
    public List<ReferralListItemResponse> data;

    @Override
    public String toString() {
        return "ReferralListResponse{" +
                "data=" + data +
                ", msg='" + getErrorMsg() + '\'' +
                ", code=" + getResultCode() +
                ", isMore=" + getIsMore() +
                '}';
    }
}
