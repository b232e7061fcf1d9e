/*
 * Click handler for a group header in DoctorTreeAdapter. It passes the header's model to the
 * adapter's listener via onGroupPermission and does nothing when no listener is set.
 */
package com.calnotix.ykpsychosis.adapter;

import android.view.View;

class TreeNodeSelectListener implements View.OnClickListener {
    final DoctorTreeAdapter.TreeHeaderHolder holder;
    final DoctorTreeAdapter owner;
    TreeNodeSelectListener(DoctorTreeAdapter.TreeHeaderHolder holder, DoctorTreeAdapter owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onGroupPermission(holder.model);
        }
    }
}
