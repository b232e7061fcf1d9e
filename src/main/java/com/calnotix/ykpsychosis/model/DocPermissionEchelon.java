package com.calnotix.ykpsychosis.model;

/**
 * One permission of the current doctor in a group (DocPermission.echelonpermissions).
 */
public class DocPermissionEchelon {
    /**
     * 3 = medical records, 4 = phone, 5 = appointments.
     */
    private int permissionId;
    /**
     * 1 = granted.
     */
    private int status;

    public int getPermissionId() {
        return permissionId;
    }

    public int getStatus() {
        return status;
    }
}
