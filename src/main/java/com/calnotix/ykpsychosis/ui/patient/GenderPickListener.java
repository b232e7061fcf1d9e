/*
 * Writes the picked sex into the edit screen's sex view: index 0 shows 男, and any other index
 * shows 女.
 */
package com.calnotix.ykpsychosis.ui.patient;

import com.calnotix.ykpsychosis.view.SexPickerDialog;

class GenderPickListener implements SexPickerDialog.OnSexSelectedListener {
    final ModifyPatientActivity activity;

    GenderPickListener(ModifyPatientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSexSelected(int i) {
        activity.sexView.setText(i == 0 ? "男" : "女");
    }
}
