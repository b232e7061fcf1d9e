/*
 * Fetches the system input method service from the context, cast to InputMethodManager.
 */
package com.torvenex.developtools.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public static InputMethodManager getInputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
