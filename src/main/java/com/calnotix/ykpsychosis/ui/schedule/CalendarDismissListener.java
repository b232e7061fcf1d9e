/*
 * Closes the fragment's calendar popup without applying the wheels' selection.
 */
package com.calnotix.ykpsychosis.ui.schedule;

import android.view.View;

class CalendarDismissListener implements View.OnClickListener {
    final ScheduleFragment fragment;

    CalendarDismissListener(ScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.popupWindow.dismiss();
    }
}
