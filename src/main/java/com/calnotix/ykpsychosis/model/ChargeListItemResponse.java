/*
 * One row of a charge list. It holds the creation time, appointment id, total amount, doctor's
 * share and other share, visit type name, patient name and accounting status. Amounts stay as
 * strings, and nothing here checks that the two shares add up to the total.
 */
package com.calnotix.ykpsychosis.model;

public class ChargeListItemResponse {

    /**
     * 时间
     */
    public String creatTime;
    /**
     * 预约ID
     */
    public String appointId;
    /**
     * 费用
     */
    public String amount;
    /**
     * 就诊类型
     */
    public String clinicName;
    /**
     * 医生分成
     */
    public String docAmount;
    /**
     * 其他分成
     */
    public String otherAmount;
    /**
     * 患者名字
     */
    public String patName;
    /**
     * 账务状态
     */
    public String status;

    @Override
    public String toString() {
        return "ChargeListItemResponse{" +
                "creatTime='" + creatTime + '\'' +
                ", appointId='" + appointId + '\'' +
                ", amount='" + amount + '\'' +
                ", clinicName='" + clinicName + '\'' +
                ", docAmount='" + docAmount + '\'' +
                ", otherAmount='" + otherAmount + '\'' +
                ", patName='" + patName + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
