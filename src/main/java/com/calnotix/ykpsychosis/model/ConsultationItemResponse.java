/*
 * A consultation order passed from one doctor to another. It holds sender and receiver ids and
 * names, order number, name, money and status, payment type and times. Referral, group chat and
 * receipt each have their own status field. isGroup and receiveStatus are ints, while every other
 * field is a string.
 */
package com.calnotix.ykpsychosis.model;

public class ConsultationItemResponse {
    /**群聊的id*/
    public String groupId;

    /**
     * 是否是群聊
     * */
    public int isGroup;

    /**
     * 接受别人转诊状态
     * */
    public int receiveStatus;
    /**群聊的状态*/
    public String groupConsultationStatus;
    public String createTime;
    public String createTimeStr;
    public String fromDid;
    public String fromDocName;
    public String id;
    public String orderMoney;
    /**
     * 订单名称
     */
    public String orderName;
    /**订单编号*/
    public String orderNo;
    public String orderStatus;
    public String payType;
    public String status;
    /**
     * 转诊状态
     */
    public String consultationStatus;
    public String toDid;
    public String toDocName;
    public String updateTime;

    public String remark;
    /**
     * 钱的数量
     */
    public String orderMoneyStr;

    /**
     * Leaves out groupId, isGroup, receiveStatus, groupConsultationStatus and consultationStatus.
     * Read those fields directly when tracing group or referral state.
     */
    @Override
    public String toString() {
        return "ConsultationItemResponse{" +
                "createTime='" + createTime + '\'' +
                ", createTimeStr='" + createTimeStr + '\'' +
                ", fromDid='" + fromDid + '\'' +
                ", fromDocName='" + fromDocName + '\'' +
                ", id='" + id + '\'' +
                ", orderMoney='" + orderMoney + '\'' +
                ", orderName='" + orderName + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", payType='" + payType + '\'' +
                ", status='" + status + '\'' +
                ", toDid='" + toDid + '\'' +
                ", toDocName='" + toDocName + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", remark='" + remark + '\'' +
                ", orderMoneyStr='" + orderMoneyStr + '\'' +
                '}';
    }
}
