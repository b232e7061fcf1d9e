/*
 * Permission record for one doctor in a group: ids, a level, several int right fields, an echelon
 * id and an array of DocPermissionEchelon entries, with creation and edit times as strings. Every
 * field is private and reached only through a plain getter and setter pair, with no checks or
 * derived values, so a setter stores exactly what it is given.
 */
package com.calnotix.ykpsychosis.model;

public class DocPermission {
    /**
     * The int fields read 0 when never set, so a stored 0 cannot be told apart from an absent
     * value.
     */
    private int famousRight;
    private int level;
    private int docId;
    private int groupId;
    /**
     * Times are kept as raw strings; no parsing or format check happens here.
     */
    private String editTime;
    private int consultationRight;
    private int appointmentRight;
    /**
     * The getter and setter pass this array reference straight through, so editing the returned
     * array changes this object's state, and it is null until set.
     */
    private DocPermissionEchelon[] echelonpermissions;
    private int echelonId;
    private String docName;
    private String creatTime;
    /**
     * Held as an int like the right fields rather than as a boolean, so any integer value is
     * accepted.
     */
    private int ifReceiveInform;
    private int id;
    private int referralRight;
    private int patRight;
    private int accountRight;
    /**
     * status is a bare int with no range check, and setStatus stores any value given.
     */
    private int status;

    public int getFamousRight() {
        return famousRight;
    }

    public void setFamousRight(int famousRight) {
        this.famousRight = famousRight;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getDocId() {
        return docId;
    }

    public void setDocId(int docId) {
        this.docId = docId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getEditTime() {
        return editTime;
    }

    public void setEditTime(String editTime) {
        this.editTime = editTime;
    }

    public int getConsultationRight() {
        return consultationRight;
    }

    public void setConsultationRight(int consultationRight) {
        this.consultationRight = consultationRight;
    }

    public int getAppointmentRight() {
        return appointmentRight;
    }

    public void setAppointmentRight(int appointmentRight) {
        this.appointmentRight = appointmentRight;
    }

    public DocPermissionEchelon[] getEchelonpermissions() {
        return echelonpermissions;
    }

    public void setEchelonpermissions(DocPermissionEchelon[] echelonpermissions) {
        this.echelonpermissions = echelonpermissions;
    }

    public int getEchelonId() {
        return echelonId;
    }

    public void setEchelonId(int echelonId) {
        this.echelonId = echelonId;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public int getIfReceiveInform() {
        return ifReceiveInform;
    }

    public void setIfReceiveInform(int ifReceiveInform) {
        this.ifReceiveInform = ifReceiveInform;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getReferralRight() {
        return referralRight;
    }

    public void setReferralRight(int referralRight) {
        this.referralRight = referralRight;
    }

    public int getAccountRight() {
        return accountRight;
    }

    public void setAccountRight(int accountRight) {
        this.accountRight = accountRight;
    }

    public int getPatRight() {
        return patRight;
    }

    public void setPatRight(int patRight) {
        this.patRight = patRight;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
