/*
 * Handles a tap on a patient's radio button. The shared selector toggles this holder, and the
 * adapter's selection list is then reset to contain the patient only if the button is now checked.
 * The callback receives that list, which is the adapter's own list and is cleared on the next tap.
 */
package com.calnotix.ykpsychosis.adapter;

import android.view.View;

/**
 * 患者勾选事件
 */
class PatientCheckClickListener implements View.OnClickListener {
    final PatientIndexAdapter2.PatientViewHolder holder;
    final PatientIndexAdapter2 owner;

    PatientCheckClickListener(PatientIndexAdapter2.PatientViewHolder holder, PatientIndexAdapter2 owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.selectionHelper.tapSelection(holder);
        owner.selectedItems.clear();
        if (holder.isChosen()) {
            owner.selectedItems.add(holder.patient);
        }
        if (owner.listener != null) {
            owner.listener.onResult(owner.selectedItems);
        }
    }
}
