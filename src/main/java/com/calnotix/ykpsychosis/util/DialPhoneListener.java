/*
 * Confirm-button handler that passes the held phone string to Navigator.callPhone with the held
 * activity, then dismisses the dialog.
 */
package com.calnotix.ykpsychosis.util;

import android.app.Activity;
import android.content.DialogInterface;

final class DialPhoneListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final String phone;

    DialPhoneListener(Activity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Navigator.callPhone(activity, phone);
        dialog.dismiss();
    }
}
