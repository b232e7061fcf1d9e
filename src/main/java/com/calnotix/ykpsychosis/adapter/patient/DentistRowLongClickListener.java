/*
 * Forwards a long press on a doctor row to the adapter's callback and returns false, leaving the
 * event unconsumed so the click can still fire.
 */
package com.calnotix.ykpsychosis.adapter.patient;

import android.view.View;

class DentistRowLongClickListener implements View.OnLongClickListener {
    final DentistContactAdapter adapter;

    DentistRowLongClickListener(DentistContactAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.clickListener.onItemLongClick(v);
        return false;
    }
}
