/*
 * A user's consultation price and account balance with id and username, all as strings; amounts
 * are not parsed here, so "12.50" stays text until a caller converts it.
 */
package com.calnotix.ykpsychosis.model;

public class GetConsultationMoneyItemResponse {
    public String consultationMoney;
    public String id;
    public String username;
    public String accountMoney;

    @Override
    public String toString() {
        return "GetConsultationMoneyItemResponse{" +
                "consultationMoney='" + consultationMoney + '\'' +
                ", id='" + id + '\'' +
                ", username='" + username + '\'' +
                ", accountMoney='" + accountMoney + '\'' +
                '}';
    }
}
