/*
 * Dialog button handler whose click only closes its dialog, with no other effect on the referral
 * list screen.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final ReferralListActivity activity;

    DialogDismissListener(final ReferralListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
