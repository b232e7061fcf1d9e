/*
 * Moves the holder's doctor from the group at the holder's position to the preceding group, then
 * resets the adapter's groups and redraws.
 */
package com.calnotix.ykpsychosis.adapter;

import android.view.View;

import com.calnotix.ykpsychosis.model.TreeModel;

import java.util.ArrayList;

class MoveDoctorUpListener implements View.OnClickListener {
    final DoctorTreeAdapter.TreeDoctorHolder holder;
    final DoctorTreeAdapter owner;
    MoveDoctorUpListener(DoctorTreeAdapter.TreeDoctorHolder holder, DoctorTreeAdapter owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ArrayList<TreeModel> treeModels = new ArrayList<>(owner.treeModels);
        TreeModel from = treeModels.get(holder.position);
        from.getDoctorList().remove(holder.doctor);
        // position must be at least 1 so that position - 1 is a valid index. Only the outer list
        // is copied, so both groups change in place.
        TreeModel to = treeModels.get(holder.position - 1);
        to.getDoctorList().add(holder.doctor);
        owner.setTreeModels(treeModels);
        owner.notifyDataSetChanged();
    }
}
