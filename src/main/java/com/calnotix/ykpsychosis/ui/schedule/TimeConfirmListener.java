/*
 * Confirms the hour and minute wheels as hour:minute text in NewReserveActivity.timeView and
 * dismisses popupWindow.
 */
package com.calnotix.ykpsychosis.ui.schedule;

import android.view.View;

import com.calnotix.ykpsychosis.view.wheel.TimeWheelView;

class TimeConfirmListener implements View.OnClickListener {

    final NewReserveActivity activity;
    final TimeWheelView hourWheel;
    final TimeWheelView minuteWheel;

    TimeConfirmListener(NewReserveActivity activity, TimeWheelView hourWheel, TimeWheelView minuteWheel) {
        this.activity = activity;
        this.hourWheel = hourWheel;
        this.minuteWheel = minuteWheel;

    }

    @Override
    public void onClick(View v) {
        String hour = hourWheel.getCenterItem().toString();
        String minute = minuteWheel.getCenterItem().toString();
        // The minute item's last character is dropped, and a one-character value gets a leading
        // zero, while the hour is only trimmed. For example, "9x" and "5y" give "9:05", and "14x"
        // with "30y" give "14:30".
        String minuteStr = minute.substring(0, minute.length() - 1).length() == 1 ? "0" + minute.substring(0, minute.length() - 1) : minute.substring(0, minute.length() - 1);
        activity.timeView.setText(hour.substring(0, hour.length() - 1) + ":" + minuteStr);
        activity.popupWindow.dismiss();

    }

}
