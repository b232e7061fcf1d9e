/*
 * Login reply envelope. data carries the Login profile, and the message and result code come from
 * the BaseResponse getters, matching the msg and code keys beside data in the class comment.
 */
package com.calnotix.ykpsychosis.model;

import com.calnotix.ykpsychosis.model.base.BaseResponse;

/**
 * {"data":{"city":"","cityId":"","qrcodeUrl":"","qrcodeid":"","id":"","docGroup":[{"id":"","groupName":""}],"province":"","disease":[{"disease":"","id":""}],"certInfo":{"imgurlQualifi":"","imgurlPracticeQualifi":""},"doctor":{"doctorResume":"","userId":""},"cookie":"","resume":"","certMore":""},"msg":"登录成功","code":"00"}
 */
public class LoginResponse extends BaseResponse {
    public Login data;

    @Override
    public String toString() {
        return "LoginResponse{" +
                "data=" + data +
                ", msg='" + getErrorMsg() + '\'' +
                ", code=" + getResultCode() +
                '}';
    }
}
