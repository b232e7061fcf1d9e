/*
 * Opens the doctor detail screen when a row in DocManagerActivity's tree list is tapped, passing
 * the activity's groupId and that doctor's id.
 */
package com.calnotix.ykpsychosis.ui.doc;

import android.support.v7.widget.RecyclerView;

import com.calnotix.ykpsychosis.index.ItemClickDelegate;
import com.calnotix.ykpsychosis.util.Navigator;

class DocItemClickListener extends ItemClickDelegate {

    final DocManagerActivity activity;

    DocItemClickListener(DocManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecyclerView parent, int position) {
        // Header rows only group the list and carry no doctor, so taps on them do nothing.
        if (!activity.adapter.isHeader(position)) {
            Navigator.openDoctorInfo(activity, activity.groupId, activity.adapter.getDoctor(position).getId());
        }
    }
}
