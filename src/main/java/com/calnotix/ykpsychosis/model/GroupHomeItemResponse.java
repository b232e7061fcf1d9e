/*
 * Group list entry that serves as a NamedImageItem, using logo as its image and name as both the
 * display text and the index key.
 */
package com.calnotix.ykpsychosis.model;

import com.calnotix.ykpsychosis.index.NamedImageItem;

public class GroupHomeItemResponse implements NamedImageItem {
    public String id;
    public String logo;
    public String name;
    public String status;

    @Override
    public String toString() {
        return name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getImg() {
        return logo;
    }

    @Override
    public String getFieldIndexBy() {
        return name;
    }

    /**
     * Writes name, so a new index value also changes what getName and toString return.
     */
    @Override
    public void setFieldIndexBy(String s) {
        name = s;
    }

    @Override
    public void setFieldPinyinIndexBy(String s) {
    }

}
