/*
 * A doctor's profile. It holds the avatar, name, title, status, hospital, friend relation, disease
 * list, resume, a price array, consultation money, mobile number and city.
 */
package com.calnotix.ykpsychosis.model;

import java.util.List;

public class DentistDetailsItemResponse {

    /**
     * 医生头像
     */
    public String headimgurl;
    /**
     * 姓名
     */
    public String username;
    /**
     * 职称
     */
    public String titleName;
    /**
     * 状态
     */
    public String status;
    /**
     * 医院名字
     */
    public String hospName;
    /**
     * 好友关系
     */
    public String friendStatus;
    public List<DiseaseListItemResponse> diseaseList;
    /**
     * 个人简介
     */
    public String resume;
    public GroupDocInfoPrices[] prices;
    public String consultationMoney;
    public String mobile;
    public String city;

    /**
     * Omits prices, consultationMoney, mobile and city, so these never appear when this object is
     * logged.
     */
    @Override
    public String toString() {
        return "DentistDetailsItemResponse{" +
                "headimgurl='" + headimgurl + '\'' +
                ", username='" + username + '\'' +
                ", titleName='" + titleName + '\'' +
                ", status='" + status + '\'' +
                ", hospName='" + hospName + '\'' +
                ", friendStatus='" + friendStatus + '\'' +
                ", diseaseList=" + diseaseList +
                ", resume='" + resume + '\'' +
                '}';
    }
}
