/*
 * Plain holder for the upgrade details of one client version, all kept as strings, including the
 * force flag. Fields are public and set directly; toString lists all five.
 */
package com.calnotix.ykpsychosis.model;

public class VersionUpgradeDataResponse {
    public String currVersion;//当前版本
    public String isforce;//是否强制升级
    public String downloadUrl;//下载地址
    public String clientPlatform;
    public String updateInfo;//升级信息

    @Override
    public String toString() {
        return "VersionUpgradeDataResponse{" +
                "currVersion='" + currVersion + '\'' +
                ", isforce='" + isforce + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", clientPlatform='" + clientPlatform + '\'' +
                ", updateInfo='" + updateInfo + '\'' +
                '}';
    }
}
