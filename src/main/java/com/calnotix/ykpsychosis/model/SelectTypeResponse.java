/*
 * Selectable option with an id and title; isSelect starts false and is printed first by toString.
 */
package com.calnotix.ykpsychosis.model;

public class SelectTypeResponse {
    public String id;
    public String title;
    public boolean isSelect  = false;

    @Override
    public String toString() {
        return "SelectTypeResponse{" +
                "isSelect=" + isSelect +
                ", title='" + title + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
