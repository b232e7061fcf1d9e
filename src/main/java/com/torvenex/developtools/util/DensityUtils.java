package com.torvenex.developtools.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * dp-to-pixel conversion, plus the comma-separated id splitting its callers use.
 */
public class DensityUtils {

    /**
     * Converts dp to whole pixels for the context's screen density, rounded to nearest.
     */
    public static int dpToPx(Context context, float dp) {
        final float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Splits "1,2,3" into its ids. Null or empty text gives an empty array; blank parts are
     * dropped and the others trimmed.
     */
    public static String[] splitIds(String ids) {
        List<String> result = new ArrayList<>();
        if (ids != null) {
            for (String part : ids.split(",")) {
                String id = part.trim();
                if (id.length() > 0) {
                    result.add(id);
                }
            }
        }
        return result.toArray(new String[result.size()]);
    }
}
