/*
 * Payload of a DentistResponse: the friend list, the friend count and the group, each printed by
 * toString through the nested object's own toString.
 */
package com.calnotix.ykpsychosis.model;

import java.util.List;

public class DentistItemResponse {
    /**
     * friendsCount is a separate string and is not computed from this list's size.
     */
    public List<DentistFriendListBean> doctorFriendList;
    public String friendsCount;
    public DentistGroupBean doctorGroup;

    @Override
    public String toString() {
        return "DentistItemResponse{" +
                "doctorFriendList=" + doctorFriendList +
                ", friendsCount='" + friendsCount + '\'' +
                ", doctorGroup=" + doctorGroup +
                '}';
    }
}
