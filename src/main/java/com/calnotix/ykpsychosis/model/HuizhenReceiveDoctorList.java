package com.calnotix.ykpsychosis.model;

/**
 * One invited doctor of a group consultation and the state of the invitation (Huizhen.receiveDoctorList).
 */
public class HuizhenReceiveDoctorList {
    private String doctorName;
    /**
     * Display text; "已拒绝" marks a refusal.
     */
    private String status;

    public String getDoctorName() {
        return doctorName;
    }

    public String getStatus() {
        return status;
    }
}
