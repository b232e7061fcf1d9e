/*
 * Handles taps on the schedule calendar grid: a tap on a cell at or after firstCellIndex - 1 marks
 * that cell selected, builds the day's date and asks the fragment for that day's appointment list.
 */
package com.calnotix.ykpsychosis.ui.schedule;

import android.view.View;
import android.widget.AdapterView;

class CalendarItemClickListener implements AdapterView.OnItemClickListener {

    final ScheduleFragment fragment;

    CalendarItemClickListener(ScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        if (index >= fragment.firstCellIndex - 1) {
            fragment.calendarAdapter.setSelectedIndex(index);
            String currentDate = fragment.titleView.getText().toString().trim()
                    .replace("年", "-").replace("月", "-");

            // With the title "2024年03月" the prefix is "2024-03-"; characters 8–9 of a cell date
            // "2024-03-07" add "07", giving "2024-03-07".
            String date = currentDate +
                    fragment.calendarAdapter.getCalendarItem(index).getDate().
                            substring(8, 10);

            fragment.loadDaySchedule(date, "1");
        }
    }
}
