package com.calnotix.ykpsychosis.model;

/**
 * One patient of a group patient list (PatientList.datas).
 */
public class GroupPatient {
    private String id;
    private String name;
    private String headimgurl;
    /**
     * Number of appointments, shown when above 0.
     */
    private int appointnum;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public int getAppointnum() {
        return appointnum;
    }
}
