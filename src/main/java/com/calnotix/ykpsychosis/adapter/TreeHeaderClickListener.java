/*
 * Click handler for a group header's delete button. It passes the group last bound to that header
 * to the adapter listener's onGroupSelected, and does nothing when no listener is set.
 */
package com.calnotix.ykpsychosis.adapter;

import android.view.View;

class TreeHeaderClickListener implements View.OnClickListener {
    final DoctorTreeAdapter.TreeHeaderHolder holder;
    final DoctorTreeAdapter owner;

    TreeHeaderClickListener(DoctorTreeAdapter.TreeHeaderHolder holder, DoctorTreeAdapter owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.listener != null) {
            owner.listener.onGroupSelected(holder.model);
        }
    }
}
