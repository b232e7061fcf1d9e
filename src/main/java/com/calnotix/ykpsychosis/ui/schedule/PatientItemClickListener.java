/*
 * Returns the tapped patient to the caller: the contact at that position yields its patient, whose
 * username and id go into a result Intent under "name" and "id" with result code 1000, and the
 * activity finishes.
 */
package com.calnotix.ykpsychosis.ui.schedule;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calnotix.ykpsychosis.model.PatientItemResponse;

class PatientItemClickListener implements AdapterView.OnItemClickListener {

    final ReservePatientListActivity activity;

    PatientItemClickListener(ReservePatientListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PatientItemResponse item = activity.patientAdapter.getContact(position).getPatient();
        Intent intent = new Intent();
        intent.putExtra("name", item.username);
        intent.putExtra("id", item.id);
        activity.setResult(1000, intent);
        activity.finish();
    }
}
