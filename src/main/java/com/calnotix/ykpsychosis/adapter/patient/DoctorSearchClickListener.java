/*
 * Forwards a tap on a doctor search result's item layout to the DoctorSearchAdapter's callback
 * unchanged.
 */
package com.calnotix.ykpsychosis.adapter.patient;

import android.view.View;

class DoctorSearchClickListener implements View.OnClickListener {
    final DoctorSearchAdapter adapter;

    DoctorSearchClickListener(DoctorSearchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.clickListener.onItemClick(v);
    }
}
