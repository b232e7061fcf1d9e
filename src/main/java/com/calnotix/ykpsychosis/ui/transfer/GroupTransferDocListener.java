/*
 * Stores the adapter's current selection in GroupTransferDocActivity.selectedItems and enables the
 * submit button only while at least one item is selected.
 */
package com.calnotix.ykpsychosis.ui.transfer;

import java.util.List;

import com.calnotix.ykpsychosis.index.ResultCallback;

class GroupTransferDocListener implements ResultCallback {
    final GroupTransferDocActivity activity;

    GroupTransferDocListener(GroupTransferDocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List items) {
        activity.selectedItems = items;
        activity.nextButton.setEnabled(!activity.selectedItems.isEmpty());
    }
}
