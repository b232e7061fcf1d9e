package com.calnotix.ykpsychosis.model;

/**
 * A doctor inside one echelon of the group tree (TreeModel.doctorList).
 */
public class TreeModelDoctor {
    private String id;
    private String doctorName;
    private String headimgurl;
    /**
     * 2 = administrator, 3 = founder, anything else = member.
     */
    private int doctorLevel;

    public String getId() {
        return id;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public int getDoctorLevel() {
        return doctorLevel;
    }
}
