/*
 * One referral record: the sending and receiving doctor ids and names, the patient, a split ratio,
 * timestamps and a status, all as Strings. toString prints every field except groupId.
 */
package com.calnotix.ykpsychosis.model;

public class ReferralListItemResponse {
    public String id;
    public String fromDid;
    public String fromDocName;
    public String patientId;
    public String patientName;
    public String toDid;
    public String toDocName;
    /**
     * The ratio is kept as text, so any computation with it must parse the String first.
     */
    public String splitRatio;
    public String createTime;
    public String updateTime;
    public String beginTime;
    public String endTime;
    public String remark;
    /**
     * A separate field from createTime; nothing here derives one from the other.
     */
    public String createTimeStr;
    /**
     * A String code; this class defines no mapping from it to a label.
     */
    public String status;
    /**
     * Group of a group transfer; ReferralAdapter offers "end" only when this and fromDid are empty.
     */
    public String groupId;

    @Override
    public String toString() {
        return "ReferralListItemResponse{" +
                "id='" + id + '\'' +
                ", fromDid='" + fromDid + '\'' +
                ", fromDocName='" + fromDocName + '\'' +
                ", patientId='" + patientId + '\'' +
                ", patientName='" + patientName + '\'' +
                ", toDid='" + toDid + '\'' +
                ", toDocName='" + toDocName + '\'' +
                ", splitRatio='" + splitRatio + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", beginTime='" + beginTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", remark='" + remark + '\'' +
                ", createTimeStr='" + createTimeStr + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
