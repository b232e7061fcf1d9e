/*
 * Handles the next button on ConsultationPatientSelectActivity. It adds the first selected
 * patient's id and name to the page's extras as "pid" and "pname", then opens
 * ConsultationTimeActivity with request code 12.
 */
package com.calnotix.ykpsychosis.ui.huizhen;

import android.os.Bundle;
import android.view.View;

import com.calnotix.ykpsychosis.model.PatientItemResponse;
import com.calnotix.ykpsychosis.util.Navigator;

/**
 * 填写咨询时间、咨询时长等监听
 */
class PatientSelectNextListener implements View.OnClickListener {
    final ConsultationPatientSelectActivity activity;

    PatientSelectNextListener(ConsultationPatientSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the first patient is used, so patients must not be empty; PatientSelectionCallback
        // enables the button only in that case.
        PatientItemResponse patient = activity.patients.get(0);
        Bundle bundle = activity.getIntent().getExtras();
        bundle.putString("pid", patient.id);
        bundle.putString("pname", patient.getName());
        //设置时间页面
        Navigator.openActivityWithBundleForResult(activity, ConsultationTimeActivity.class, bundle, 12);
    }
}
