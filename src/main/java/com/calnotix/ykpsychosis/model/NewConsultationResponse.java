/*
 * Reply to creating a consultation: a String data value beside the inherited code and message,
 * which toString appends through the BaseResponse getters.
 */
package com.calnotix.ykpsychosis.model;

import com.calnotix.ykpsychosis.model.base.BaseResponse;

/**
 * {"data":"","msg":"请完善个人信息！","code":"1001"}
 */
public class NewConsultationResponse extends BaseResponse {
    public String data; // 在线支付编号  配合在线支付接口使用

    @Override
    public String toString() {
        return "NewConsultationResponse{" +
                "data=" + data + "code=" + this.getResultCode() + "msg=" + this.getErrorMsg() +
                '}';
    }
}
