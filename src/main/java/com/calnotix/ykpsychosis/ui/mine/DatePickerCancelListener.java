/*
 * Click listener for the birthday picker's cancel button; it dismisses datePopup and leaves
 * birthdayText as it was.
 */
package com.calnotix.ykpsychosis.ui.mine;

import android.view.View;

class DatePickerCancelListener implements View.OnClickListener {

    final ModifyInfoActivity activity;

    DatePickerCancelListener(ModifyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.datePopup.dismiss();
    }
}
