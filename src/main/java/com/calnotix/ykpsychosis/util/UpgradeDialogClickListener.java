/*
 * A click listener for the version-upgrade dialog: for a forced upgrade it closes the activity,
 * and otherwise it lets the LogoActivity continue.
 */
package com.calnotix.ykpsychosis.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.calnotix.ykpsychosis.model.VersionUpgradeDataResponse;
import com.calnotix.ykpsychosis.ui.LogoActivity;

final class UpgradeDialogClickListener implements DialogInterface.OnClickListener {

    final VersionUpgradeDataResponse upgradeResponse;
    final Activity activity;

    UpgradeDialogClickListener(VersionUpgradeDataResponse upgradeResponse, Activity activity) {
        this.upgradeResponse = upgradeResponse;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When isforce is "1", the activity is finished. For any other value, the activity must be
        // a LogoActivity, or the cast throws ClassCastException.
        if ("1".equals(upgradeResponse.isforce)) {
            activity.finish();
        } else {
            ((LogoActivity) activity).markReady();
        }
        // The dialog is dismissed in both branches, after the activity call.
        dialog.dismiss();
    }
}
