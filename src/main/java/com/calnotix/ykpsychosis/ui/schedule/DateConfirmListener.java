/*
 * Confirms the date picker by writing the three wheels' centre items into
 * NewReserveActivity.dateView and then dismissing popupWindow.
 */
package com.calnotix.ykpsychosis.ui.schedule;

import android.view.View;

import com.calnotix.ykpsychosis.view.wheel.TimeWheelView;

class DateConfirmListener implements View.OnClickListener {

    final NewReserveActivity activity;
    final TimeWheelView yearWheel;
    final TimeWheelView monthWheel;
    final TimeWheelView dayWheel;

    DateConfirmListener(NewReserveActivity activity, TimeWheelView yearWheel, TimeWheelView monthWheel, TimeWheelView dayWheel) {
        this.activity = activity;
        this.yearWheel = yearWheel;
        this.monthWheel = monthWheel;
        this.dayWheel = dayWheel;
    }

    @Override
    public void onClick(View v) {
        String year = yearWheel.getCenterItem().toString();
        String month = monthWheel.getCenterItem().toString();
        String day = dayWheel.getCenterItem().toString();
        // Each centre item loses its last character before the parts are joined with hyphens, so
        // every item needs at least one character. For example, items "12x", "3x" and "9x" give
        // "12-3-9". Month and day are not zero-padded.
        activity.dateView.setText(year.substring(0, year.length() - 1) + "-" +
                month.substring(0, month.length() - 1) + "-" +
                day.substring(0, day.length() - 1));
        activity.popupWindow.dismiss();
    }
}
