package com.calnotix.ykpsychosis.model;

/**
 * The appointments whose medical record is still to be written: their count and ids.
 */
public class Appoint {
    private int count_num;
    /**
     * Appointment ids; holds at least one entry when count_num is above 0.
     */
    private String[] datas;

    public int getCount_num() {
        return count_num;
    }

    public String[] getDatas() {
        return datas;
    }
}
