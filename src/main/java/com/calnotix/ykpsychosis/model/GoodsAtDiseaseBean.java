package com.calnotix.ykpsychosis.model;

/**
 * One disease a doctor is good at (Login.diseaseList).
 */
public class GoodsAtDiseaseBean {
    public String id;
    public String diseaseName;
    /**
     * "#RRGGBB"; fed to Color.parseColor.
     */
    public String color;

    public String getColor() {
        return color;
    }
}
