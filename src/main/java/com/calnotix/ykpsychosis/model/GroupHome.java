/*
 * Wrapper whose only content is one GroupHomeGroup, null until set.
 */
package com.calnotix.ykpsychosis.model;

public class GroupHome {
    private GroupHomeGroup group;

    public GroupHomeGroup getGroup() {
        return group;
    }

    public void setGroup(GroupHomeGroup group) {
        this.group = group;
    }
}
