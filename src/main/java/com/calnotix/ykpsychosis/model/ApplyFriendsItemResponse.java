/*
 * One incoming friend request. It holds who sent it (id, name, avatar), when it was made, its
 * status and a remark, all kept as public strings.
 */
package com.calnotix.ykpsychosis.model;

public class ApplyFriendsItemResponse {

    /**
     * 申请状态
     */
    public String applyStatus;
    /**
     * 申请时间
     */
    public String createTime;
    /**
     * 头像
     */
    public String fromAvatar;
    public String fromDid;
    public String fromName;
    /**
     * 申请id
     */
    public String id;
    public String remark;

    /**
     * Lists every field for logging, and any unset field prints as null.
     */
    @Override
    public String toString() {
        return "ApplyFriendsItemResponse{" +
                "applyStatus='" + applyStatus + '\'' +
                ", createTime='" + createTime + '\'' +
                ", fromAvatar='" + fromAvatar + '\'' +
                ", fromDid='" + fromDid + '\'' +
                ", fromName='" + fromName + '\'' +
                ", remark='" + remark + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
