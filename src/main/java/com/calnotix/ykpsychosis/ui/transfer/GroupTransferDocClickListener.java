/*
 * Forwards taps on GroupTransferDocActivity's submit button to submitTransfer, which builds and
 * sends the new transfer request.
 */
package com.calnotix.ykpsychosis.ui.transfer;

import android.view.View;

class GroupTransferDocClickListener implements View.OnClickListener {
    final GroupTransferDocActivity activity;

    GroupTransferDocClickListener(GroupTransferDocActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.submitTransfer();      
    }
}
