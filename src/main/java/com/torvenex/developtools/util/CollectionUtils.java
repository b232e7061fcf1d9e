/*
 * Null-tolerant size checks: a null collection counts as size 0, so isNotEmpty and
 * isSizeGreaterThan return false and size returns 0.
 */
package com.torvenex.developtools.util;

import java.util.Collection;

public class CollectionUtils {

    public static boolean isNotEmpty(Collection coll) {
        return isSizeGreaterThan(coll, 0);
    }

    public static boolean isSizeGreaterThan(Collection coll, int size) {
        return (coll != null) && (coll.size() > size);
    }

    public static int size(Collection coll) {
        return coll == null ? 0 : coll.size();
    }
}
