/*
 * A friend-doctor entry that also acts as a NamedImageItem for indexed lists. username is both the
 * index field and the display name, and headimgurl is the image. Besides the profile fields it
 * holds the relation, the relation name, the consultation money and an array of common groups.
 */
package com.calnotix.ykpsychosis.model;

import com.calnotix.ykpsychosis.index.NamedImageItem;

public class DentistFriendListBean implements NamedImageItem {

    public String certMore;
    public String cookie;
    /**
     * 头像
     */
    public String headimgurl;
    /**
     * 医院名字
     */
    public String hospName;
    public String groupName;
    /**
     * 医生id
     */
    public String id;
    /**
     * 医生手机号
     */
    public String mobile;
    public String color;
    /**
     * 医生职称id
     */
    public String titleId;
    /**
     * 医生职称名字
     */
    public String titleName;

    public String username;

    /**关系*/
    public String relation;
    /**医生名字*/
    public String dentistRelationName;
    /**问诊费用*/
    public String consultationMoney;
    public GroupBase[] commonGroups;
    /**
     * Leaves out commonGroups, consultationMoney and pingyin.
     */
    @Override
    public String toString() {
        return "DentistGroupBean{" +
                "certMore='" + certMore + '\'' +
                ", cookie='" + cookie + '\'' +
                ", headimgurl='" + headimgurl + '\'' +
                ", hospName='" + hospName + '\'' +
                ", groupName='" + groupName + '\'' +
                ", id='" + id + '\'' +
                ", mobile='" + mobile + '\'' +
                ", color='" + color + '\'' +
                ", titleId='" + titleId + '\'' +
                ", titleName='" + titleName + '\'' +
                ", username='" + username + '\'' +
                ", relation='" + relation + '\'' +
                ", dentistRelationName='" + dentistRelationName + '\'' +
                '}';
    }

    /**
     * Receives the pinyin form of the index name through setFieldPinyinIndexBy.
     */
    private String pingyin;

    @Override
    public String getFieldIndexBy() {
        return username;
    }

    /**
     * Writing the index field overwrites username, so getName, getFieldIndexBy and toString all
     * change with it.
     */
    @Override
    public void setFieldIndexBy(String fieldIndexBy) {
        this.username = fieldIndexBy;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pingyin = pinyin;
    }


    @Override
    public String getName() {
        return username;
    }

    @Override
    public String getImg() {
        return headimgurl;
    }
}
