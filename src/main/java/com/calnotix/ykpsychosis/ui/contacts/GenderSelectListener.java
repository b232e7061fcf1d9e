/*
 * Writes the sex chosen in the picker into the new-patient gender text: index 0 shows the male
 * label, and any other index shows the female label.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import com.calnotix.ykpsychosis.view.SexPickerDialog;

class GenderSelectListener implements SexPickerDialog.OnSexSelectedListener {

    final NewPatientActivity activity;

    GenderSelectListener(final NewPatientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSexSelected(final int index) {
        activity.genderText.setText(index == 0 ? "男" : "女");
    }
}
