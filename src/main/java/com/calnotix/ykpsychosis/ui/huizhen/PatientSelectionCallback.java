/*
 * Stores the patients reported on ConsultationPatientSelectActivity. It enables the next button
 * only for a non-null, non-empty list, which PatientSelectNextListener needs before taking the
 * first entry.
 */
package com.calnotix.ykpsychosis.ui.huizhen;

import com.calnotix.ykpsychosis.index.ResultCallback;

import java.util.List;

/**
 * 选择多学科会诊-选择患者回调
 */
class PatientSelectionCallback implements ResultCallback {
    //多学科会诊患者选择页面
    final ConsultationPatientSelectActivity activity;

    PatientSelectionCallback(ConsultationPatientSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List result) {
        activity.patients = result;
        activity.nextButton.setEnabled(activity.patients != null && !activity.patients.isEmpty());
    }
}
