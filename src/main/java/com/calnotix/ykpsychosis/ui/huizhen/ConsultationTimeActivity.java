/*
 * Collects a consultation appointment's start time, duration, place and remark, then forwards them
 * with the incoming extras to GroupConsultationDocActivity. The date and duration pickers are
 * built fresh on each tap. The place comes back through onActivityResult into hospId. The time
 * picker's hour and minute wheels hold indexes, and formatAppointmentTime maps them back to clock
 * time. It also stores selectedTime, which submitAppointment compares with the current time before
 * navigating.
 */
package com.calnotix.ykpsychosis.ui.huizhen;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.torvenex.developtools.util.ToastUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.ui.TitleBarActivity;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.Navigator;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class ConsultationTimeActivity extends TitleBarActivity implements View.OnClickListener{

    TextView dateText;
    TextView durationText;
    private TextView addressText;
    private RelativeLayout dateLayout;
    private RelativeLayout durationLayout;
    private RelativeLayout addressLayout;
    private EditText remarkEdit;
    private Button confirmButton;
    /**
     * These lists hold the duration picker's hour and minute choices. minuteOptions also gives the
     * start-time minute for each minute-wheel index.
     */
    String[] hourOptions = {"0", "1", "2", "3", "4", "5", "6", "7", "8"};
    String[] minuteOptions = {"0", "5", "10", "15", "20", "25", "30", "35", "40", "45","50", "55"};
    /**
     * formatAppointmentTime sets selectedTime. submitAppointment reads it to reject appointments
     * in the past.
     */
    private Calendar selectedTime;
    String appointTime;
    private String hospId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultation_time);
        initViews();
        setupViews();
    }

    private void initViews() {
        dateLayout = (RelativeLayout) findViewById(R.id.new_reserve_date_layout);
        durationLayout = (RelativeLayout) findViewById(R.id.new_reserve_duration_layout);
        addressLayout = (RelativeLayout) findViewById(R.id.new_reserve_address_layout);
        dateText = (TextView) findViewById(R.id.new_reserve_date);
        durationText = (TextView) findViewById(R.id.new_reserve_duration);
        addressText = (TextView) findViewById(R.id.new_reserve_address);
        remarkEdit = (EditText) findViewById(R.id.new_reserve_remark);
        confirmButton = (Button) findViewById(R.id.btn_ok);
    }

    private void setupViews() {
        setTitle("建立预约");
        remarkEdit.setFocusable(true);
        // All four views share this activity's onClick, which tells them apart by view id.
        ViewUtils.setOnClickListeners(this, dateLayout, durationLayout, addressLayout,
                confirmButton);
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden first, so it does not cover the picker that opens next.
        CommonUtils.hideKeyboard(this, getCurrentFocus());
        switch (view.getId()) {
            case R.id.btn_ok:
                submitAppointment();
                break;
            case R.id.new_reserve_date_layout:
                // The start time is converted to wheel indexes. The hour is shifted back by 6 and
                // the minute is divided by 5. For example, 14:37 becomes hour 8 and minute 7,
                // which the wheels show as 14 and "35".
                Calendar startDate = Calendar.getInstance();
                startDate.add(Calendar.HOUR_OF_DAY, -6);
                int minute = startDate.get(Calendar.MINUTE);
                startDate.set(Calendar.MINUTE, minute / 5);
                Calendar selectedDate = Calendar.getInstance();
                selectedDate.add(Calendar.YEAR, 2);
                // The picker range runs from now to two years ahead, and only the year, month,
                // day, hour and minute wheels are shown.
                com.bigkoo.pickerview.TimePickerView dateTimePicker =
                        new com.bigkoo.pickerview.TimePickerView.Builder(this, new TimePickerListener(this))
                                .setRangDate(Calendar.getInstance(), selectedDate)
                                .setType(new boolean[]{true, true, true, true, true, false})
                                .build();
                // The date is set before the hour and minute wheels get their custom adapters, and
                // the adapters are replaced before show().
                dateTimePicker.setDate(startDate);
                // The wheels hold indexes: hours start at 6, minutes step by 5
                ((WheelView) dateTimePicker.findViewById(R.id.hour))
                        .setAdapter(new com.bigkoo.pickerview.adapter.NumericWheelAdapter(6, 23));
                ((WheelView) dateTimePicker.findViewById(R.id.min))
                        .setAdapter(new com.bigkoo.pickerview.adapter.ArrayWheelAdapter<>(Arrays.asList(minuteOptions)));
                dateTimePicker.show();
                break;
            case R.id.new_reserve_duration_layout:
                com.bigkoo.pickerview.OptionsPickerView timePicker
                        = new com.bigkoo.pickerview.OptionsPickerView.Builder(this, new DurationPickerListener(this)).setLabels("小时", "分钟", null).build();
                timePicker.setNPicker(Arrays.asList(hourOptions), Arrays.asList(minuteOptions), null);
                timePicker.show();
                break;
            case R.id.new_reserve_address_layout:
                Navigator.openReserveAddress(this, hospId);
                break;
        }
    }

    /**
     * The minute field holds a minuteOptions index, and the hour field is 6 below the real hour.
     * For example, a date with hour 4 and minute 3 becomes 10:15. The result is formatted with
     * seconds fixed at 00, and the corrected calendar is kept in selectedTime.
     */
    String formatAppointmentTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int min = calendar.get(Calendar.MINUTE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY) + 6;
        calendar.set(Calendar.MINUTE, Integer.parseInt(minuteOptions[min]));
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        selectedTime = calendar;
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:00").format(calendar.getTime());
    }

    /**
     * The checks run in order: date, duration, then place. Only after all three pass is the
     * duration converted to minutes and the time compared with now.
     */
    private void submitAppointment() {
        String date = dateText.getText().toString().trim();
        String duration = durationText.getText().toString().trim();
        String remark = remarkEdit.getText().toString().trim();
        if (TextUtils.isEmpty(date)) {
            ToastUtils.showToast(this, "请选择预约日期");
        } else if (TextUtils.isEmpty(duration)) {
            ToastUtils.showToast(this, "请选择预约时长");
        } else if (TextUtils.isEmpty(hospId)) {
            ToastUtils.showToast(this, "请选择多点预约场所");
        } else {
            String hour = "";
            String getMinutes = "";
            String allmins = "";
            // A duration such as "2小时30分钟" is split into its parts. The first loop stops at "小"
            // and leaves "2" as the hours. The second loop finds the index just past "时" and takes
            // "30" up to the two trailing unit characters. The total is 2*60+30=150.
            if (duration.contains("小时")) {
                // Split "X小时Y分钟" into hours and minutes
                for (int i = 0; i < duration.length() && !duration.substring(0, i).contains("小"); i++) {
                    hour = duration.substring(0, i);
                }
                for (int i = 0; i < duration.length(); i++) {
                    if (duration.substring(0, i).contains("时")) {
                        getMinutes = duration.substring(i, duration.length() - 2);
                        break;
                    }
                }
                allmins = (Integer.parseInt(hour) * 60) + "";
                allmins = (Integer.parseInt(getMinutes) + Integer.parseInt(allmins)) + "";
            } else {
                // Without an hour part, the two-character unit is dropped from the end, so "45分钟"
                // gives "45".
                allmins = duration.substring(0, duration.length() - 2);
            }

            if (selectedTime.before(Calendar.getInstance())) {
                ToastUtils.showToast(this, "请勿选择过去的时间进行预约");
            } else {
                // The extras this activity was started with are reused, so earlier data travels on
                // together with the appointment fields.
                Bundle bundle = getIntent().getExtras();
                bundle.putString("appointTime", appointTime);
                bundle.putString("appoLen", allmins);
                bundle.putString("appoLenStr", duration);
                bundle.putString("hospId", hospId);
                bundle.putString("des", remark);
                // GroupConsultationDocActivity is started for a result with request code 13.
                Navigator.openActivityWithBundleForResult(this, GroupConsultationDocActivity.class,
                        bundle, 13);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1000 with request code 1002 is handled. It carries the chosen place's
        // display text and its id, and that id becomes the hospId that submitAppointment requires.
        if (resultCode == 1000) {
            switch (requestCode) {
                case 1002:
                    String address = data.getStringExtra("address");
                    addressText.setText(address);
                    hospId = data.getStringExtra("id");
                    break;
            }
        }
    }
}
