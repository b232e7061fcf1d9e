/*
 * Passes each window insets dispatch on to FitStatusLayout.applyInsets and returns whatever that
 * method returns.
 */
package com.torvenex.developtools.view;

import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.WindowInsetsCompat;
import android.view.View;

class FitStatusInsetsListener implements OnApplyWindowInsetsListener {
    final FitStatusLayout statusLayout;

    FitStatusInsetsListener(FitStatusLayout statusLayout) {
        this.statusLayout = statusLayout;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        return statusLayout.applyInsets(insets);
    }
}
