/*
 * A bank account record holding the holder's name, nameNum, the opening bank, the account number
 * and the branch account, all as public strings.
 */
package com.calnotix.ykpsychosis.model;

public class BankInfoItemResponse {

    /**
     * 姓名
     */
    public String name;
    public String nameNum;
    /**
     * 开户行
     */
    public String accountOpening;
    /**
     * 银行账号
     */
    public String bankAccount;
    /**
     * 支行账号
     */
    public String branchAccount;

    /**
     * Prints every field, with unset ones shown as null.
     */
    @Override
    public String toString() {
        return "BankInfoItemResponse{" +
                "name='" + name + '\'' +
                ", nameNum='" + nameNum + '\'' +
                ", accountOpening='" + accountOpening + '\'' +
                ", bankAccount='" + bankAccount + '\'' +
                ", branchAccount='" + branchAccount + '\'' +
                '}';
    }
}
