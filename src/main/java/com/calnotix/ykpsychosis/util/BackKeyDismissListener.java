/*
 * A dialog key listener that finishes the host activity when the back key reaches the dialog.
 */
package com.calnotix.ykpsychosis.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyDismissListener implements DialogInterface.OnKeyListener {

    final Activity activity;

    BackKeyDismissListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
            activity.finish();
        // Returning false leaves the event unconsumed, so the dialog's own back handling still
        // runs.
        return false;
    }
}
