/*
 * Lets the user create, edit or only view one appointment, with the mode picked by the "from"
 * intent extra. "modify" and "lookDetails" fill every row from extras, and only "modify" makes the
 * rows tappable; any other value starts a new appointment, with an optional fixed patient and
 * start date. Date, time and duration wheels are inflated once in onCreate and shown in a bottom
 * popup when their row is tapped. Saving validates the rows, turns the duration label into minutes
 * and rejects past moments. submitReserve then may ask for confirmation, and saveReserve sends the
 * request through Retrofit and RxJava. Patient and address choices come back through
 * onActivityResult.
 */
package com.calnotix.ykpsychosis.ui.schedule;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.Navigator;
import com.calnotix.ykpsychosis.view.CustomDialog;
import com.calnotix.ykpsychosis.view.CustomPopupWindow;
import com.calnotix.ykpsychosis.view.wheel.TimeWheelView;

/**
 * 新建预约
 *
 */
public class NewReserveActivity extends BaseActivity implements View.OnClickListener {

    private TextView rightTitleView;
    private RelativeLayout patientLayout;
    private RelativeLayout dateLayout;
    private RelativeLayout timeLayout;
    private RelativeLayout durationLayout;
    private RelativeLayout addressLayout;
    private TextView patientNameView;
    TextView dateView;
    TextView timeView;
    TextView durationView;
    private TextView addressView;
    private EditText remarkEdit;

    /**
     * Chosen patient; save refuses to go on while it is null or empty. In new mode a value from
     * the launching intent locks the patient row.
     */
    private String patientId;

    /**
     * Holds whichever picker popup was opened last; each tap on a picker row replaces it with a
     * new window.
     */
    CustomPopupWindow popupWindow;
    /**
     * 日期选择器
     */
    private View dateWheelView;
    /**
     * 时间选择器
     */
    private View timeWheelView;
    /**
     * 预约时长选择器
     */
    private View durationWheelView;
    /**
     * Arrow on the patient row, made invisible (its space kept) when the patient is fixed by the
     * intent.
     */
    private View arrowPatient;

    /**
     * Eighteen start hours, 6 to 23, so the time wheel offers 6:00 up to 23:55 with the 5-minute
     * steps below; index 0 is "6点".
     */
    private String[] hourOptions = {"6", "7", "8", "9", "10", "11", "12", "13", "14", "15",
            "16", "17", "18", "19", "20", "21", "22", "23"};
    /**
     * Duration hours 0 to 8; together with minuteOptions the longest choice is 8 hours 55 minutes.
     */
    private String[] durationHourOptions = {"0", "1", "2", "3", "4", "5", "6", "7", "8"};
    /**
     * Twelve 5-minute steps, shared by the time wheel (suffix "分") and the duration wheel (suffix
     * "分钟").
     */
    private String[] minuteOptions = {"0","5", "10", "15","20","25","30","35", "40","45", "50", "55"};

    /**
     * The three original* values are set only in the two edit modes; submitReserve reads them only
     * when from is "modify", to detect changes.
     */
    private String originalPatientName;
    private String originalDate;
    private String originalHospitalName;

    /**
     * Replaced in initData by the "from" extra, which may be null; every check uses
     * "literal".equals(from), so null simply means new mode.
     */
    private String from = "";
    private String hospitalId;
    /**
     * Stays empty for a new appointment and is sent as such to saveAppointment; edit modes take it
     * from the "reserveId" extra.
     */
    String reserveId = "";
    private Button cancelButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_reserve);
        initTitleBar();
        initViews();
        initTimePicker();
        initDurationPicker();
        initDatePicker();
        initData();
    }

    private void initViews() {
        rightTitleView = (TextView)findViewById(R.id.titleRightTv);
        patientLayout = (RelativeLayout)findViewById(R.id.new_reserve_patient_layout);
        dateLayout = (RelativeLayout)findViewById(R.id.new_reserve_date_layout);
        timeLayout = (RelativeLayout)findViewById(R.id.new_reserve_time_layout);
        durationLayout = (RelativeLayout)findViewById(R.id.new_reserve_duration_layout);
        addressLayout = (RelativeLayout)findViewById(R.id.new_reserve_address_layout);
        patientNameView = (TextView)findViewById(R.id.new_reserve_patient_name);
        dateView = (TextView)findViewById(R.id.new_reserve_date);
        timeView = (TextView)findViewById(R.id.new_reserve_time);
        durationView = (TextView) findViewById(R.id.new_reserve_duration);
        addressView = (TextView)findViewById(R.id.new_reserve_address);
        remarkEdit = (EditText)findViewById(R.id.new_reserve_remark);
        cancelButton = (Button)findViewById(R.id.cancel_reserve);
        // loadingView is inherited from BaseActivity; it is shown before each network call.
        loadingView = (RelativeLayout)findViewById(R.id.loading_bg);
        arrowPatient = findViewById(R.id.arrow_patient);
    }

    private void initData() {
        setViewText(rightTitleView, "保存");
        from = getIntent().getStringExtra("from");
        // Both edit modes fill the form the same way; they differ only in which controls stay
        // live.
        if ("modify".equals(from) || "lookDetails".equals(from)) {
            //修改预约时间
                setViewText(titleView, "修改预约");
                reserveId = getIntent().getStringExtra("reserveId");
                patientId = getIntent().getStringExtra("patientId");
                hospitalId = getIntent().getStringExtra("hosId");
                originalPatientName = getIntent().getStringExtra("patientName");
                originalDate = getIntent().getStringExtra("date");
                String duration = getIntent().getStringExtra("duration");
                originalHospitalName = getIntent().getStringExtra("hosName");
                String remark = getIntent().getStringExtra("remark");
                patientNameView.setText(originalPatientName);
                // Takes the first 11 characters, the date plus the separating space; the space is
                // removed by trim when saving and comparing.
                dateView.setText(originalDate.substring(0, 11));
                timeView.setText(originalDate.substring(11, 16));
                durationView.setText(duration);
                addressView.setText(originalHospitalName);
                remarkEdit.setText(remark);

                ViewUtils.show(cancelButton);
                // Read-only view: save and cancel are hidden, the remark cannot take focus, and no
                // click listeners are set, so no row opens a picker.
                if ("lookDetails".equals(from)) {
                    ViewUtils.hide(rightTitleView, cancelButton);
                    remarkEdit.setFocusable(false);
                } else {
                    ViewUtils.show(rightTitleView, cancelButton);
                    remarkEdit.setFocusable(true);
                    // Only in "modify" do the rows, the save title and the cancel button react to
                    // taps.
                    ViewUtils.setOnClickListeners(this, rightTitleView, patientLayout, dateLayout, timeLayout, durationLayout, addressLayout, cancelButton);
                }

        } else {
            //新建预约时间
            setViewText(titleView, "新建预约");
            String currentShowDate = getIntent().getStringExtra("currentShowDate");
            String patientName = getIntent().getStringExtra("patientName");
            patientId = getIntent().getStringExtra("patientId");
            patientNameView.setText(patientName);

            // An empty or missing date leaves the date row as the layout defines it.
            if (!TextUtils.isEmpty(currentShowDate)) {
                dateView.setText(currentShowDate);
            }

            remarkEdit.setFocusable(true);
            ViewUtils.hide(cancelButton);
            ViewUtils.setOnClickListeners(this, rightTitleView, dateLayout, timeLayout, durationLayout, addressLayout, cancelButton);
            // A patient passed in by the caller is fixed: its row gets no listener and the arrow
            // is hidden. Otherwise the row opens the patient list.
            if (patientId == null) {
                ViewUtils.setOnClickListeners(this, patientLayout);
            } else {
                ViewUtils.invisible(arrowPatient);
            }
        }
    }

    /**
     * 初始化日期选择器
     */
    private void initDatePicker() {
        /**
         * 月份最多12个
         */
        final String[] months = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
        final String[] days = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11","12","13", "14", "15", "16", "17",
                "18", "19", "20", "21", "22", "23", "24","25", "26", "27", "28", "29",
                "30", "31"};
        String currentYear = CalendarUtils.getCurrentYear();
        // Only the current year and the next one are offered; the year wheel starts on index 0,
        // the current year.
        String[] years = {currentYear, Integer.parseInt(currentYear) + 1 + ""};

        dateWheelView = LayoutInflater.from(this).inflate(R.layout.view_four_wheel, null);

        /**
         * 日期选择器
         */
        final TimeWheelView yearWheelView = (TimeWheelView) dateWheelView.findViewById(R.id.wheel_year);
        final TimeWheelView monthWheelView = (TimeWheelView) dateWheelView.findViewById(R.id.wheel_month);
        final TimeWheelView dayWheelView = (TimeWheelView) dateWheelView.findViewById(R.id.wheel_day);
        for (int i = 0; i < years.length; i++) {
            yearWheelView.addItem(years[i] + "年");
        }
        int currentMonthIndex = 0;
        for (int i = 0; i < months.length; i++) {
            monthWheelView.addItem(months[i] + "月");
            // Pads to two digits so that, for example, "3" is compared as "03" with the current
            // month; the matching index becomes the wheel's starting item.
            String value = months[i].length() == 1 ? ("0" + months[i]) : months[i];
            if (value.equals(CalendarUtils.getCurrentMonth())) {
                currentMonthIndex = i;
            }
        }
        int currentIndex = 0;
        for (int i = 0; i < days.length; i++) {
            // Same padding for days, so the day wheel starts on today's day of the month.
            String value = days[i].length() == 1 ? ("0" + days[i]) : days[i];
            if (value.equals(CalendarUtils.getCurrentDay())) {
                currentIndex = i;
            }
            dayWheelView.addItem(days[i] + "日");
        }
        yearWheelView.setCenterItem(0);
        monthWheelView.setCenterItem(currentMonthIndex);
        dayWheelView.setCenterItem(currentIndex);

        yearWheelView.setCenterItem(0);
        monthWheelView.setCenterItem(currentMonthIndex);
        dayWheelView.setCenterItem(currentIndex);

        // The right button hands all three wheels to DateConfirmListener; the left one goes to
        // DismissDialogClickListener.
        dateWheelView.findViewById(R.id.right).setOnClickListener(new DateConfirmListener(this, yearWheelView, monthWheelView, dayWheelView));
        dateWheelView.findViewById(R.id.left).setOnClickListener(new DismissDialogClickListener(this));
    }
    /**
     * 初始化时间选择器
     */
    private void initTimePicker() {
        timeWheelView = LayoutInflater.from(this).inflate(R.layout.time_wheel_view, null);

        /**
         * 时间选择器
         */
        final TimeWheelView hourWheelView = (TimeWheelView) timeWheelView.findViewById(R.id.wheel_left);
        final TimeWheelView minuteWheelView = (TimeWheelView) timeWheelView.findViewById(R.id.wheel_right);
        // Both wheels are set to circular before items are added; the picker opens at 6点0分.
        hourWheelView.setCircle(true);
        minuteWheelView.setCircle(true);
        hourWheelView.reset();
        minuteWheelView.reset();
        for (int i = 0; i < hourOptions.length; i++) {
            hourWheelView.addItem(hourOptions[i] + "点");
        }
        for (int i = 0; i < minuteOptions.length; i++) {
            minuteWheelView.addItem(minuteOptions[i] + "分");
        }
        hourWheelView.setCenterItem(0);
        minuteWheelView.setCenterItem(0);

        // TimeConfirmListener receives the hour and minute wheels; the left button goes to
        // DismissPickerClickListener.
        timeWheelView.findViewById(R.id.right).setOnClickListener(new TimeConfirmListener(this, hourWheelView, minuteWheelView));
        timeWheelView.findViewById(R.id.left).setOnClickListener(new DismissPickerClickListener(this));
    }

    private void initDurationPicker() {
        // Inflates the same layout as the time picker, but as a separate instance, so the two
        // pickers keep their own wheel state.
        durationWheelView = LayoutInflater.from(this).inflate(R.layout.time_wheel_view, null);

        /**
         * 时长选择器
         */
        final TimeWheelView hourWheelView = (TimeWheelView) durationWheelView.findViewById(R.id.wheel_left);
        final TimeWheelView minuteWheelView = (TimeWheelView) durationWheelView.findViewById(R.id.wheel_right);
        hourWheelView.setCircle(true);
        minuteWheelView.setCircle(true);
        hourWheelView.reset();
        minuteWheelView.reset();
        for (int i = 0; i < durationHourOptions.length; i++) {
            // The "小时" and "分钟" suffixes added here are what the save branch parses back into
            // minutes.
            hourWheelView.addItem(durationHourOptions[i] + "小时");
        }
        for (int i = 0; i < minuteOptions.length; i++) {
            minuteWheelView.addItem(minuteOptions[i] + "分钟");
        }
        hourWheelView.setCenterItem(0);
        minuteWheelView.setCenterItem(0);

        // DateTimeConfirmListener receives the duration wheels; the left button goes to
        // DismissPopupClickListener.
        durationWheelView.findViewById(R.id.right).setOnClickListener(new DateTimeConfirmListener(this, hourWheelView, minuteWheelView));
        durationWheelView.findViewById(R.id.left).setOnClickListener(new DismissPopupClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_reserve_patient_layout:
                // Request code 1001 matches the patient case in onActivityResult.
                Navigator.openActivityWithBundleForResult(this, ReservePatientListActivity.class, null, 1001);
                break;
            case R.id.new_reserve_date_layout:
                // A new popup wraps the same pre-inflated wheel view each time, so the wheels keep
                // their last positions; it is anchored to the bottom of schedule_layout.
                popupWindow = new CustomPopupWindow(dateWheelView);
                popupWindow.setBackgroundDrawable(new ColorDrawable());
                popupWindow.showAtLocation((View) findViewById(R.id.schedule_layout),
                        Gravity.BOTTOM, 0, 0);
                break;
            case R.id.new_reserve_time_layout:
                popupWindow = new CustomPopupWindow(timeWheelView);
                popupWindow.setBackgroundDrawable(new ColorDrawable());
                popupWindow.showAtLocation((View) findViewById(R.id.schedule_layout),
                        Gravity.BOTTOM, 0, 0);
                break;
            case R.id.new_reserve_duration_layout:
                popupWindow = new CustomPopupWindow(durationWheelView);
                popupWindow.setBackgroundDrawable(new ColorDrawable());
                popupWindow.showAtLocation((View) findViewById(R.id.schedule_layout),
                        Gravity.BOTTOM, 0, 0);
                break;
            case R.id.new_reserve_address_layout:
                // Passes the current hospitalId to the address list; the choice returns through
                // onActivityResult.
                Navigator.openReserveAddress(this, hospitalId);
                break;

            case R.id.cancel_reserve:
                // Asks for confirmation first; the positive button goes to
                // CancelReserveDialogListener, the negative one only dismisses.
                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                builder.setMessage("确认取消预约");
                builder.setTitle("提示");
                builder.setPositiveButton("确定",new CancelReserveDialogListener(this));
                builder.setNegativeButton("取消",new DismissOnlyListener(this));
                builder.create().show();
                break;

            case R.id.titleRightTv:
                final String date = dateView.getText().toString().trim();
                final String time = timeView.getText().toString().trim();
                final String durationText = durationView.getText().toString().trim();
                final String remark = remarkEdit.getText().toString().trim();
                
                // Checks run in row order: patient, date, time, duration, place. The first missing
                // value shows its toast and ends the save.
                if (TextUtils.isEmpty(patientId)) {
                    showToast("请选择患者");
                    break;
                }

                if (TextUtils.isEmpty(date)) {
                    showToast("请选择预约日期");
                    break;
                }

                if (TextUtils.isEmpty(time)) {
                    showToast("请选择预约时间");
                    break;
                }

                if (TextUtils.isEmpty(durationText)) {
                    showToast("请选择预约时长");
                    break;
                }

                if (TextUtils.isEmpty(hospitalId)) {
                    showToast("请选择多点预约场所");
                    break;
                }

                String duration = "";

                // Turns a label such as "1小时30分钟" into minutes. The first loop keeps the longest
                // prefix before "小", giving "1". The second finds the first prefix that contains
                // "时", at i = 3, and cuts from there to length minus 2, giving "30". The result is
                // 1 * 60 + 30 = "90". Text in any other shape makes parseInt throw
                // NumberFormatException.
                if (durationText.contains("小时")) {
                    String hour = "";
                    String minute = "";
                    String text = durationText;
                    for (int i= 0; i< text.length();i++){
                        String tree = text.substring(0,i);
                        if (tree.contains("小")){
                            break;
                        }
                        hour = text.substring(0,i);
                    }

                    for (int i= 0; i< text.length();i++){
                        String tree = text.substring(0,i);
                        if (tree.contains("时")){
                            minute = text.substring(i,text.length()-2);
                            break;
                        }
                    }

                    duration+= ((Integer.parseInt(hour)* 60) + Integer.parseInt(minute));
                } else {
                    // A label without hours, such as "30分钟", loses its two-character suffix,
                    // giving "30".
                    duration = durationText.substring(0, durationText.length() - 2);
                }

                // Today and the chosen date are both turned into timestamps of "yyyy-MM-dd"
                // strings: a later date saves, an earlier one is rejected, and the same day falls
                // through to the time check.
                long date1 = Long.parseLong(CalendarUtils.toTimestamp(
                        CalendarUtils.getCurrentYear() + "-" + CalendarUtils.getCurrentMonth() + "-" + CalendarUtils.getCurrentDay(), "yyyy-MM-dd"));
                long date2 = Long.parseLong(CalendarUtils.toTimestamp(date, "yyyy-MM-dd"));
                if (date1 < date2) {
                    submitReserve(reserveId, patientId, date, time, duration, durationText, hospitalId, remark);
                } else if (date1 == date2) {//同一天
                    // Both times are parsed with only "HH:mm", so they share the same reference
                    // day and compare by hour and minute alone. A time equal to the current minute
                    // is rejected, because the test is strict.
                    long currentTime = Long.parseLong(CalendarUtils.toTimestamp(CalendarUtils.getCurrentTime(), "HH:mm"));
                    long selectedTime = Long.parseLong(CalendarUtils.toTimestamp(time, "HH:mm"));  // 选择的时间
                    if (currentTime < selectedTime) {
                        submitReserve(reserveId, patientId, date, time, duration, durationText, hospitalId, remark);
                    } else {
                        showToast("请勿选择过去的时间进行预约");
                    }
                } else {
                    showToast("请勿选择过去的时间进行预约");
                }
                break;
        }
    }

    private void submitReserve(final String reserveId, final String patientId, final String date, final String time,
                         final String duration, final String durationText, final String hospitalId, final String remark) {
        // Only "modify" can ask for confirmation; a new appointment always goes straight to
        // saveReserve.
        if ("modify".equals(from)) {
            CommonUtils.logError(this, originalPatientName.trim() + "---" + patientNameView.getText().toString().trim() +
            "===" + originalDate.substring(0,11).trim() + "----" + dateView.getText().toString().trim() +
            "---" + originalDate.substring(11,16).trim() + "===="  + timeView.getText().toString().trim() +
            "===" + originalHospitalName.trim() + "---" + addressView.getText().toString().trim());

            // Compares trimmed original patient, date, time and place with the displayed text.
            // Duration and remark are not compared, so a change to only those saves without a
            // prompt.
            if (originalPatientName.trim().equals(patientNameView.getText().toString().trim()) &&
                    originalDate.substring(0,11).trim().equals(dateView.getText().toString().trim()) &&
                    originalDate.substring(11,16).trim().equals(timeView.getText().toString().trim()) &&
                    originalHospitalName.trim().equals(addressView.getText().toString().trim())){
                //未修改患者、时间和地址信息
                saveReserve(reserveId, patientId, date, time, duration, durationText, hospitalId, remark);
            }else {

                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                builder.setMessage("修改预约信息后需要诊所重新确认，是否继续？");
                builder.setTitle("提示");
                // "继续" passes all values to ContinueReserveListener; "放弃" goes to
                // ExitDialogListener.
                builder.setPositiveButton("继续",new ContinueReserveListener(this, reserveId, patientId, date, time, duration,  durationText, hospitalId, remark));
                builder.setNegativeButton("放弃",new ExitDialogListener(this));
                builder.create().show();
            }
        } else {
            saveReserve(reserveId, patientId, date, time, duration, durationText, hospitalId, remark);
        }
    }

    /**
     * Not private, so the listener classes can reach it. The request runs on the IO scheduler and
     * ReserveSubscriber runs on the main thread, so it may update views.
     */
    final void saveReserve(String reserveId, String patientId, String date, String time,
                                String duration, String durationText, String hospitalId, String remark) {
        ViewUtils.show(loadingView);
        CommonUtils.logError(this, "请求数据: " + reserveId + "==" + patientId + "---" + date+ " " +
                        time+ "---" + duration + "====" + durationText + "---" + hospitalId + "==" + remark);
        (new DefaultRetrofitFactory())
                .createRetrofit()
                .create(ApiService.class)
                .saveAppointment(reserveId, patientId, date + " " + time +":00", duration, durationText,
                        hospitalId, remark)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ReserveSubscriber(this));
    }

    final void cancelReserve(String reserveId) {
        CommonUtils.logError(this, "取消请求数据: " + reserveId);
        ViewUtils.show(loadingView);
        (new DefaultRetrofitFactory())
                .createRetrofit()
                .create(ApiService.class)
                .updateAppointStatus(reserveId, "0")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CancelReserveSubscriber(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1000 is used, not RESULT_OK; any other code, such as backing out of the
        // list, leaves the form as it was.
        if (resultCode == 1000) {
            switch (requestCode) {
                case 1001:
                    String name = data.getStringExtra("name");
                    patientNameView.setText(name);
                    // The chosen patient's name is shown, and its id replaces patientId, which is
                    // what the save check tests.
                    patientId = data.getStringExtra("id");
                    break;
                case 1002:
                    String address = data.getStringExtra("address");
                    addressView.setText(address);
                    // The place is updated the same way: the text is shown and hospitalId is what
                    // the save check and the request use.
                    hospitalId = data.getStringExtra("id");
                    break;
            }
        }
    }

}
