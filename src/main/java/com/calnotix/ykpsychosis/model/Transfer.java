package com.calnotix.ykpsychosis.model;

/**
 * One group transfer (referral of a patient) of the transfer history.
 */
public class Transfer {
    private String id;
    private String remark;
    private String fromDocName;
    private String toDocName;
    private String patientName;
    /**
     * 0-4; below 2 it is still open, 3 is refused.
     */
    private int status;
    private String createTimeStr;
    /**
     * Empty while not finished.
     */
    private String endTime;
    private int transferType;
    private int transferTo;
    /**
     * 1 when the current doctor may handle it.
     */
    private int managePermission;

    public String getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }

    public String getFromDocName() {
        return fromDocName;
    }

    public String getToDocName() {
        return toDocName;
    }

    public String getPatientName() {
        return patientName;
    }

    public int getStatus() {
        return status;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getTransferType() {
        return transferType;
    }

    public int getTransferTo() {
        return transferTo;
    }

    public int getManagePermission() {
        return managePermission;
    }
}
