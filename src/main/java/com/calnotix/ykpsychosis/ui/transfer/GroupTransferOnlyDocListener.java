/*
 * Stores the adapter's selection in GroupTransferOnlyDocActivity.selectedItems and enables the
 * submit button only while that selection is non-empty, which transferDoctor relies on when
 * reading element 0.
 */
package com.calnotix.ykpsychosis.ui.transfer;

import java.util.List;

import com.calnotix.ykpsychosis.index.ResultCallback;

class GroupTransferOnlyDocListener implements ResultCallback {
    final GroupTransferOnlyDocActivity activity;

    GroupTransferOnlyDocListener(GroupTransferOnlyDocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List items) {
        activity.selectedItems = items;
        activity.nextButton.setEnabled(!activity.selectedItems.isEmpty());
    }
}
