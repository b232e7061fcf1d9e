/*
 * Click listener that finishes the LargeImageActivity it was given, whichever view it is attached
 * to.
 */
package com.calnotix.ykpsychosis.ui;

import android.view.View;

/**
 * 关闭事件监听.</br>
 */

class CloseClickListener implements View.OnClickListener{

    final LargeImageActivity activity;

    CloseClickListener(LargeImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
