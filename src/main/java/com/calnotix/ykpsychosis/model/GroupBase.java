package com.calnotix.ykpsychosis.model;

/**
 * A group in common with a friend doctor (DentistFriendListBean.commonGroups).
 */
public class GroupBase {
    private String name;

    /**
     * The group name; the friend list joins the common groups with ", ".
     */
    @Override
    public String toString() {
        return name;
    }
}
