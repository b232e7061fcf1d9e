/*
 * Handles the confirm button of the month picker popup. It reads the year and month wheels and
 * writes a title such as the year followed by 03月. It turns that title into a date prefix for the
 * fragment and then closes the popup.
 */
package com.calnotix.ykpsychosis.ui.schedule;

import android.view.View;

import com.calnotix.ykpsychosis.MyApplication;
import com.calnotix.ykpsychosis.base.BaseFragment;

class CalendarDateConfirmListener implements View.OnClickListener {
    final ScheduleFragment fragment;

    CalendarDateConfirmListener(ScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String year = fragment.yearWheel.getCenterItem().toString(); // 获得年份
        String month = fragment.monthWheel.getCenterItem().toString(); // 获得月份
        // Drops the trailing 月 from the month item, so "3月" gives "3", which is then padded to
        // "03".
        String monthInt = month.substring(0, month.length() - 1); // 获取月份的数字
        if (monthInt.length() == 1) {
            monthInt = "0" + monthInt;
        }
        BaseFragment.showText(fragment.titleView, year + monthInt + "月"); // 设置显示
        String yearAndMouth = fragment.titleView.getText().toString().trim();
        // When the year item ends in 年, this turns the title into a prefix such as "2024-03-".
        String date = yearAndMouth.replace("年", "-").replace("月", "-");
        // Resetting the shared selected index to -1 makes CalendarSubscriber choose a default cell
        // for the new month.
        MyApplication.initCode = -1;
        fragment.setCodeButtonText(date);
        fragment.popupWindow.dismiss();
    }
}
