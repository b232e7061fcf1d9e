/*
 * Helpers that set view visibility, click listeners, layout sizes and margins. Also computes
 * proportional sizes for scaling to a given width or height.
 */
package com.torvenex.developtools.util;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {
    public static void show(final View... view) {
        setVisibility2(View.VISIBLE, view);
    }

    public static void hide(final View... view) {
        setVisibility2(View.GONE, view);
    }

    public static void invisible(final View... view) {
        setVisibility2(View.INVISIBLE, view);
    }

    private static void setVisibility2(final int visibility, final View... view) {
        // A null or empty array does nothing. Null entries are skipped, and a view already at the
        // target visibility is left untouched.
        if (view == null || view.length == 0) return;

        for (int i = 0; i < view.length; i++) {
            if (view[i] != null && view[i].getVisibility() != visibility) {
                view[i].setVisibility(visibility);
            }
        }
    }

    public static void setOnClickListeners(View.OnClickListener l, View... views) {
        if (views == null || views.length == 0) return;

        // Each entry must be non-null, since it is used directly.
        for (int i = 0; i < views.length; i++)
            views[i].setOnClickListener(l);
    }

    /**
     * 设置View的大小
     */
    public static void setSize(final View view, final int width, final int height) {
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        // Setting the params again makes the view request a new layout with the changed size.
        view.setLayoutParams(layoutParams);
    }

    /**
     * 设置View的高度
     */
    public static void setHeight(final View view, final int height) {
        final ViewGroup.LayoutParams layoutparams = view.getLayoutParams();
        layoutparams.height = height;
        view.setLayoutParams(layoutparams);
    }

    public static ViewGroup.MarginLayoutParams getMarginParams(View view) {
        // The parent must supply MarginLayoutParams, otherwise the cast throws ClassCastException.
        return (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    }

    public static int calculateHeight(final int originalWidth, final int originalHeight, final int scaledWidth) {
        if (originalWidth <= 0 || originalHeight <= 0 || scaledWidth <= 0) return 0;
        // Keeps the aspect ratio with integer division, e.g. 400x300 scaled to width 200 gives 200
        // * 300 / 400 = 150. Any non-positive input returns 0.
        return scaledWidth * originalHeight / originalWidth;
    }

    public static int calculateWidth(final int originalWidth, final int originalHeight, final int scaledHeight) {
        if (originalWidth <= 0 || originalHeight <= 0 || scaledHeight <= 0) return 0;
        // Same rule on the other axis, e.g. 400x300 scaled to height 150 gives 150 * 400 / 300 =
        // 200.
        return scaledHeight * originalWidth / originalHeight;
    }

    public static void setRightMargin(View view, int marginRight) {
        final ViewGroup.MarginLayoutParams marginLayoutParams = getMarginParams(view);
        marginLayoutParams.rightMargin = marginRight;
        // Reapplying the params makes the new right margin take effect on the next layout.
        view.setLayoutParams(marginLayoutParams);
    }
}
