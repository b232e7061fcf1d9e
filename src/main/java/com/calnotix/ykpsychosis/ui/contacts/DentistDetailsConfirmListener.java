/*
 * Dialog button handler that opens the complete-info screen from DentistDetailsActivity, then
 * dismisses the dialog.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.content.DialogInterface;

import com.calnotix.ykpsychosis.util.Navigator;

class DentistDetailsConfirmListener implements DialogInterface.OnClickListener {
    final DentistDetailsActivity activity;

    DentistDetailsConfirmListener(DentistDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Navigator.openCompleteInfo(this.activity);
        dialog.dismiss();
    }
}
