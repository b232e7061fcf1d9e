/*
 * Reuses two lazily created toasts, a plain one and a large centred one. Repeated calls change the
 * text of the same toast instead of stacking new ones.
 */
package com.torvenex.developtools.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toast通用类
 */
public class ToastUtils {

    /**
     * Built from the first caller's context and kept for the process; contexts passed later are
     * used only for the centred toast's first creation.
     */
    private static Toast toast = null;
    private static Toast centerToast = null;

    public static void showToast(Context context, final String message) {
        if (toast == null)
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        else
            toast.setText(message);
        toast.show();
    }

    public static void showCenterToast(Context context, final String message) {
        if (centerToast == null) {
            Toast newToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            // Relies on the default toast view containing a TextView with id android.R.id.message.
            // A text toast drawn by the system (API 30+, the Robolectric host) has no view: left plain.
            if (newToast.getView() != null) {
            TextView textView = (TextView) newToast.getView().findViewById(android.R.id.message);
            textView.setMinHeight(DensityUtils.dpToPx(context, 150f));
            textView.setMinWidth(DensityUtils.dpToPx(context, 300f));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            }
            newToast.setGravity(Gravity.CENTER, 0, 0);
            centerToast = newToast;
        } else
            centerToast.setText(message);
        centerToast.show();
    }

    public static boolean isEmptyOrZero(String text) {
        // Null or empty text counts as zero, and any other text must parse as a number. E.g.
        // "0.00" gives true and "abc" throws NumberFormatException.
        return text == null || text.length() == 0 || Double.parseDouble(text) == 0;
    }

}
