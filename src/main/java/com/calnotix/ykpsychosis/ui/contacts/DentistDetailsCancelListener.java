/*
 * Dialog button handler that only dismisses the dialog; onClick does not use the held activity.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.content.DialogInterface;

//取消
class DentistDetailsCancelListener implements DialogInterface.OnClickListener {
    final DentistDetailsActivity activity;

    DentistDetailsCancelListener(DentistDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
