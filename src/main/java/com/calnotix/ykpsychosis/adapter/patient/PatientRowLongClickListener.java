/*
 * Forwards a long press to the adapter's callback and returns true, consuming it so no click
 * follows on release.
 */
package com.calnotix.ykpsychosis.adapter.patient;

import android.view.View;

class PatientRowLongClickListener implements View.OnLongClickListener {
    final PatientContactAdapter adapter;

    PatientRowLongClickListener(PatientContactAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.clickListener.onItemLongClick(v);
        return true;
    }
}
