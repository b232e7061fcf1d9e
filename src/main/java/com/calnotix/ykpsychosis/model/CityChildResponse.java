/*
 * A child entry of the region list with an id and a name. Like its parent item it is Serializable,
 * so a two-level list can be serialized whole.
 */
package com.calnotix.ykpsychosis.model;

import java.io.Serializable;

public class CityChildResponse implements Serializable{

    public String id;
    public String name;

    @Override
    public String toString() {
        return "CityChildResponse{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
