/*
 * A dialog click listener that dismisses the dialog on any button click.
 */
package com.calnotix.ykpsychosis.util;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
