/*
 * Handles a tap on a PatientIndexAdapter row by toggling that row's selection through the
 * adapter's shared selector, within the limit set by the adapter's maxCount.
 */
package com.calnotix.ykpsychosis.adapter;

import android.view.View;

class PatientRowClickListener implements View.OnClickListener {
    final PatientIndexAdapter.PatientIndexViewHolder holder;
    final PatientIndexAdapter owner;

    PatientRowClickListener(PatientIndexAdapter.PatientIndexViewHolder holder, PatientIndexAdapter owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Unselecting is always allowed, and selecting is allowed only below maxCount. A tap on an
        // unchosen row when the count equals maxCount only calls onEmpty; above that count,
        // nothing happens.
        if (owner.selected.contains(holder.patient) || owner.selected.size() < owner.maxCount) {
            owner.selectionHelper.tapSelection(holder);
            if (owner.listener != null) {
                owner.listener.onDataLoaded(owner.selected);
            }
        }
        else if (owner.selected.size() == owner.maxCount) {
            if (owner.listener != null) {
                owner.listener.onEmpty();
            }
        }
    }
}
