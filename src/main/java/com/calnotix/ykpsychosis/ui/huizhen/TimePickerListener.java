/*
 * Formats the picked date into ConsultationTimeActivity.appointTime and shows the same string in
 * dateText.
 */
package com.calnotix.ykpsychosis.ui.huizhen;

import android.view.View;

import java.util.Date;

/**
 * 时间选择回调
 */
class TimePickerListener implements com.bigkoo.pickerview.TimePickerView.OnTimeSelectListener {
    final ConsultationTimeActivity activity;

    TimePickerListener(ConsultationTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        // The field and the label take one formatted value, so the text shown always matches the
        // stored appointment time.
        activity.appointTime = activity.formatAppointmentTime(date);
        activity.dateText.setText(activity.appointTime);
    }
}
