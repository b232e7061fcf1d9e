/*
 * Passes the adapter's selection changes to GroupConsultationMoreActivity. Each list becomes
 * selectedDoctors, enables submit only when it is not empty, and rebuilds the summary text.
 */
package com.calnotix.ykpsychosis.ui.huizhen;

import com.calnotix.ykpsychosis.index.ListCallback;

import java.util.List;

class MoreDoctorSelectionCallback implements ListCallback {
    final GroupConsultationMoreActivity activity;

    MoreDoctorSelectionCallback(GroupConsultationMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataLoaded(List data) {
        // data must not be null, since isEmpty is called on it next.
        activity.selectedDoctors = data;
        activity.nextView.setEnabled(!activity.selectedDoctors.isEmpty());
        activity.refreshSelectionSummary();
    }

    @Override
    public void onEmpty() {

    }
}
