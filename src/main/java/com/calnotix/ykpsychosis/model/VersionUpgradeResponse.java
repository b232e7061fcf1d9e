/*
 * Response carrying one VersionUpgradeDataResponse in data; toString prints the base message and
 * code through their getters, then data.
 */
package com.calnotix.ykpsychosis.model;

import com.calnotix.ykpsychosis.model.base.BaseResponse;

public class VersionUpgradeResponse extends BaseResponse {
    public VersionUpgradeDataResponse data;

    @Override
    public String toString() {
        return "VersionUpgradeResponse{" +
                ", msg='" + getErrorMsg() + '\'' +
                ", code=" + getResultCode() +
                "data=" + data +
                '}';
    }
}
