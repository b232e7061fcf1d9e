/*
 * One disease type record with audit fields, a name, an order value and a status, all strings,
 * plus a selection flag.
 */
package com.calnotix.ykpsychosis.model;

public class DiseasesTypeItemResponse {
    /**
     * Defaults to false on each new instance, and nothing here changes it, so selection is kept by
     * whoever holds the object.
     */
    public boolean isSelect = false;

    public String createAt;
    public String createName;
    public String disName;
    /**
     * disOrder is a string, so if it is compared as text, "10" sorts before "9".
     */
    public String disOrder;
    public String id;
    public String status;
    public String updatAt;

    @Override
    public String toString() {
        return "DiseasesTypeItemResponse{" +
                "isSelect=" + isSelect +
                ", createAt='" + createAt + '\'' +
                ", createName='" + createName + '\'' +
                ", disName='" + disName + '\'' +
                ", disOrder='" + disOrder + '\'' +
                ", id='" + id + '\'' +
                ", status='" + status + '\'' +
                ", updatAt='" + updatAt + '\'' +
                '}';
    }
}
