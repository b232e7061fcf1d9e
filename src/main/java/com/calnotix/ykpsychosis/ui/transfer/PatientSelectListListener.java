/*
 * Stores the adapter's selection in PatientSelectActivity.selectedItems and enables the next
 * button only for a non-null, non-empty list, so a null report disables the button.
 */
package com.calnotix.ykpsychosis.ui.transfer;

import java.util.List;

import com.calnotix.ykpsychosis.index.ResultCallback;

class PatientSelectListListener implements ResultCallback {
    final PatientSelectActivity activity;

    PatientSelectListListener(PatientSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List items) {
        activity.selectedItems = items;
        activity.nextButton.setEnabled(activity.selectedItems != null && !activity.selectedItems.isEmpty());
    }
}
