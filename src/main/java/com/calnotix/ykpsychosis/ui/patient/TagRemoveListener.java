/*
 * Removes the tapped tag chip from ModifyPatientActivity's tag adapter through ItemClickDelegate's
 * item-click hook, then redraws the whole list.
 */
package com.calnotix.ykpsychosis.ui.patient;

import android.support.v7.widget.RecyclerView;

import com.calnotix.ykpsychosis.index.ItemClickDelegate;

class TagRemoveListener extends ItemClickDelegate{
    final ModifyPatientActivity activity;

    TagRemoveListener(ModifyPatientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecyclerView parent, int position) {
        activity.tagAdapter.removeTag(position);
        activity.tagAdapter.notifyDataSetChanged();
    }
}
