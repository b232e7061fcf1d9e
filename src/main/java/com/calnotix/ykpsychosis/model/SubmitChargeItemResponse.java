/*
 * Charge result holding an amount type and a QR code value, both Strings printed by toString.
 */
package com.calnotix.ykpsychosis.model;

public class SubmitChargeItemResponse {
    public String amountType;
    public String qrCode;

    @Override
    public String toString() {
        return "SubmitChargeItemResponse{" +
                "amountType='" + amountType + '\'' +
                ", qrCode='" + qrCode + '\'' +
                '}';
    }
}
