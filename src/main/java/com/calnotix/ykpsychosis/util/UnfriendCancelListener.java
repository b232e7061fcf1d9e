/*
 * Dialog button handler that only dismisses its dialog; used for the remove-friend dialog's "no"
 * button.
 */
package com.calnotix.ykpsychosis.util;

import android.content.DialogInterface;

final class UnfriendCancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
