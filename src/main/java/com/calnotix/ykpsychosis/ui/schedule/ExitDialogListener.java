/*
 * Dialog button handler that finishes NewReserveActivity without setting a result, then dismisses
 * the dialog it was clicked in.
 */
package com.calnotix.ykpsychosis.ui.schedule;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {

    final NewReserveActivity activity;

    ExitDialogListener(NewReserveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
        dialog.dismiss();
    }
}
