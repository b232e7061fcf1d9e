/*
 * Dialog button handler for MainActivity that dismisses the dialog and then finishes the activity,
 * so that button also leaves the screen.
 */
package com.calnotix.ykpsychosis.ui;

import android.content.DialogInterface;

class DismissAndFinishListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DismissAndFinishListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
