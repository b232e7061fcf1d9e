/*
 * Reads one attribute id through obtainStyledAttributes and returns its color, or 0 if it has
 * none, then recycles the array.
 */
package com.torvenex.developtools.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;

public class ThemeUtils {
    public static int getThemeColor(Context c, int id) {
        TypedValue tv = new TypedValue();
        TypedArray typedArray = c.obtainStyledAttributes(tv.data, new int[]{id});
        int primaryColor = typedArray.getColor(0, 0);
        typedArray.recycle();
        return primaryColor;
    }
}
