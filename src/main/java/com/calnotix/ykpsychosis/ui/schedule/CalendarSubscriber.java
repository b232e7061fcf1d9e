/*
 * Receives the month calendar for ScheduleFragment and pads the day list so the 1st lands in its
 * weekday column. It then picks the selected cell, gives the list to the calendar adapter and
 * loads that day's schedule. The selected index lives in the static MyApplication.initCode, which
 * CalendarDateConfirmListener resets to -1 on a new month; -1 means a default cell must be picked.
 * An expired login logs out, other failures toast, and network errors go to
 * showNetworkErrorAndClear. The response path hides loadingLayout3 at its end, but only while the
 * fragment's activity is alive and not finishing.
 */
package com.calnotix.ykpsychosis.ui.schedule;

import android.text.TextUtils;

import com.torvenex.developtools.util.ToastUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.MyApplication;
import com.calnotix.ykpsychosis.adapter.CalendarAdapter;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.CalendarItemResponse;
import com.calnotix.ykpsychosis.model.CalendarResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

import java.text.ParseException;

import rx.Subscriber;

class CalendarSubscriber extends Subscriber {
    final ScheduleFragment fragment;
    /**
     * Selected month prefix in yyyy-MM- form, such as "2024-03-". The substring offsets below and
     * the comparison with the current month rely on that shape.
     */
    final String date;

    CalendarSubscriber(ScheduleFragment fragment, String date) {
        this.fragment = fragment;
        this.date = date;
    }

    @Override
    public void onNext(Object o) {
        showCalendar((CalendarResponse) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            CommonUtils.showNetworkErrorAndClear(fragment.getActivity(), e.toString(), fragment.loadingLayout3);
        }
    }

    public void showCalendar(CalendarResponse response) {
        CommonUtils.logError(this, "日历：" + response);
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            if (response != null && response.getResultCode() == 1 && response.getData() != null) {
                String weekDay = response.getData().get(0).getWeekDay(); //获取当月第一天是周几
                fragment.firstCellIndex = Integer.parseInt(weekDay);
                // weekDay is read with 1 as the first grid column. A value of 3 inserts two blank
                // items at the front, so the month's first day shows in the third column.
                if (fragment.firstCellIndex != 1) {
                    for (int i = 0; i < fragment.firstCellIndex - 1; i++) {
                        CalendarItemResponse item = new CalendarItemResponse();
                        item.setWeekDay("");
                        item.setCount("");
                        item.setDate("");
                        response.getData().add(i, item);
                    }
                }
                String currentYear = CalendarUtils.getCurrentYear();
                String currentMonth = CalendarUtils.getCurrentMonth();
                // For "2024-03-", characters 0 to 4 give 2024 and 5 to 7 give 03.
                int selectYear = Integer.parseInt(date.substring(0, 4));
                int selectMonth = Integer.parseInt(date.substring(5, 7));
                int offset = -1;
                try {
                    // Today's row in the grid, counted from 0. It stays -1 if today's date string
                    // cannot be parsed.
                    offset = CalendarUtils.getWeekOfMonth(currentYear + "-" + currentMonth + "-" + CalendarUtils.getCurrentDay()) - 1; // 当前周
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String cellText;
                // When the shown month is the current one, the default cell is today.
                if (date.equals(currentYear + "-" + currentMonth + "-")) {  // 显示当天
                    // Today's index is its row times 7 plus its Monday-based column. Take a month
                    // whose 1st is a Wednesday (two leading blanks): the 14th is a Tuesday in week
                    // 3, giving 2*7+1=15. That matches two blanks plus 13 earlier days.
                    int lineF = offset * 7 + CalendarUtils.getFirstWeekdayOffset(selectYear, selectMonth, Integer.parseInt(CalendarUtils.getCurrentDay()));
                    // Only the first load of a month sets the index; later loads keep the stored
                    // index and read that cell's date from the list.
                    if (MyApplication.initCode == -1) { // 第一次
                        MyApplication.initCode = lineF;
                        // Today's full date, built directly, such as "2024-03-" plus "14".
                        cellText = date + CalendarUtils.getCurrentDay();
                    } else {
                        cellText = response.getData().get(MyApplication.initCode).getDate();
                    }
                } else {
                    // For other months the default is the column of the 1st. That is day 1's index
                    // when the padding used weekDay-1 blanks for the same column.
                    int lineF = CalendarUtils.getFirstWeekdayOffset(selectYear, selectMonth, 1);
                    if (MyApplication.initCode == -1) { // 第一次
                        MyApplication.initCode = lineF;
                    }
                    cellText = response.getData().get(MyApplication.initCode).getDate();
                }
                CommonUtils.logDebug(this, cellText + "之前点击的下标: " + MyApplication.initCode);
                // The adapter is created and attached once, then reused for every later month.
                if (fragment.calendarAdapter == null) {
                    fragment.calendarAdapter = new CalendarAdapter(fragment.getActivity());
                    fragment.waitListView.setAdapter(fragment.calendarAdapter);
                }
                fragment.calendarAdapter.setItems(response.getData(), MyApplication.initCode);
                // cellText is a full date such as "2024-03-14", used to load that day's
                // reservations.
                fragment.loadDaySchedule(cellText, "1");
            } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
                UserSession.logout(fragment.getActivity(), response);
            } else {
                if (response != null) {
                    ToastUtils.showToast(fragment.getActivity(), TextUtils.isEmpty(response.getErrorMsg()) ? "暂无数据" : response.getErrorMsg());
                } else {
                    ToastUtils.showToast(fragment.getActivity(), "暂无数据");
                }
            }
            ViewUtils.hide(fragment.loadingLayout3);
        }
    }
}
