package com.calnotix.ykpsychosis.model;

/**
 * The assistant (助理) of a group: name and phone to call.
 */
public class Zhuli {
    private String name;
    private String mobile;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }
}
