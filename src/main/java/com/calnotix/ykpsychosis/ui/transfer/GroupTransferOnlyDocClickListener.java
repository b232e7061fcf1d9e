/*
 * Forwards taps on GroupTransferOnlyDocActivity's submit button to transferDoctor, which sends the
 * selected doctor for the transfer.
 */
package com.calnotix.ykpsychosis.ui.transfer;

import android.view.View;

class GroupTransferOnlyDocClickListener implements View.OnClickListener {
    final GroupTransferOnlyDocActivity activity;

    GroupTransferOnlyDocClickListener(GroupTransferOnlyDocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.transferDoctor();
    }
}
