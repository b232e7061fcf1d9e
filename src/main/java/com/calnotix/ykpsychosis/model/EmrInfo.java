package com.calnotix.ykpsychosis.model;

/**
 * An electronic medical record (病历) of one appointment.
 */
public class EmrInfo {
    private String selfReport;
    private String illnessState;
    private String diagnose;
    private String doctorAdvice;
    /**
     * Image URLs; may be null.
     */
    private String[] images;

    public String getSelfReport() {
        return selfReport;
    }

    public String getIllnessState() {
        return illnessState;
    }

    public String getDiagnose() {
        return diagnose;
    }

    public String getDoctorAdvice() {
        return doctorAdvice;
    }

    public String[] getImages() {
        return images;
    }
}
