/*
 * Appointment record with private String fields behind getters and setters, plus a helper that
 * turns a status code into display text. The hosid field is reached through getHospitalId and
 * setHospitalId. getAppoStatus(String) ignores the stored appoStatus and maps only its argument,
 * so labelling this record means passing the stored code in, e.g. getAppoStatus(getAppoStatus()).
 */
package com.calnotix.ykpsychosis.model;

public class ReserveItemResponse {
    /**
     * userId      : 患者ID
     * userName    : 患者姓名
     * appobeginTime: 预约开始时间
     * appoendTime:   预约结束时间
     * createAt    : 创建时间
     * appoLen    :  预约时间长度，单位分钟
     * hospital	   :预约医院
     * appoStatus :预约单状态
     */
    private String id;
    private String userId;
    private String userName;
    private String appobeginTime;
    private String appoendTime;
    private String createAt;
    /**
     * Duration in minutes, kept as text; appoLenStr is a separate field and is not derived from it
     * here.
     */
    private String appoLen;// 单位分钟
    private String remark;
    private String appoLenStr;
    private String hospital;
    private String hosid;
    private String appoStatus;


    public String getAppoLenStr() {
        return appoLenStr;
    }

    public void setAppoLenStr(String appoLenStr) {
        this.appoLenStr = appoLenStr;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAppobeginTime() {
        return appobeginTime;
    }

    public void setAppobeginTime(String appobeginTime) {
        this.appobeginTime = appobeginTime;
    }

    public String getAppoendTime() {
        return appoendTime;
    }

    public void setAppoendTime(String appoendTime) {
        this.appoendTime = appoendTime;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public String getAppoLen() {
        return appoLen;
    }

    public void setAppoLen(String appoLen) {
        this.appoLen = appoLen;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    /**
     * The accessors are named HospitalId while the field is hosid; a rename of either has to keep
     * the pair matched.
     */
    public String getHospitalId() {
        return hosid;
    }

    public void setHospitalId(String hospid) {
        this.hosid = hospid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAppoStatus() {
        return appoStatus;
    }

    public void setAppoStatus(String appoStatus) {
        this.appoStatus = appoStatus;
    }

    /**
     * Overload taking a status code. It reassigns its parameter to the label and returns it,
     * leaving the appoStatus field untouched.
     */
    public String getAppoStatus(String str) {
        // Codes "2" to "5" map to fixed labels. equals is called on the literal, so a null
        // argument does not throw; for example, "4" returns the awaiting-platform-settlement
        // label.
        if ("2".equals(str)) {
            str = "等待医生收费";
        } else if ("3".equals(str)) {
            str = "待患者付费";
        } else if ("4".equals(str)) {
            str = "待平台结算";
        } else if ("5".equals(str)) {
            str = "已完成";
        } else {
            str = "等待场所确认预约";
        }
        return str;
    }

    @Override
    public String toString() {
        return "ReserveItemResponse{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", appobeginTime='" + appobeginTime + '\'' +
                ", appoendTime='" + appoendTime + '\'' +
                ", createAt='" + createAt + '\'' +
                ", appoLen='" + appoLen + '\'' +
                ", appoLenStr='" + appoLenStr + '\'' +
                ", hospital='" + hospital + '\'' +
                ", hosid='" + hosid + '\'' +
                ", remark='" + remark + '\'' +
                ", appoStatus='" + appoStatus + '\'' +
                '}';
    }
}
