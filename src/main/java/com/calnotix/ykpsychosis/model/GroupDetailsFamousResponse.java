/*
 * One doctor in a group's detail view: username, avatar URL and id as strings;
 * GroupDetailsItemResponse holds a list of these.
 */
package com.calnotix.ykpsychosis.model;

public class GroupDetailsFamousResponse {
    public String username;
    public String headimgurl;
    public String id;

    @Override
    public String toString() {
        return "GroupDetailsFamousResponse{" +
                "username='" + username + '\'' +
                ", headimgurl='" + headimgurl + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
