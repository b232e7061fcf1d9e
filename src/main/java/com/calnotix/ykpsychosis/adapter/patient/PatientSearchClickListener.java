/*
 * Passes a tap on the patient list's search row, identified by R.id.searchView, to the adapter's
 * ItemClickCallback.
 */
package com.calnotix.ykpsychosis.adapter.patient;

import android.view.View;

class PatientSearchClickListener implements View.OnClickListener {
    final PatientContactAdapter adapter;

    PatientSearchClickListener(PatientContactAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.clickListener.onItemClick(v);
    }
}
