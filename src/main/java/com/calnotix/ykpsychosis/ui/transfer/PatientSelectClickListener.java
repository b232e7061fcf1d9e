/*
 * Moves from patient selection to the description step. It adds the first selected patient's id as
 * "pid" and name as "pname" to the incoming extras, then opens PatientDesActivity under
 * REQUEST_GROUP_TREATMENT.
 */
package com.calnotix.ykpsychosis.ui.transfer;

import android.os.Bundle;
import android.view.View;

import com.calnotix.ykpsychosis.model.PatientItemResponse;
import com.calnotix.ykpsychosis.util.Navigator;

class PatientSelectClickListener implements View.OnClickListener {
    final PatientSelectActivity activity;

    PatientSelectClickListener(PatientSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PatientItemResponse response = activity.selectedItems.get(0);
        Bundle bundle = activity.getIntent().getExtras();
        bundle.putString("pid", response.id);
        bundle.putString("pname", response.getName());
        Navigator.openActivityWithBundleForResult(activity, PatientDesActivity.class,bundle, TransferActivity.REQUEST_GROUP_TREATMENT);
    }


}
