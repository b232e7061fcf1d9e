/*
 * Mutable appointment record with plain getters and setters. It holds the patient's name, id and
 * avatar, the visit time and length, the hospital, clinic address, address id and a remark. Every
 * field is a string, and nothing here validates, converts or copies a value, so any field stays
 * null until it is set.
 */
package com.calnotix.ykpsychosis.model;

public class AppointInfo {
    /**
     * 就诊人姓名
     */
    private String patientName;
    /**
     * 就诊人ID
     */
    private String patientId;
    /**
     * 备注
     */
    private String remark;
    /**
     * 就诊时间
     */
    private String appobeginTime;
    /**
     * 就诊医院
     */
    private String hospital;
    /**
     * 问诊时间长度
     */
    private String appoLen;
    /**
     * 地址ID
     */
    private String addressId;
    /**
     * 用户头像
     */
    private String patientAvatar;
    /**
     * 就诊地址
     */
    private String clinicAddress;

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * The accessor pair is spelled AppoBeginTime while the field is appobeginTime, so search for
     * both spellings when renaming.
     */
    public String getAppoBeginTime() {
        return appobeginTime;
    }

    public void setAppoBeginTime(String appobeginTime) {
        this.appobeginTime = appobeginTime;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    /**
     * The length is kept as free text, and no unit or number format is checked here.
     */
    public String getAppoLen() {
        return appoLen;
    }

    public void setAppoLen(String appoLen) {
        this.appoLen = appoLen;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getPatientAvatar() {
        return patientAvatar;
    }

    public void setPatientAvatar(String patientAvatar) {
        this.patientAvatar = patientAvatar;
    }

    public String getClinicAddress() {
        return clinicAddress;
    }

    public void setClinicAddress(String clinicAddress) {
        this.clinicAddress = clinicAddress;
    }
}
