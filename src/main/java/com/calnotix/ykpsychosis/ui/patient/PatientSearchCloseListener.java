/*
 * On closing the patient search box it only clears focus; returning true overrides SearchView's
 * default clear-and-collapse behaviour.
 */
package com.calnotix.ykpsychosis.ui.patient;

import android.support.v7.widget.SearchView;

class PatientSearchCloseListener implements SearchView.OnCloseListener {
    final PatientManagerActivity activity;

    PatientSearchCloseListener(PatientManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onClose() {
        activity.searchView.clearFocus();
        return true;
    }
}
