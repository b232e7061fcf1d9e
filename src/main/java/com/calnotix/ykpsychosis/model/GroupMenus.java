/*
 * Holds an array of GroupMenu entries and an int status behind plain accessors; the array is
 * stored and returned by reference, and status reads 0 until set.
 */
package com.calnotix.ykpsychosis.model;

public class GroupMenus {
    public GroupMenu[] getGroupMenus() {
        return groupMenus;
    }

    public void setGroupMenus(GroupMenu[] groupMenus) {
        this.groupMenus = groupMenus;
    }

    private GroupMenu[] groupMenus;
    private int status;
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
