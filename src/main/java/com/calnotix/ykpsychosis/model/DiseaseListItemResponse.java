package com.calnotix.ykpsychosis.model;

/**
 * One disease of the reference list (DiseaseListResponse, directory and group disease lists).
 */
public class DiseaseListItemResponse {
    private String id;
    private String disName;
    /**
     * "#RRGGBB" or empty; fed to Color.parseColor when not empty.
     */
    private String color;

    public String getId() {
        return id;
    }

    public String getDisName() {
        return disName;
    }

    public String getColor() {
        return color;
    }
}
