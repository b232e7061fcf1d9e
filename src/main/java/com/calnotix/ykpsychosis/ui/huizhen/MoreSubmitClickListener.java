/*
 * Forwards a submit click on GroupConsultationMoreActivity to submitDoctors, which ignores the
 * click while the loading view shows.
 */
package com.calnotix.ykpsychosis.ui.huizhen;

import android.view.View;

/**
 * 选择医生提交的监听
 */
class MoreSubmitClickListener implements View.OnClickListener {
    final GroupConsultationMoreActivity activity;

    MoreSubmitClickListener(GroupConsultationMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitDoctors();
    }
}
