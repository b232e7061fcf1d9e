/*
 * Holds a consultation price and a second value beside it, both as strings, so parsing either into
 * a number is left to the caller.
 */
package com.calnotix.ykpsychosis.model;

public class GetConsultationItemResponse {
    public String consultationMoney;
    public String isConsultationMoney;


    @Override
    public String toString() {
        return "GetConsultationItemResponse{" +
                "consultationMoney='" + consultationMoney + '\'' +
                ", isConsultationMoney='" + isConsultationMoney + '\'' +
                '}';
    }
}
