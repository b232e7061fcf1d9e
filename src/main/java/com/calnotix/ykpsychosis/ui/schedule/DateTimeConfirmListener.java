/*
 * Confirms the hour and minute wheels into NewReserveActivity.durationView and dismisses
 * popupWindow.
 */
package com.calnotix.ykpsychosis.ui.schedule;

import android.view.View;

import com.calnotix.ykpsychosis.view.wheel.TimeWheelView;

class DateTimeConfirmListener implements View.OnClickListener {

    final NewReserveActivity activity;
    final TimeWheelView hourWheel;
    final TimeWheelView minuteWheel;

    DateTimeConfirmListener(NewReserveActivity activity, TimeWheelView hourWheel, TimeWheelView minuteWheel) {
        this.activity = activity;
        this.hourWheel = hourWheel;
        this.minuteWheel = minuteWheel;
    }


    @Override
    public void onClick(View v) {
        String hour = hourWheel.getCenterItem().toString();
        String minute = minuteWheel.getCenterItem().toString();
        // The hour item, minus its last two characters, is compared with "0", so it needs at least
        // two characters. A zero hour shows only the minute item. Otherwise both items are joined
        // untrimmed. For example, "0xx" with "30y" gives "30y", and "2xx" gives "2xx30y".
        if (hour.substring(0, hour.length() - 2).equals("0")) {
            activity.durationView.setText(minute);
        } else {
            activity.durationView.setText(hour + minute);
        }
        activity.popupWindow.dismiss();
    }
}
