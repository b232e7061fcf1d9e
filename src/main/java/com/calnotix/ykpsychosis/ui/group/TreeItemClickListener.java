/*
 * Opens the doctor detail screen for a tapped doctor cell in TreeManagerActivity's grid, passing
 * the group id and the doctor's id as a string; taps on tier headers are ignored.
 */
package com.calnotix.ykpsychosis.ui.group;

import android.support.v7.widget.RecyclerView;

import com.calnotix.ykpsychosis.index.ItemClickDelegate;
import com.calnotix.ykpsychosis.util.Navigator;

class TreeItemClickListener extends ItemClickDelegate {
    final TreeManagerActivity activity;

    TreeItemClickListener(TreeManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecyclerView parent, int position) {
        //忽略标题项
        if (activity.treeAdapter.isHeader(position))
            return;


        Navigator.openDoctorInfo(activity, activity.groupId,
                String.valueOf(activity.treeAdapter.getDoctorAt(position).getId()));
    }
}
