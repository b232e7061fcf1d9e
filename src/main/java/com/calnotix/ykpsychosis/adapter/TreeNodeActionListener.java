/*
 * Click handler for a doctor row in DoctorTreeAdapter. It passes the row's doctor to the adapter's
 * listener via onDoctorSelected and does nothing when no listener is set.
 */
package com.calnotix.ykpsychosis.adapter;

import android.view.View;

class TreeNodeActionListener implements View.OnClickListener {
    final DoctorTreeAdapter.TreeDoctorHolder holder;
    final DoctorTreeAdapter owner;
    TreeNodeActionListener(DoctorTreeAdapter.TreeDoctorHolder holder, DoctorTreeAdapter owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onDoctorSelected(holder.doctor);
        }
    }
}
