/*
 * Passes the adapter's selection changes to GroupConsultationDocActivity. Each reported list
 * becomes selectedDoctors, enables submit only when the list is not empty, and rebuilds the
 * name-and-fee summary.
 */
package com.calnotix.ykpsychosis.ui.huizhen;

import com.calnotix.ykpsychosis.index.ListCallback;

import java.util.List;

class DoctorSelectionCallback implements ListCallback {
    final GroupConsultationDocActivity activity;

    DoctorSelectionCallback(GroupConsultationDocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataLoaded(List data) {
        // data must not be null; a null list would throw at isEmpty on the next line.
        activity.selectedDoctors = data;
        activity.nextButton.setEnabled(!activity.selectedDoctors.isEmpty());
        activity.refreshSelectionSummary();
    }

    @Override
    public void onEmpty() {

    }
}
