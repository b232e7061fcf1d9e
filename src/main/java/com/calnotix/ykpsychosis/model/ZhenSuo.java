package com.calnotix.ykpsychosis.model;

/**
 * One clinic of the clinic search list, with its distance.
 */
public class ZhenSuo {
    private String name;
    private String address;
    /**
     * Display text.
     */
    private String distance;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }
}
