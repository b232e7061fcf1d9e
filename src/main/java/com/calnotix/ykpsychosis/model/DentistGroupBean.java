/*
 * Holds a dentist group's id, logo and name in public fields; toString quotes all three for logs.
 */
package com.calnotix.ykpsychosis.model;

public class DentistGroupBean {
    public String id;
    public String logo;
    public String name;

    @Override
    public String toString() {
        return "DentistGroupBean{" +
                "id='" + id + '\'' +
                ", logo='" + logo + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
