package com.torvenex.developtools.view;

import android.support.v4.g.af;
import android.support.v4.g.br;
import android.view.View;

/**
 * Passes insets to the layout's applyInsets and returns its result.
 */
class FitStatusInsetsListener implements af {
    final FitStatusLayout statusLayout;

    FitStatusInsetsListener(FitStatusLayout statusLayout) {
        this.statusLayout = statusLayout;
    }

    @Override
    public br a(View v, br insets) {
        return statusLayout.applyInsets(insets);
    }
}
