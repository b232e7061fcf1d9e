/*
 * Confirm-button handler for the remove-friend dialog that calls loadDentistInfo on the hosting
 * activity, then dismisses the dialog.
 */
package com.calnotix.ykpsychosis.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.calnotix.ykpsychosis.ui.contacts.DentistDetailsActivity;

final class RemoveFriendListener implements DialogInterface.OnClickListener {
    final Activity activity;

    RemoveFriendListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The activity must be a DentistDetailsActivity; any other type makes this cast throw
        // ClassCastException.
        DentistDetailsActivity dentistDetailsActivity = (DentistDetailsActivity) activity;
        dentistDetailsActivity.loadDentistInfo();
        dialog.dismiss();
    }
}
