package com.calnotix.ykpsychosis.model;

/**
 * One consultation price of a doctor: amount in cents for a visit of the given minutes.
 */
public class GroupDocInfoPrices {
    /**
     * Cents.
     */
    private int amount;
    private int minute;

    public int getAmount() {
        return amount;
    }

    public int getMinute() {
        return minute;
    }
}
