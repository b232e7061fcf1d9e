/*
 * Fee breakdown for one visit. It holds the visit type, patient name, total charge, payment
 * method, patient QR code and remark. It also holds the split into expenditure, profit,
 * consultation service fee, referral share and group manager share. All amounts are strings, so
 * callers must parse them before doing arithmetic.
 */
package com.calnotix.ykpsychosis.model;

public class ChargeDetailsItemResponse {

    /**
     * 就诊类型
     */
    public String type;
    /**
     * 患者姓名
     */
    public String patName;
    /**
     * 费用
     */
    public String charge;
    /**
     * 支付方式
     */
    public String payment;
    /**
     * 患者二维码
     */
    public String qrCode;
    public String remark;
    /**
     * 支出
     */
    public String expenditure;
    /**
     * 盈利
     */
    public String profit;
    /**
     * 问诊服务费
     */
    public String service;
    /**
     * 转介绍费分成
     */
    public String referral;
    /**
     * 群管理师分成
     */
    public String groupManagement;

    /**
     * Prints every field in declaration order.
     */
    @Override
    public String toString() {
        return "ChargeDetailsItemResponse{" +
                "type='" + type + '\'' +
                ", patName='" + patName + '\'' +
                ", charge='" + charge + '\'' +
                ", payment='" + payment + '\'' +
                ", qrCode='" + qrCode + '\'' +
                ", remark='" + remark + '\'' +
                ", expenditure='" + expenditure + '\'' +
                ", profit='" + profit + '\'' +
                ", service='" + service + '\'' +
                ", referral='" + referral + '\'' +
                ", groupManagement='" + groupManagement + '\'' +
                '}';
    }
}
