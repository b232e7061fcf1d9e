package com.calnotix.ykpsychosis.model;

import java.util.List;

/**
 * One echelon (tier) of a group, with the doctors in it (element of the echelon tree reply, api/echelon).
 */
public class TreeModel {
    private String id;
    private String name;
    /**
     * Levels 1-3 are the tiers made with the group and cannot be deleted.
     */
    private int level;
    /**
     * Sent as an array, never null.
     */
    private List<TreeModelDoctor> doctorList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public List<TreeModelDoctor> getDoctorList() {
        return doctorList;
    }

    public void setDoctorList(List<TreeModelDoctor> doctorList) {
        this.doctorList = doctorList;
    }

    /**
     * Shown as the row text of the echelon picker (ArrayAdapter).
     */
    @Override
    public String toString() {
        return name;
    }
}
