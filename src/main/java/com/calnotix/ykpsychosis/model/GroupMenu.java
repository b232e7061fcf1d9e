package com.calnotix.ykpsychosis.model;

/**
 * One menu entry of the group page.
 */
public class GroupMenu {
    /**
     * 1-15; picks the icon and title and the screen opened.
     */
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
