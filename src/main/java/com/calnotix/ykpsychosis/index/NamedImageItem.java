/*
 * Indexable list entry that exposes a display name and an image value.
 */
package com.calnotix.ykpsychosis.index;

import me.yokeyword.indexablerv.IndexableEntity;

public interface NamedImageItem  extends IndexableEntity {


    String getName();

    String getImg();

}
