package com.calnotix.ykpsychosis.model;

/**
 * One group consultation (会诊) of the history list.
 */
public class Huizhen {
    private String id;
    private String createTime;
    private String clinic;
    private String fromDoctorName;
    /**
     * Id of the doctor who started it.
     */
    private String fromDid;
    /**
     * "1" while it is still being requested.
     */
    private String groupConsultationStatus;
    private String groupConsultationStatusStr;
    private String patientName;
    /**
     * Start of the consultation, yyyy-MM-dd HH:mm:ss.
     */
    private String appointTime;
    /**
     * Empty while not finished.
     */
    private String endTime;
    /**
     * Sent as an array, never null.
     */
    private HuizhenReceiveDoctorList[] receiveDoctorList;

    public String getId() {
        return id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getClinic() {
        return clinic;
    }

    public String getFromDoctorName() {
        return fromDoctorName;
    }

    public String getFromDid() {
        return fromDid;
    }

    public String getGroupConsultationStatus() {
        return groupConsultationStatus;
    }

    public String getGroupConsultationStatusStr() {
        return groupConsultationStatusStr;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getAppointTime() {
        return appointTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public HuizhenReceiveDoctorList[] getReceiveDoctorList() {
        return receiveDoctorList;
    }
}
