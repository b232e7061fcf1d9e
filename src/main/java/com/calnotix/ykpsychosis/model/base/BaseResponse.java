/*
 * Fields shared by the response classes that extend it: a message, an integer result code and an
 * isMore value kept as a string. Accessor names differ from the fields: getErrorMsg and
 * setErrorMsg use msg, getResultCode and setResultCode use code.
 */
package com.calnotix.ykpsychosis.model.base;

/**
 * 响应基类
 */

public class BaseResponse {
    private String msg;
    private int code;
    private String isMore;

    public String getErrorMsg() {
        return msg;
    }

    public void setErrorMsg(String msg) {
        this.msg = msg;
    }

    public int getResultCode() {
        return code;
    }

    public void setResultCode(int code) {
        this.code = code;
    }

    public String getIsMore() {
        return isMore;
    }

    public void setIsMore(String isMore) {
        this.isMore = isMore;
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                ", msg='" + msg + '\'' +
                ", code=" + code +
                ", isMore=" + isMore +
                '}';
    }
}
