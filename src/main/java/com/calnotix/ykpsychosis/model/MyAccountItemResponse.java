/*
 * Account summary with four String fields. The balance in accountAmount is text, so arithmetic on
 * it requires parsing, and toString prints all four fields.
 */
package com.calnotix.ykpsychosis.model;

public class MyAccountItemResponse {
    /**
     * accountId     : 主账户ID
     * accountAmount : 余额
     * bankAccount   : 绑定的银行账户
     * bankNum       : 银行卡号
     */
    public String accountId;
    public String accountAmount;
    public String bankAccount;
    public String bankNum;

    @Override
    public String toString() {
        return "MyAccountItemResponse{" +
                "accountId='" + accountId + '\'' +
                ", accountAmount='" + accountAmount + '\'' +
                ", bankAccount='" + bankAccount + '\'' +
                ", bankNum='" + bankNum + '\'' +
                '}';
    }
}
