/*
 * Shows either a phone-and-code login form or, once a login id is stored, a month calendar with a
 * list of one day's appointments. The title text, in the form "YYYY年MM月", is the only record of
 * the shown month: the grid listener, loadCurrentMonth, back_today and the activity result each
 * rebuild a "YYYY-MM-" prefix from it. setCodeButtonText fetches the waiting-confirmation count
 * and the month's daily counts, loadDaySchedule fetches one day's list, and loadNewReserveCheck
 * fetches the doctor record; each answer goes to a subscriber object handed this fragment.
 * bindCalendar sets the title and creates the adapters and the wheel picker, so it has to run
 * before loadCurrentMonth parses the title or back_today uses the adapter.
 */
package com.calnotix.ykpsychosis.ui.schedule;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvenex.developtools.util.ViewUtils;
import com.torvenex.developtools.refresh.base.BaseRefreshLayout;
import com.torvenex.developtools.refresh.base.LoadingListener;
import com.torvenex.developtools.refresh.normalstyle.NestRefreshLayout;
import com.calnotix.ykpsychosis.MyApplication;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.adapter.CalendarAdapter;
import com.calnotix.ykpsychosis.adapter.ReserveAdapter;
import com.calnotix.ykpsychosis.api.ApiRequests;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.LoginResponse;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.ui.LoginCodeView;
import com.calnotix.ykpsychosis.ui.MainActivity;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.Navigator;
import com.calnotix.ykpsychosis.util.PreferenceStore;
import com.calnotix.ykpsychosis.view.CustomDialog;
import com.calnotix.ykpsychosis.view.CustomPopupWindow;
import com.calnotix.ykpsychosis.view.wheel.TimeWheelView;

import java.text.ParseException;

public class ScheduleFragment extends LoginCodeView implements View.OnClickListener, LoadingListener, ApiRequests.LoginResponseCallback {
    private NestRefreshLayout refreshLayout;
    private TextView backTodayView;
    private TextView reserveRightView;
    TextView titleView;
    RelativeLayout loadingLayout3;
    private RelativeLayout rootLayout;
    ListView waitListView;
    private GridView calendarGrid;
    TextView tvNoData;
    TextView waitNumView;
    /**
     * Labels without a leading zero; setupWheelPicker pads them to two digits before comparing
     * with getCurrentMonth().
     */
    private String[] monthNames = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
    TimeWheelView yearWheel;
    TimeWheelView monthWheel;
    /**
     * The last day passed to loadDaySchedule, as "YYYY-MM-DD"; checkMultiPointCert opens a new
     * appointment for it, and it stays null until a day is requested.
     */
    private String selectedDate;
    /** The day list in flight: a newer day's request drops it, so a late answer can't show another day. */
    private rx.Subscription dayRequest;
    CustomPopupWindow popupWindow;
    private View wheelView;

    CalendarAdapter calendarAdapter;
    ReserveAdapter waitAdapter;
    /**
     * Grid position used by CalendarItemClickListener, which ignores taps on cells before
     * firstCellIndex - 1.
     */
    int firstCellIndex;
    LinearLayout waitNumLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_schedule;
    }

    @Override
    protected void onContentReady(View mainView) {
        super.onContentReady(mainView);
        bindViews3(mainView);
        bindViews(mainView);
        // Runs after both bind calls because it dereferences refreshLayout and the calendar views
        // they look up.
        onFailure();
    }

    private void bindViews3(View view) {
        rootLayout = (RelativeLayout) view.findViewById(R.id.schedule_fragment_layout);

        titleView = (TextView) view.findViewById(R.id.title);

        backTodayView = (TextView) view.findViewById(R.id.back_today);


        reserveRightView = (TextView) view.findViewById(R.id.new_reserve_right);
        calendarGrid = (GridView) view.findViewById(R.id.grid_calendar);
        waitListView = (ListView) view.findViewById(R.id.fragment_schedule_listview);
        waitNumView = (TextView) view.findViewById(R.id.fragment_schedule_wait_num);
        waitNumLayout = (LinearLayout) view.findViewById(R.id.fragment_schedule_wait_num_layout);
        tvNoData = (TextView) view.findViewById(R.id.no_data);
        refreshLayout = (NestRefreshLayout) view.findViewById(R.id.refresh_layout);
        loadingLayout3 = (RelativeLayout) view.findViewById(R.id.loading_fragment);
    }

    /**
     * Turns off pull refresh and load-more, so the empty onRefresh and onLoadMore are never
     * needed. With no stored login id it shows the login form and registers this fragment for its
     * clicks; otherwise it hides the form and builds the calendar.
     */
    private void onFailure() {
        refreshLayout.setOnLoadingListener(this);
        refreshLayout.setPullLoadEnable(false);
        refreshLayout.setPullRefreshEnable(false);

        ViewUtils.hide(backLayout);

        if (TextUtils.isEmpty(PreferenceStore.loadLogin(getActivity()).id)) {
            ViewUtils.show(scrollView, titleText);
            titleText.setText("登录");
            ViewUtils.setOnClickListeners(this, selectImage, tipsText, protocolText,
                    getCodeButton, loginButton, getCodeLayout);
        } else {
            ViewUtils.hide(scrollView);
            bindCalendar();
        }
    }

    private void bindCalendar() {
        // setCodeButtonText reads the month from characters 5–6 of the derived prefix, so the
        // title has to carry a two-digit month.
        titleView.setText(CalendarUtils.getCurrentYear() + "年"
                + CalendarUtils.getCurrentMonth() + "月");
        calendarAdapter = new CalendarAdapter(getActivity());
        calendarGrid.setAdapter(calendarAdapter);
        // Called again from onSuccess after a login, which replaces both adapters and the picker.
        calendarGrid.setOnItemClickListener(new CalendarItemClickListener(this));

        waitAdapter = new ReserveAdapter(getActivity());
        waitListView.setAdapter(waitAdapter);
        ViewUtils.setOnClickListeners(this, titleView, backTodayView,
                reserveRightView, waitNumLayout);
        setupWheelPicker();
    }

    private void setupWheelPicker() {
        String currentYear = CalendarUtils.getCurrentYear();
        int year = Integer.parseInt(currentYear);
        // For 2024, yearSize is 10: the loop adds 13 entries, 2014 to 2026, and index1 ends at 10.
        int yearSize = year - 2014;
        // The centre positions stay 0 when no entry matches the current year or month.
        int index1 = 0, index2 = 0;

        // Inflated once with no parent; each title tap wraps this same view in a new
        // CustomPopupWindow.
        wheelView = LayoutInflater.from(getActivity()).inflate(R.layout.view_two_wheel, null);
        yearWheel = (TimeWheelView) wheelView.findViewById(R.id.wheel_year);
        monthWheel = (TimeWheelView) wheelView.findViewById(R.id.wheel_month);
        // Years from 2014 up to two years after the current one
        for (int i = 0; i < yearSize + 3; i++) {
            String string = year - yearSize + i + "";

            if (string.equals(CalendarUtils.getCurrentYear())) {
                index1 = i;
            }

            yearWheel.addItem(string + "年");
        }

        for (int i = 0; i < monthNames.length; i++) {
            monthWheel.addItem(monthNames[i] + "月");

            // "3" becomes "03", so March matches a current month of "03" and index2 becomes 2.
            String m = monthNames[i].length() == 1 ? "0" + monthNames[i] : monthNames[i];
            if (m.equals(CalendarUtils.getCurrentMonth())) {
                index2 = i;
            }
        }

        yearWheel.setCenterItem(index1);
        monthWheel.setCenterItem(index2);

        wheelView.findViewById(R.id.right).setOnClickListener(new CalendarDateConfirmListener(this));
        wheelView.findViewById(R.id.left).setOnClickListener(new CalendarDismissListener(this));
    }

    /**
     * Turns "2024年03月" into "2024-03-" and loads that month; onResume calls this on every return
     * while logged in, so the counts refresh each time the fragment is shown.
     */
    private void loadCurrentMonth() {
        String month = titleView.getText().toString().trim();
        setCodeButtonText(month.replace("年", "-").replace("月", "-"));
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).setStatusBarColor(getResources().getColor(R.color.blue_09DBCD));
        // Logged out: the form comes back with empty phone and code fields each time the fragment
        // resumes.
        if (TextUtils.isEmpty(PreferenceStore.loadLogin(getActivity()).id)) {
            ViewUtils.show(scrollView, titleText);
            phoneInput.setText("");
            codeInput.setText("");

            titleText.setText("登录");
            ViewUtils.setOnClickListeners(this, selectImage, tipsText, protocolText,
                    getCodeButton, loginButton);
        } else {
            ViewUtils.hide(scrollView);
            loadCurrentMonth();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the selected cell in MyApplication.initCode, only while logged in and once the
        // calendar exists; back_today sets it to -1 when it jumps to another month.
        if (!TextUtils.isEmpty(PreferenceStore.loadLogin(getActivity()).id)) {
            if (calendarAdapter != null) {
                MyApplication.initCode = calendarAdapter.getSelectedIndex();
            }
        }
    }

    /**
     * Expects a "YYYY-MM-" prefix. For "2024-02-", year 2024 and month 2 give startDate
     * "2024-02-01" and endDate "2024-02-" plus getMaxDayOfMonth(2024, 2). The waiting count is
     * requested first; both requests run on the io scheduler and answer on the main thread.
     */
    void setCodeButtonText(String date) {
        loadReserveCount();

        // A prefix that is too short or not numeric throws StringIndexOutOfBoundsException or
        // NumberFormatException here.
        int year = Integer.parseInt(date.substring(0, 4));
        int month = Integer.parseInt(date.substring(5, 7));
        String startDate = date + "01";
        String endDate = date + CalendarUtils.getMaxDayOfMonth(year, month);

        // The loading overlay is shown before the request; CalendarSubscriber receives the prefix
        // along with this fragment.
        ViewUtils.show(loadingLayout3);
        new DefaultRetrofitFactory().createRetrofit().create(ApiService.class)
                .getDailyAppointCounts(startDate, endDate)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CalendarSubscriber(this, date));
    }

    private void loadReserveCount() {
        new DefaultRetrofitFactory().createRetrofit().create(ApiService.class)
                .getWaitConfirmCount()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new WaitConfirmNumSubscriber(this));
    }

    /**
     * showAll goes to the request unchanged; the grid listener and back_today both pass "1".
     * selectedDate is set before the request, so it names the requested day even if the request
     * fails.
     */
    void loadDaySchedule(String date, String showAll) {
        ViewUtils.show(loadingLayout3);

        String userId = PreferenceStore.loadLogin(getContext()).id;

        CommonUtils.logError(this, "请求数据: " + date + "====" + userId);
        selectedDate = date;

        if (dayRequest != null) dayRequest.unsubscribe();
        dayRequest = new DefaultRetrofitFactory().createRetrofit().create(ApiService.class)
                .getAppointListByDate(userId, date, showAll)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ReserveListSubscriber(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_get_code_layout:
            case R.id.login_get_code:
                String phone = phoneInput.getText().toString().trim();
                // counting comes from LoginCodeView; while it is true, taps do not send another
                // code request.
                if (!counting) {
                    ApiRequests.sendVerifyCode(getActivity(), this, phone, loadingLayout);
                }
                break;
            case R.id.activity_login_btn:
                String phone2 = phoneInput.getText().toString().trim();
                String code = codeInput.getText().toString().trim();

                // enabled is the checkbox state toggled below, handed to login with the trimmed
                // phone and code.
                ApiRequests.login(getActivity(), this, loadingLayout, phone2, code, enabled);
                break;
            case R.id.select_image:
            case R.id.select_tips:
                // The icon is drawn for the state after the toggle: icon_check_no when enabled
                // turns false.
                if (enabled) {
                    selectImage.setBackgroundResource(R.mipmap.icon_check_no);
                } else {
                    selectImage.setBackgroundResource(R.mipmap.icon_check);
                }
                enabled = !enabled;
                break;
            case R.id.select_protocol:
                Navigator.openWebView(getActivity(), AppConfig.agreementUrl);
                break;
            case R.id.title:
                // Each tap builds a new window around the one wheelView from setupWheelPicker,
                // shown at the bottom of rootLayout.
                popupWindow = new CustomPopupWindow(wheelView);
                popupWindow.setBackgroundDrawable(new ColorDrawable());
                popupWindow.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.back_today:
                String y = CalendarUtils.getCurrentYear();
                String m = CalendarUtils.getCurrentMonth();
                String d = CalendarUtils.getCurrentDay();

                String currentDate = y + "年" + m + "月";
                String currentDateCache = titleView.getText().toString().trim();

                // If parsing fails, weekOfMonth stays 0, the row term becomes -7 and the index
                // comes out negative.
                int weekOfMonth = 0;
                try {
                    weekOfMonth = CalendarUtils.getWeekOfMonth(y + "-" + m + "-" + d);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Row times seven plus the offset from getFirstWeekdayOffset: in week 3 with an
                // offset of 4, the index is 2 * 7 + 4 = 18.
                int index = (weekOfMonth - 1) * 7 + CalendarUtils.getFirstWeekdayOffset(Integer.parseInt(y), Integer.parseInt(m), Integer.parseInt(d));
                // Same month shown: only today's list reloads. Otherwise the title switches to
                // today's month, initCode is reset to -1 and the whole month reloads.
                if (currentDate.equals(currentDateCache)) {
                    calendarAdapter.setSelectedIndex(index);
                    loadDaySchedule(y + "-" + m + "-" + d, "1");
                } else {
                    titleView.setText(y + "年" + m + "月");
                    MyApplication.initCode = -1;
                    calendarAdapter.setSelectedIndex(index);
                    String curDate = currentDate.replace("年", "-").replace("月", "-");
                    setCodeButtonText(curDate);
                }
                break;
            case R.id.new_reserve_right:
                loadNewReserveCheck();
                break;
            case R.id.fragment_schedule_wait_num_layout:
                // Request code 1001 matches onActivityResult, which reloads the month when the
                // result code is 1000.
                Navigator.openActivityWithBundleForResult(getActivity(), WaitReserveActivity.class, null, 1001);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 1000 for request 1001 reloads the month named in the title; selectedDate is
        // just logged, and no day list is fetched again.
        if (resultCode == 1000) {
            switch (requestCode) {
                case 1001:
                    CommonUtils.logDebug(this, "之前选择的时间: " + selectedDate);
                    setCodeButtonText(titleView.getText().toString().trim().replace("年", "-").replace("月", "-"));
                    break;
            }
        }
    }

    /**
     * Fetches the doctor record for the stored login id; LoginSubscriber handles the answer.
     */
    private void loadNewReserveCheck() {
        new DefaultRetrofitFactory().createRetrofit().create(ApiService.class)
                .getDoctorById(PreferenceStore.loadLogin(getActivity()).id)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoginSubscriber(this));
    }

    final void checkMultiPointCert() {
        String certMore = PreferenceStore.loadLogin(getActivity()).certMore;
        // A certMore of "2" opens a new appointment for selectedDate, which is null if no day has
        // been requested. Any other value, null included, shows a dialog whose positive button
        // goes to CertificationDialogListener.
        if ("2".equals(certMore)) {
            Navigator.openNewReserveForDate(getActivity(), selectedDate);
        } else {
            CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
            builder.setMessage("新建多点预约，需要先完成多点执业认证");
            builder.setTitle("提示");
            builder.setPositiveButton("立即认证", new CertificationDialogListener(this));
            builder.setNegativeButton("先等等", new DialogDismissListener(this));
            builder.create().show();
        }
    }

    /**
     * Left empty because onFailure disables both pull refresh and load-more.
     */
    @Override
    public void onRefresh(BaseRefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(BaseRefreshLayout refreshLayout) {

    }

    @Override
    public void onSuccess(LoginResponse response) {
        phoneInput.setText("");
        codeInput.setText("");

        if (response.data != null) {
            PreferenceStore.saveLogin(getActivity(), response.data);
            if (TextUtils.isEmpty(response.data.username)) {
                // The calendar is built now so that onResume, on the way back, loads the month.
                bindCalendar();
                Navigator.openCompleteInfo(getActivity());
            } else {
                // Username present: the form is hidden and the month loads at once, without
                // waiting for onResume.
                ViewUtils.hide(scrollView);
                bindCalendar();
                loadCurrentMonth();
            }
        } else {
            Navigator.openCompleteInfo(getActivity());
        }
    }
}
