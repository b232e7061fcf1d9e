/*
 * Dialog button handler that only dismisses its dialog; showConfirmDialog uses it for the type "1"
 * cancel button.
 */
package com.calnotix.ykpsychosis.util;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
