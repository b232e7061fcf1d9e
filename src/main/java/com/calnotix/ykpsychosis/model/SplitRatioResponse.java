/*
 * Reply carrying a split ratio as a String in data, such as "0.2" in the class comment, so numeric
 * use needs parsing.
 */
package com.calnotix.ykpsychosis.model;

import com.calnotix.ykpsychosis.model.base.BaseResponse;

/**
 * {"data":"0.2","msg":"返回成功","code":"00"}
 */
public class SplitRatioResponse extends BaseResponse {
    public String data;

    @Override
    public String toString() {
        return "SplitRatioResponse{" +
                ", data='" + data + '\'' +
                ", msg='" + getErrorMsg() + '\'' +
                ", code=" + getResultCode() +
                '}';
    }
}
