/*
 * Forwards a tap on an add-patient or patient row's item layout to the adapter's callback
 * unchanged.
 */
package com.calnotix.ykpsychosis.adapter.patient;

import android.view.View;

class PatientRowClickListener implements View.OnClickListener {
    final PatientContactAdapter adapter;

    PatientRowClickListener(PatientContactAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.clickListener.onItemClick(v);
    }
}
