package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for Android-PickerView's TimePickerView: wheels for year, month, day, hour, minute and
 * second (each shown or hidden by setType). The picked date is built from the wheels' positions:
 * year = first year of the range + position, month / day = position + 1, hour / minute / second =
 * position, so a caller may give the hour and min wheels adapters of its own.
 */
public class TimePickerView extends BasePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final OnTimeSelectListener listener;
    private final WheelView year, month, day, hour, min, second;
    private final int startYear;

    private TimePickerView(Builder builder) {
        super(builder.context);
        listener = builder.listener;
        initViews(R.layout.pickerview_time);
        year = (WheelView) findViewById(R.id.year);
        month = (WheelView) findViewById(R.id.month);
        day = (WheelView) findViewById(R.id.day);
        hour = (WheelView) findViewById(R.id.hour);
        min = (WheelView) findViewById(R.id.min);
        second = (WheelView) findViewById(R.id.second);
        startYear = builder.start != null ? builder.start.get(Calendar.YEAR) : 1900;
        int endYear = builder.end != null ? builder.end.get(Calendar.YEAR) : 2100;
        year.setAdapter(new NumericWheelAdapter(startYear, Math.max(startYear, endYear)));
        month.setAdapter(new NumericWheelAdapter(1, 12));
        hour.setAdapter(new NumericWheelAdapter(0, 23));
        min.setAdapter(new NumericWheelAdapter(0, 59));
        second.setAdapter(new NumericWheelAdapter(0, 59));
        String[] labels = {"年", "月", "日", "时", "分", "秒"};
        WheelView[] wheels = {year, month, day, hour, min, second};
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setLabel(labels[i]);
            wheels[i].setVisibility(builder.type[i] ? View.VISIBLE : View.GONE);
        }
        WheelView.OnItemSelectedListener days = new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDays();
            }
        };
        year.setOnItemSelectedListener(days);
        month.setOnItemSelectedListener(days);
        setDate(Calendar.getInstance());
    }

    /** Turns the wheels to the given date (hour, minute and second by position). */
    public void setDate(Calendar date) {
        if (date == null) return;
        year.setCurrentItem(date.get(Calendar.YEAR) - startYear);
        month.setCurrentItem(date.get(Calendar.MONTH));
        updateDays();
        day.setCurrentItem(date.get(Calendar.DAY_OF_MONTH) - 1);
        hour.setCurrentItem(date.get(Calendar.HOUR_OF_DAY));
        min.setCurrentItem(date.get(Calendar.MINUTE));
        second.setCurrentItem(date.get(Calendar.SECOND));
    }

    private Calendar monthStart() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(startYear + year.getCurrentItem(), month.getCurrentItem(), 1);
        return c;
    }

    private void updateDays() {
        day.setAdapter(new NumericWheelAdapter(1, monthStart().getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    @Override
    protected void returnData() {
        if (listener == null) return;
        Calendar c = monthStart();
        c.set(Calendar.DAY_OF_MONTH, day.getCurrentItem() + 1);
        c.set(Calendar.HOUR_OF_DAY, hour.getCurrentItem());
        c.set(Calendar.MINUTE, min.getCurrentItem());
        c.set(Calendar.SECOND, second.getCurrentItem());
        listener.onTimeSelect(c.getTime(), null);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Calendar start, end;
        private boolean[] type = {true, true, true, true, true, true};

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** The year wheel runs from the start's year to the end's year. */
        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        /** Which of year, month, day, hour, minute, second are shown. */
        public Builder setType(boolean[] type) {
            if (type != null && type.length == 6) this.type = type;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
