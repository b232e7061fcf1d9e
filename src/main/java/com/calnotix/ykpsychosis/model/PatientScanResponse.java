/*
 * Reply to scanning a patient's QR code: data is one String, and toString prints it with the
 * inherited message and result code.
 */
package com.calnotix.ykpsychosis.model;

import com.calnotix.ykpsychosis.model.base.BaseResponse;

/**
 * {"data":"扫描用户患者二维码携带参数和手机方随机数","msg":"","code":"00"}
 */
public class PatientScanResponse extends BaseResponse {
    public String data;

    @Override
    public String toString() {
        return "PatientScanResponse{" +
                "data=" + data +
                ", msg='" + getErrorMsg() + '\'' +
                ", code=" + getResultCode() +
                '}';
    }
}
