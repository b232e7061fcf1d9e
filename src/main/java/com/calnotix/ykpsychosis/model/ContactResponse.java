/*
 * A contact-list entry that can carry a dentist, a patient, or both. It also holds initial and
 * first-spell text and two flags that start as false. The dentist, patient and spelling fields sit
 * behind accessors, while the two flags are public fields that callers set directly.
 */
package com.calnotix.ykpsychosis.model;

import com.calnotix.ykpsychosis.model.base.BaseResponse;

public class ContactResponse extends BaseResponse{
    private DentistFriendListBean dentist;
    private PatientItemResponse patient;
    public boolean isSelected=false;
    public boolean isImport=false;
    private String initial;
    private String firstSpell;

    public DentistFriendListBean getDentist() {
        return dentist;
    }

    public void setDentist(DentistFriendListBean dentist) {
        this.dentist = dentist;
    }

    public PatientItemResponse getPatient() {
        return patient;
    }

    public void setPatient(PatientItemResponse patient) {
        this.patient = patient;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public String getFirstSpell() {
        return firstSpell;
    }

    public void setFirstSpell(String firstSpell) {
        this.firstSpell = firstSpell;
    }
}
