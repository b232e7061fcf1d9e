/*
 * Forwards a submit click on GroupConsultationDocActivity to submitConsultation, which ignores it
 * while a request is in flight.
 */
package com.calnotix.ykpsychosis.ui.huizhen;

import android.view.View;

/**
 * 选择医生提交的监听
 */
class SubmitDoctorsClickListener implements View.OnClickListener {
    final GroupConsultationDocActivity activity;

    SubmitDoctorsClickListener(GroupConsultationDocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitConsultation();
    }
}
