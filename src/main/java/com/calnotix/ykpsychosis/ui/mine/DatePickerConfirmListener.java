package com.calnotix.ykpsychosis.ui.mine;

import android.view.View;

class DatePickerConfirmListener implements View.OnClickListener {

    final ModifyInfoActivity activity;

    DatePickerConfirmListener(ModifyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String year = activity.yearWheel.getCenterItem().toString();
        String month = activity.monthWheel.getCenterItem().toString();
        String day = activity.dayWheel.getCenterItem().toString();
        // Drops the last character of each wheel item and zero-pads month and day, so "1990年",
        // "5月" and "3日" give "1990-05-03" (the yyyy-MM-dd the server stores).
        month = month.substring(0, month.length() - 1);
        day = day.substring(0, day.length() - 1);
        activity.birthdayText.setText(year.substring(0, year.length() - 1) + "-" + (month.length() == 1 ? "0" + month : month) + "-" + (day.length() == 1 ? "0" + day : day));
        activity.datePopup.dismiss();
    }
}
