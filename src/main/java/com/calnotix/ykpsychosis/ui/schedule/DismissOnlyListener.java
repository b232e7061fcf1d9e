/*
 * Dialog button handler that dismisses the dialog and does nothing else; the stored
 * NewReserveActivity is never read here.
 */
package com.calnotix.ykpsychosis.ui.schedule;

import android.content.DialogInterface;

class DismissOnlyListener implements DialogInterface.OnClickListener {

    final NewReserveActivity activity;

    DismissOnlyListener(NewReserveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
