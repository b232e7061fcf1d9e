/*
 * A dialog click listener that only dismisses the dialog, whichever button was pressed.
 */
package com.calnotix.ykpsychosis.util;

import android.content.DialogInterface;

final class DismissButtonListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
