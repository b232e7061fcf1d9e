/*
 * Reply to an image change: data is a single String beside the inherited message and code, which
 * toString reads through the BaseResponse getters.
 */
package com.calnotix.ykpsychosis.model;

import com.calnotix.ykpsychosis.model.base.BaseResponse;

/**
 * {"data":"","msg":"OK","code":"00"}
 */
public class ModifyImageResponse extends BaseResponse {
    public String data;

    @Override
    public String toString() {
        return "ModifyHeadResponse{" +
                "data='" + data + '\'' +
                ", msg='" + getErrorMsg() + '\'' +
                ", code=" + getResultCode() +
                '}';
    }
}
