/*
 * Marks a long-pressed doctor cell as the adapter's selected doctor by id. TreeTouchListener
 * clears that selection on the next touch-down on the grid.
 */
package com.calnotix.ykpsychosis.ui.group;

import android.support.v7.widget.RecyclerView;

import com.calnotix.ykpsychosis.index.ItemLongClickDelegate;

class TreeItemLongClickListener extends ItemLongClickDelegate {
    final TreeManagerActivity activity;

    TreeItemLongClickListener(TreeManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemLongClick(RecyclerView parent, int position) {
        // A level header has no doctor to select (getDoctorAt would read index -1).
        if (activity.treeAdapter.isHeader(position))
            return;
        activity.treeAdapter.setSelectedDoctorId(activity.treeAdapter.getDoctorAt(position).getId());
    }
}
