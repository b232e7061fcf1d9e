/*
 * Opens the patient group detail screen for the tapped row. It passes the patient's id as a
 * string, the activity's groupId, and the permission extra from the activity's launch intent,
 * which is 0 when absent.
 */
package com.calnotix.ykpsychosis.ui.patient;

import android.support.v7.widget.RecyclerView;

import com.calnotix.ykpsychosis.index.ItemClickDelegate;
import com.calnotix.ykpsychosis.util.Navigator;

class PatientItemClickListener extends ItemClickDelegate {
    final PatientManagerActivity activity;

    PatientItemClickListener(PatientManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position) {
        // 进入 患者管理详情
        Navigator.openPatientGroupDetails(activity, String.valueOf(activity.patientAdapter.getPatient(position).getId()),
                activity.groupId, activity.getIntent().getIntExtra("permission", 0));
    }
}
