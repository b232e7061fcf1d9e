/*
 * Forwards a click on a patient search row to the adapter's ItemClickCallback, passing the clicked
 * view on unchanged.
 */
package com.calnotix.ykpsychosis.adapter.patient;

import android.view.View;

class PatientRowClickListener2 implements View.OnClickListener {
    final PatientSearchAdapter adapter;

    PatientRowClickListener2(PatientSearchAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {
        adapter.listener.onItemClick(view);
    }
}
