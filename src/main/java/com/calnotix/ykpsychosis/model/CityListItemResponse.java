/*
 * A top-level region with an id, a name and its list of child entries. Both levels are
 * Serializable, so the tree can be written out as long as the list implementation itself is
 * serializable.
 */
package com.calnotix.ykpsychosis.model;

import java.io.Serializable;
import java.util.List;

public class CityListItemResponse implements Serializable{

    public String id;
    public String name;
    public List<CityChildResponse> child;

    @Override
    public String toString() {
        return "CityListItemResponse{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", child='" + child + '\'' +
                '}';
    }
}
