package com.calnotix.ykpsychosis.model;

/**
 * One disease a group or group doctor treats.
 */
public class GroupHomeGroupDiseaseList {
    private String diseaseName;
    /**
     * "#RRGGBB"; fed to Color.parseColor.
     */
    private String color;

    public String getDiseaseName() {
        return diseaseName;
    }

    public String getColor() {
        return color;
    }
}
