/*
 * Turns the two wheel indices from ConsultationTimeActivity's duration picker into the text shown
 * in durationText.
 */
package com.calnotix.ykpsychosis.ui.huizhen;

import android.view.View;

/**
 * 选择会诊时长对应的时间处理
 */
class DurationPickerListener implements com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener {
    final ConsultationTimeActivity activity;

    DurationPickerListener(ConsultationTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelect(int index1, int index2, int index3, View v) {
        // First wheel index 0 shows minutes only. For example, index1=2 and index2=1 give
        // hourOptions[2]+"小时"+minuteOptions[1]+"分钟".
        if (index1 == 0) {
            activity.durationText.setText(activity.minuteOptions[index2] + "分钟");
        } else {
            activity.durationText.setText(activity.hourOptions[index1] + "小时" + activity.minuteOptions[index2] + "分钟");
        }

    }
}
