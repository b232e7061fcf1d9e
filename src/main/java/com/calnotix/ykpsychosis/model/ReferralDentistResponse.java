/*
 * BaseResponse envelope for a list of DentistFriendListBean entries, kept private behind getData
 * and setData. toString reports data plus the message and code from the BaseResponse getters.
 */
package com.calnotix.ykpsychosis.model;

import com.calnotix.ykpsychosis.model.base.BaseResponse;

import java.util.List;

public class ReferralDentistResponse extends BaseResponse {

    private List<DentistFriendListBean> data;

    public List<DentistFriendListBean> getData() {
        return data;
    }

    public void setData(List<DentistFriendListBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "DentistResponse{" +
                "data=" + data +
                ", msg='" + getErrorMsg() + '\'' +
                ", code=" + getResultCode() +
                '}';
    }
}
