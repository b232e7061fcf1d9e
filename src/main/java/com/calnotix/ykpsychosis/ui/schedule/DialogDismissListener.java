/*
 * Dialog button handler that only closes the dialog and does nothing else.
 */
package com.calnotix.ykpsychosis.ui.schedule;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final ScheduleFragment fragment;

    DialogDismissListener(ScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
