package com.calnotix.ykpsychosis.model;

/**
 * One permission of an echelon (permission screen).
 */
public class Permission {
    private String permissionId;
    private String permissionName;
    /**
     * 1 = granted.
     */
    private int status;

    public String getPermissionId() {
        return permissionId;
    }

    public String getPermissionName() {
        return permissionName;
    }

    public int getStatus() {
        return status;
    }
}
