/*
 * Stores each result list as PermissionActivity.selectedIds, replacing the previous one, and
 * enables okButton only when the list is non-empty.
 */
package com.calnotix.ykpsychosis.ui.group;

import java.util.List;

import com.calnotix.ykpsychosis.index.ResultCallback;

class PermissionListListener implements ResultCallback {
    final PermissionActivity activity;

    PermissionListListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List result) {
        activity.selectedIds = result;
        activity.okButton.setEnabled(!activity.selectedIds.isEmpty());
    }
}
