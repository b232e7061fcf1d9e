package com.calnotix.ykpsychosis.model;

/**
 * One tag of a patient (PatientGroupInfo.patientTag).
 */
public class PatientGroupInfoPatientTag {
    private String content;

    public String getContent() {
        return content;
    }
}
