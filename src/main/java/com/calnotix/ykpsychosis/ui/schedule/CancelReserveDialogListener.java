/*
 * Dialog button handler that asks NewReserveActivity to cancel the reservation stored in its
 * reserveId field, then dismisses the dialog.
 */
package com.calnotix.ykpsychosis.ui.schedule;

import android.content.DialogInterface;

class CancelReserveDialogListener implements DialogInterface.OnClickListener {

    final NewReserveActivity activity;

    CancelReserveDialogListener(NewReserveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.cancelReserve(activity.reserveId);
        dialog.dismiss();
    }
}
