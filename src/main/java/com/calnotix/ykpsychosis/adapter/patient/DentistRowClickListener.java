/*
 * Forwards a tap on a doctor contact row's item layout to the adapter's ItemClickCallback
 * unchanged.
 */
package com.calnotix.ykpsychosis.adapter.patient;

import android.view.View;

class DentistRowClickListener implements View.OnClickListener {
    final DentistContactAdapter adapter;

    DentistRowClickListener(DentistContactAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.clickListener.onItemClick(v);
    }
}
