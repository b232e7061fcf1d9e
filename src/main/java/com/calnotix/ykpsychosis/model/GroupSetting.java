/*
 * Mutable holder for group settings: int flags, a manager id and a balance, read and written
 * through getter/setter pairs with no checks or defaults beyond Java's zero and null.
 */
package com.calnotix.ykpsychosis.model;

/**
 * 集团设置
 */

public class GroupSetting {
    /**
     * The int flags here and in fundProportion are stored exactly as given, so values outside the
     * listed codes reach readers unchanged.
     */
    private int informManager;//转介是否通知患者管理者 1是 0否
    private String manager;//转介患者管理者id
    private int fundProportion;//资金支出比例 1按计划 2按实际
    private int informCreator;//是否告知创建者 1是 0否
    /**
     * The balance is text, so callers have to parse it before doing any arithmetic.
     */
    private String accountAmount;//主账号余额

    public int getInformManager() {
        return informManager;
    }

    public void setInformManager(int informManager) {
        this.informManager = informManager;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public int getFundProportion() {
        return fundProportion;
    }

    public void setFundProportion(int fundProportion) {
        this.fundProportion = fundProportion;
    }

    public int getInformCreator() {
        return informCreator;
    }

    public void setInformCreator(int informCreator) {
        this.informCreator = informCreator;
    }

    public String getAccountAmount() {
        return accountAmount;
    }

    public void setAccountAmount(String accountAmount) {
        this.accountAmount = accountAmount;
    }
}
