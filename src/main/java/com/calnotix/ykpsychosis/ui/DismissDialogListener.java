/*
 * Dialog button handler that only dismisses the dialog; the MainActivity it stores is not used by
 * onClick.
 */
package com.calnotix.ykpsychosis.ui;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DismissDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
