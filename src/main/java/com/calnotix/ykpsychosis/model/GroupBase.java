package com.calnotix.ykpsychosis.model;

/**
 * A group in common with a friend doctor (DentistFriendListBean.commonGroups).
 */
public class GroupBase {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The group name; the friend list joins the common groups with ", ".
     */
    @Override
    public String toString() {
        return name;
    }
}
