/*
 * Filters the patient adapter on every change of the search text, including an empty string.
 * Submit returns false, which leaves the keyboard's submit press to SearchView's default handling.
 */
package com.calnotix.ykpsychosis.ui.patient;

import android.support.v7.widget.SearchView;

class PatientSearchQueryListener implements SearchView.OnQueryTextListener {
    final PatientManagerActivity activity;

    PatientSearchQueryListener(PatientManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String keywords) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String keywords) {
        activity.patientAdapter.getFilter().filter(keywords);
        return true;
    }
}
