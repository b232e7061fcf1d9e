/*
 * Marks the tapped patient row as selected in the new-patient screen's adapter, then refreshes the
 * adapter so the list redraws with the new selection.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.support.v7.widget.RecyclerView;

import com.calnotix.ykpsychosis.index.ItemClickDelegate;

class PatientSwipeListener extends ItemClickDelegate {

    final NewPatientActivity activity;

    PatientSwipeListener(final NewPatientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final RecyclerView recyclerView, final int position) {
        activity.patientAdapter.selectItem(position);
        activity.patientAdapter.refresh();
    }
}
