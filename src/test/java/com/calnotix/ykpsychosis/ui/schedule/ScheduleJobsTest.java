/*
 * Robolectric tests for the schedule tab and reservations: the month calendar and day list,
 * creating, changing and cancelling reservations, the field checks of the new-reservation form,
 * the certification prompt, the paged reservation list, the waiting list and its badge, first
 * login from the tab, logout on an expired login, and the calendar arithmetic for Sundays. Static
 * helpers, shared with ChargeJobsTest, drive the screen flow: open replays a screen's recorded
 * start intent into a new activity, giveBack hands a finished child's result to its parent, and
 * openOver and backTo also move the main screen into the background and back so its resume runs
 * after the result. Reservations made here stay on the test server, so tests match rows by unique
 * remarks and compute expected counts from the server's rows.
 */
package com.calnotix.ykpsychosis.ui.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.calnotix.ykpsychosis.MyApplication;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.TestSupport;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.model.Login;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.ui.MainActivity;
import com.calnotix.ykpsychosis.ui.mine.CertificationActivity;
import com.calnotix.ykpsychosis.ui.mine.CompleteInfoActivity;
import com.calnotix.ykpsychosis.util.Navigator;
import com.calnotix.ykpsychosis.util.PreferenceStore;
import com.calnotix.ykpsychosis.view.wheel.TimeWheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

/** The schedule tab (logged in), new and changed reservations, the reservation lists and the waiting list. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleJobsTest {

    @Before
    public void setUp() {
        TestSupport.server();
        // a fresh start of the app: no calendar cell remembered
        MyApplication.initCode = -1;
    }

    /** Lets the month and day loads in flight come back. */
    static void settle(ScheduleFragment tab) {
        // Waits until the loading overlay has been seen hidden on ten checks in a row, 20 ms
        // apart; any check that finds it shown resets the count, so a load that starts after an
        // earlier one finished is waited for too.
        for (int quiet = 0; quiet < 10; ) {
            TestSupport.await(() -> tab.loadingLayout3.getVisibility() == View.GONE);
            quiet = tab.loadingLayout3.getVisibility() == View.GONE ? quiet + 1 : 0;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    static ActivityController<MainActivity> scheduleTab() {
        // setup takes the main screen through create, start and resume before the tab switch.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationBar) main.get().findViewById(R.id.bottom_navigation_bar)).selectTab(1);
        // Lets the tab selection and fragment switch run before callers look at the schedule
        // views.
        TestSupport.idle();
        return main;
    }

    /** The main screen goes to the background while the child it started is shown. */
    static <T extends Activity> T openOver(ActivityController<MainActivity> main, Class<T> type, Intent[] started) {
        T child = open(main.get(), type, started);
        // Pausing and stopping the main screen models it being covered by the child.
        main.pause().stop();
        return child;
    }

    /** The child finishes: its result reaches the main screen, which comes back. */
    static void backTo(ActivityController<MainActivity> main, Intent started, Activity child) {
        giveBack(main.get(), started, child);
        // The result is delivered first and then restart and resume run, the order in which
        // Android returns to a covered screen.
        main.restart().resume();
    }

    static ScheduleFragment fragment(MainActivity main) {
        // The fragment in layFrame is the current tab's; the cast fails if a tab other than the
        // schedule is shown.
        return (ScheduleFragment) main.getSupportFragmentManager().findFragmentById(R.id.layFrame);
    }

    /** Starts the screen the given one started last, and returns it with its intent. */
    static <T extends Activity> T open(Activity from, Class<T> type, Intent[] started) {
        // Takes and removes the next recorded start; a start for another screen fails the
        // assertion and no start at all fails on the null intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The intent goes back through the array so giveBack can later pair the child's result
        // with it.
        started[0] = intent;
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the finished child's result back to the screen that started it. */
    static void giveBack(Activity parent, Intent started, Activity child) {
        // Only a finished child has a result to hand back.
        assertTrue(child.isFinishing());
        // receiveResult delivers the child's result code and data to the parent as the result for
        // that start intent.
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /**
     * Builds every adapter row afresh with getView and no recycled view, so rows off screen are
     * found too, and returns the first whose view tree holds the text. Returns null when nothing
     * matches or the list has no adapter yet; callers poll on that.
     */
    static View row(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View v = adapter.getView(i, null, list);
            if (contains(v, text)) {
                return v;
            }
        }
        return null;
    }

    /**
     * Depth-first over the view tree with a substring match, so a short text also matches a longer
     * one: a search for a remark ending in 1 would also hit one ending in 10.
     */
    private static boolean contains(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (contains(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Rebuilds the matching row for the click, since performItemClick wants the view, its position
     * and its id; the position serves as the id here. Unlike row it needs an adapter, and it
     * throws when nothing matches.
     */
    static void clickRow(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (contains(adapter.getView(i, null, list), text)) {
                list.performItemClick(adapter.getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Finds the id on the server by remark; returns null when no row has it, and the first match
     * wins if remarks repeat.
     */
    static String appointmentId(String remark) {
        for (Map<String, Object> a : TestSupport.server().rows("appointments")) {
            if (remark.equals(a.get("remark"))) {
                return (String) a.get("id");
            }
        }
        return null;
    }

    /**
     * Centres the wheel of the given id on an index, where a user's scroll would stop.
     */
    static void wheel(View popup, int id, int index) {
        ((TimeWheelView) popup.findViewById(id)).setCenterItem(index);
    }

    static int nextYear() {
        // Read from the clock at each call, so dates built in one test all use the same year
        // unless it changes mid-run.
        return Calendar.getInstance().get(Calendar.YEAR) + 1;
    }

    /**
     * Fills a new reservation the way a user does on the screen: the patient from the patient list, a date in
     * March of next year, 9:05, 1 hour 30 minutes, the first place, the remark; then saves.
     */
    static void fillAndSave(NewReserveActivity reserve, String patient, int day, String remark) {
        Intent[] started = new Intent[1];
        reserve.findViewById(R.id.new_reserve_patient_layout).performClick();
        // Picking the patient happens on a separate list screen started by the form.
        ReservePatientListActivity patients = open(reserve, ReservePatientListActivity.class, started);
        ListView list = (ListView) patients.findViewById(R.id.searchLv);
        TestSupport.await(() -> row(list, patient) != null);
        clickRow(list, patient);
        // The chosen patient comes back to the form through its activity result.
        giveBack(reserve, started[0], patients);

        reserve.findViewById(R.id.new_reserve_date_layout).performClick();
        View date = reserve.popupWindow.getContentView();
        // Year index 1 is next year and month index 2 is March, as the date assertion below
        // confirms; the day wheel is zero-based, hence day minus one.
        wheel(date, R.id.wheel_year, 1);
        wheel(date, R.id.wheel_month, 2);
        wheel(date, R.id.wheel_day, day - 1);
        date.findViewById(R.id.right).performClick();
        reserve.findViewById(R.id.new_reserve_time_layout).performClick();
        View time = reserve.popupWindow.getContentView();
        // The hour wheel starts at 6, so index 3 gives 9; the minute wheel counts 5-minute steps,
        // so index 1 gives 05.
        wheel(time, R.id.wheel_left, 3);
        wheel(time, R.id.wheel_right, 1);
        time.findViewById(R.id.right).performClick();
        reserve.findViewById(R.id.new_reserve_duration_layout).performClick();
        View duration = reserve.popupWindow.getContentView();
        // Duration index 1 on hours and 6 on 5-minute steps give 1 hour 30 minutes.
        wheel(duration, R.id.wheel_left, 1);
        wheel(duration, R.id.wheel_right, 6);
        duration.findViewById(R.id.right).performClick();

        reserve.findViewById(R.id.new_reserve_address_layout).performClick();
        ReserveAddressActivity places = open(reserve, ReserveAddressActivity.class, started);
        ListView placeList = (ListView) places.findViewById(R.id.activity_reserve_address_listview);
        // The place list loads asynchronously, so the wait comes before the click.
        TestSupport.await(() -> row(placeList, "安心精神心理诊所") != null);
        clickRow(placeList, "安心精神心理诊所");
        giveBack(reserve, started[0], places);

        ((EditText) reserve.findViewById(R.id.new_reserve_remark)).setText(remark);
        View root = reserve.getWindow().getDecorView();
        // Checks every field the form shows before saving, so a wrong pick fails here and not on
        // the server.
        assertEquals(patient, TestSupport.text(root, R.id.new_reserve_patient_name));
        assertEquals(nextYear() + "-3-" + day, TestSupport.text(root, R.id.new_reserve_date));
        assertEquals("9:05", TestSupport.text(root, R.id.new_reserve_time));
        assertEquals("1小时30分钟", TestSupport.text(root, R.id.new_reserve_duration));
        assertEquals("安心精神心理诊所", TestSupport.text(root, R.id.new_reserve_address));
        // The right title text is the save action; callers wait for the form to finish.
        reserve.findViewById(R.id.titleRightTv).performClick();
    }

    @Test
    public void newReservationFromTheTabShowsOnTheCalendarAndCanBeChangedAndCancelled() {
        TestSupport.login(TestSupport.DOCTOR);
        ActivityController<MainActivity> controller = scheduleTab();
        MainActivity main = controller.get();
        ScheduleFragment tab = fragment(main);
        String today = CalendarUtils.getCurrentYear() + "年" + CalendarUtils.getCurrentMonth() + "月";
        assertEquals(today, tab.titleView.getText().toString());
        // A loaded month grid has more than 27 cells, and the overlay must be gone before the grid
        // is used.
        TestSupport.await(() -> tab.calendarAdapter.getCount() > 27 && tab.loadingLayout3.getVisibility() == View.GONE);

        Intent[] started = new Intent[1];
        main.findViewById(R.id.new_reserve_right).performClick();
        // The form may be started after a check, so the wait precedes open.
        TestSupport.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        NewReserveActivity reserve = openOver(controller, NewReserveActivity.class, started);
        View root = reserve.getWindow().getDecorView();
        assertEquals("新建预约", TestSupport.text(root, R.id.title_bar_name));
        String todayDate = CalendarUtils.getCurrentYear() + "-" + CalendarUtils.getCurrentMonth() + "-" + CalendarUtils.getCurrentDay();
        assertEquals(todayDate, TestSupport.text(root, R.id.new_reserve_date));

        String remark = "复诊" + System.nanoTime();
        // Day 15 of March next year.
        fillAndSave(reserve, "孙强", 15, remark);
        TestSupport.await(reserve::isFinishing);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        backTo(controller, started[0], reserve);
        // The tab reloads on return, and settle waits for every load to finish.
        settle(tab);

        // the month of the reservation, from the title's year/month wheels
        main.findViewById(R.id.title).performClick();
        View picker = tab.popupWindow.getContentView();
        // The year wheel starts at 2014, so index nextYear minus 2014 selects next year.
        wheel(picker, R.id.wheel_year, nextYear() - 2014);
        wheel(picker, R.id.wheel_month, 2);
        picker.findViewById(R.id.right).performClick();
        assertEquals(nextYear() + "年03月", tab.titleView.getText().toString());
        // Waits until the last cell belongs to March of next year, so the new month has replaced
        // the shown one.
        TestSupport.await(() -> tab.calendarAdapter.getCount() > 27 && tab.calendarAdapter.getCalendarItem(tab.calendarAdapter.getCount() - 1).getDate().startsWith(nextYear() + "-03"));
        int cell = -1;
        // Scans every cell for the 15th; the last matching cell is kept.
        for (int i = 0; i < tab.calendarAdapter.getCount(); i++) {
            if ((nextYear() + "-03-15").equals(tab.calendarAdapter.getCalendarItem(i).getDate())) {
                cell = i;
            }
        }
        // The cell's count is a string and must show at least the one new reservation.
        assertTrue(Integer.parseInt(tab.calendarAdapter.getCalendarItem(cell).getCount()) >= 1);
        GridView grid = (GridView) main.findViewById(R.id.grid_calendar);
        // A null view is enough here; the item click reaches the grid's listener with the
        // position.
        grid.performItemClick(null, cell, cell);
        ListView day = (ListView) main.findViewById(R.id.fragment_schedule_listview);
        TestSupport.await(() -> row(day, remark) != null);
        View item = row(day, remark);
        // 9:05 plus 1 hour 30 minutes shows as 09:05-10:35, with the hour zero-padded.
        assertEquals("09:05-10:35", TestSupport.text(item, R.id.schedule_reservation_item_time));
        assertEquals("孙强", TestSupport.text(item, R.id.schedule_reservation_item_name));

        // modify: a new time asks first, 继续 saves
        item.findViewById(R.id.schedule_reservation_item_modify).performClick();
        NewReserveActivity modify = openOver(controller, NewReserveActivity.class, started);
        View modifyRoot = modify.getWindow().getDecorView();
        assertEquals("修改预约", TestSupport.text(modifyRoot, R.id.title_bar_name));
        assertEquals(nextYear() + "-03-15", TestSupport.text(modifyRoot, R.id.new_reserve_date).trim());
        modify.findViewById(R.id.new_reserve_time_layout).performClick();
        View time = modify.popupWindow.getContentView();
        // Hour index 4 gives 10 and minute index 0 gives 00, so the start moves to 10:00.
        wheel(time, R.id.wheel_left, 4);
        wheel(time, R.id.wheel_right, 0);
        time.findViewById(R.id.right).performClick();
        modify.findViewById(R.id.titleRightTv).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("修改预约信息后需要诊所重新确认，是否继续？", TestSupport.text(ask.getWindow().getDecorView(), R.id.message));
        // The confirm button of the question dialog saves the change.
        ask.findViewById(R.id.positiveButton).performClick();
        TestSupport.await(modify::isFinishing);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        backTo(controller, started[0], modify);
        // The 90-minute duration is kept, so the row now reads 10:00-11:30.
        TestSupport.await(() -> row(day, remark) != null && "10:00-11:30".equals(TestSupport.text(row(day, remark), R.id.schedule_reservation_item_time)));

        // cancel
        row(day, remark).findViewById(R.id.schedule_reservation_item_modify).performClick();
        NewReserveActivity cancel = openOver(controller, NewReserveActivity.class, started);
        cancel.findViewById(R.id.cancel_reserve).performClick();
        Dialog sure = ShadowDialog.getLatestDialog();
        assertEquals("确认取消预约", TestSupport.text(sure.getWindow().getDecorView(), R.id.message));
        sure.findViewById(R.id.positiveButton).performClick();
        TestSupport.await(cancel::isFinishing);
        assertEquals("取消预约成功", ShadowToast.getTextOfLatestToast());
        // The cancelled reservation has status 0 on the server.
        assertEquals("0", TestSupport.server().rows("appointments").stream().filter(a -> remark.equals(a.get("remark"))).findFirst().get().get("appoStatus"));

        // a day without reservations shows only the empty message, not the previous day's rows
        grid.performItemClick(null, cell + 1, cell + 1);
        TestSupport.await(() -> row(day, remark) == null);
        // The empty message becomes visible once the day list is empty.
        assertEquals(View.VISIBLE, tab.tvNoData.getVisibility());
    }

    /** Books a reservation for the logged-in doctor through the app's API (set-up for the list screens). */
    static String book(String patientId, String time, String remark) {
        // Saves with fixed duration arguments and the given remark, then finds the new id on the
        // server by remark, so the remark must be unique.
        ApiService api = new DefaultRetrofitFactory().createRetrofit().create(ApiService.class);
        assertEquals(1, api.saveAppointment("", patientId, time, "30", "30分钟", "12", remark).toBlocking().first().getResultCode());
        return appointmentId(remark);
    }

    @Test
    public void newReservationChecksItsFieldsAndThePatientLetters() {
        TestSupport.login(TestSupport.DOCTOR);
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        // The empty date string opens the form with no preset date.
        Navigator.openNewReserveForDate(mine, "");
        NewReserveActivity reserve = open(mine, NewReserveActivity.class, new Intent[1]);
        View save = reserve.findViewById(R.id.titleRightTv);
        save.performClick();
        // Saving an empty form names the first missing field, the patient.
        assertEquals("请选择患者", ShadowToast.getTextOfLatestToast());

        Intent[] started = new Intent[1];
        reserve.findViewById(R.id.new_reserve_patient_layout).performClick();
        ReservePatientListActivity patients = open(reserve, ReservePatientListActivity.class, started);
        assertEquals("选择患者", TestSupport.text(patients.getWindow().getDecorView(), R.id.title_bar_name));
        ListView list = (ListView) patients.findViewById(R.id.searchLv);
        TestSupport.await(() -> row(list, "孙强") != null && row(list, "陈静") != null);
        // the letter strip: row 0 is above "A", so "S" is row 19; it selects 孙强's row
        float rowHeight = patients.getResources().getDimension(R.dimen.frag_contact_pys_height);
        // Lets the letter strip lay out before the touch is dispatched.
        TestSupport.idle();
        patients.pinyinMaskView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, rowHeight * 19.5f, 0));
        // The list's selected position must now be on the wanted patient's row.
        assertTrue(contains(patients.patientAdapter.getView(list.getSelectedItemPosition(), null, list), "孙强"));
        clickRow(list, "孙强");
        giveBack(reserve, started[0], patients);

        save.performClick();
        assertEquals("请选择预约日期", ShadowToast.getTextOfLatestToast());
        // January 1st of this year: in the past
        reserve.findViewById(R.id.new_reserve_date_layout).performClick();
        View date = reserve.popupWindow.getContentView();
        // Year index 0 is the current year, one below the index fillAndSave uses for next year.
        wheel(date, R.id.wheel_year, 0);
        wheel(date, R.id.wheel_month, 0);
        wheel(date, R.id.wheel_day, 0);
        date.findViewById(R.id.right).performClick();
        save.performClick();
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());
        reserve.findViewById(R.id.new_reserve_time_layout).performClick();
        // Confirming without moving the wheels takes the first time on offer, 6:00.
        reserve.popupWindow.getContentView().findViewById(R.id.right).performClick();
        assertEquals("6:00", TestSupport.text(reserve.getWindow().getDecorView(), R.id.new_reserve_time));
        save.performClick();
        assertEquals("请选择预约时长", ShadowToast.getTextOfLatestToast());
        reserve.findViewById(R.id.new_reserve_duration_layout).performClick();
        View duration = reserve.popupWindow.getContentView();
        // The hour wheel stays at 0 and minute index 9 gives 45 minutes, at 5 minutes a step.
        wheel(duration, R.id.wheel_right, 9);
        duration.findViewById(R.id.right).performClick();
        assertEquals("45分钟", TestSupport.text(reserve.getWindow().getDecorView(), R.id.new_reserve_duration));
        save.performClick();
        assertEquals("请选择多点预约场所", ShadowToast.getTextOfLatestToast());
        reserve.findViewById(R.id.new_reserve_address_layout).performClick();
        ReserveAddressActivity places = open(reserve, ReserveAddressActivity.class, started);
        assertEquals("多点执业地点", TestSupport.text(places.getWindow().getDecorView(), R.id.title_bar_name));
        ListView placeList = (ListView) places.findViewById(R.id.activity_reserve_address_listview);
        TestSupport.await(() -> row(placeList, "静心门诊部") != null);
        clickRow(placeList, "静心门诊部");
        giveBack(reserve, started[0], places);
        save.performClick();
        // With every field filled, the past date is caught last and the form stays open.
        assertEquals("请勿选择过去的时间进行预约", ShadowToast.getTextOfLatestToast());
        assertTrue(!reserve.isFinishing());
    }

    @Test
    public void uncertifiedDoctorIsAskedToCertifyBeforeANewReservation() {
        TestSupport.login("13800000003");
        ActivityController<MainActivity> controller = scheduleTab();
        MainActivity main = controller.get();
        // The current latest dialog is kept so the wait can tell when a new one appears.
        Dialog before = ShadowDialog.getLatestDialog();
        main.findViewById(R.id.new_reserve_right).performClick();
        // The prompt may come after a check, hence the wait for a new dialog.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != before);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("新建多点预约，需要先完成多点执业认证", TestSupport.text(ask.getWindow().getDecorView(), R.id.message));
        ask.findViewById(R.id.positiveButton).performClick();
        // The confirm button opens the certification screen.
        assertEquals(CertificationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        Intent[] started = new Intent[1];
        ReserveListActivity list = fromMineTab(main, started);
        list.findViewById(R.id.titleRightTv).performClick();
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != ask);
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals("新建多点预约，需要先完成多点执业认证", TestSupport.text(again.getWindow().getDecorView(), R.id.message));
        // Declining closes the prompt and starts nothing.
        again.findViewById(R.id.negativeButton).performClick();
        assertTrue(!again.isShowing());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    static ReserveListActivity fromMineTab(MainActivity main, Intent[] started) {
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(3);
        TestSupport.idle();
        // Opens the list through the entry on that tab, the way a user reaches it.
        main.findViewById(R.id.fragment_mine_reserve_layout).performClick();
        return open(main, ReserveListActivity.class, started);
    }

    @Test
    public void reservationListPagesAndOpensANewReservation() {
        TestSupport.login("13800000002");
        String mark = "分页" + System.nanoTime();
        // Eleven bookings on May 1st to 11th, one more than a page of 10.
        for (int i = 0; i < 11; i++) {
            book("303", (nextYear() + 1) + "-5-" + (i + 1) + " 10:00:00", mark + i);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ReserveListActivity list = fromMineTab(main, new Intent[1]);
        View root = list.getWindow().getDecorView();
        assertEquals("预约列表", TestSupport.text(root, R.id.title_bar_name));
        assertEquals("新建预约", TestSupport.text(root, R.id.titleRightTv));
        ListView rows = (ListView) list.findViewById(R.id.activity_wait_reserve_listview);
        // The first page holds exactly 10 rows.
        TestSupport.await(() -> rows.getAdapter().getCount() == 10);
        View first = rows.getAdapter().getView(0, null, rows);
        // The latest date comes first: the 11th, whose remark ends in 10.
        assertEquals((nextYear() + 1) + "年05月11日", TestSupport.text(first, R.id.wait_reserve_item_date));
        assertEquals(mark + "10", TestSupport.text(first, R.id.schedule_reservation_item_description));
        assertEquals(View.GONE, list.findViewById(R.id.no_data).getVisibility());
        // onLoadMore is called directly with the list's refresh layout, without any scrolling.
        list.onLoadMore(list.refreshLayout);
        TestSupport.await(() -> rows.getAdapter().getCount() > 10);
        // The second page brings in the earliest booking, remark ending in 0.
        assertTrue(row(rows, mark + "0") != null);
        // A refresh goes back to the first page of 10.
        list.onRefresh(list.refreshLayout);
        TestSupport.await(() -> rows.getAdapter().getCount() == 10);

        list.findViewById(R.id.titleRightTv).performClick();
        TestSupport.await(() -> shadowOf(list).peekNextStartedActivity() != null);
        NewReserveActivity reserve = open(list, NewReserveActivity.class, new Intent[1]);
        assertEquals("新建预约", TestSupport.text(reserve.getWindow().getDecorView(), R.id.title_bar_name));
        // Started from the list the form has no preset date, unlike from the tab, where today is
        // filled in.
        assertEquals("", TestSupport.text(reserve.getWindow().getDecorView(), R.id.new_reserve_date));
    }

    @Test
    public void waitingListCancelsAReservationAndTheBadgeFollows() {
        TestSupport.login(TestSupport.DOCTOR);
        String remark = "待确认" + System.nanoTime();
        book("304", (nextYear() + 1) + "-6-1 10:00:00", remark);
        ActivityController<MainActivity> controller = scheduleTab();
        MainActivity main = controller.get();
        TextView badge = (TextView) main.findViewById(R.id.fragment_schedule_wait_num);
        // The badge must match the server's count of waiting appointments as computed by
        // waiting().
        TestSupport.await(() -> waiting().equals(badge.getText().toString()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_schedule_wait_num_layout).getVisibility());
        String count = badge.getText().toString();

        Intent[] started = new Intent[1];
        main.findViewById(R.id.fragment_schedule_wait_num_layout).performClick();
        WaitReserveActivity wait = openOver(controller, WaitReserveActivity.class, started);
        assertEquals("预约", TestSupport.text(wait.getWindow().getDecorView(), R.id.title_bar_name));
        ListView rows = (ListView) wait.findViewById(R.id.activity_wait_reserve_listview);
        TestSupport.await(() -> row(rows, remark) != null);
        // The waiting list holds as many rows as the badge showed.
        assertEquals(Integer.parseInt(count), rows.getAdapter().getCount());
        View item = row(rows, remark);
        assertEquals("等待场所确认预约", TestSupport.text(item, R.id.schedule_reservation_item_status));
        // The charge button is invisible while the reservation awaits confirmation.
        assertEquals(View.INVISIBLE, item.findViewById(R.id.schedule_reservation_item_charge).getVisibility());

        Intent[] modifyStarted = new Intent[1];
        item.findViewById(R.id.schedule_reservation_item_modify).performClick();
        NewReserveActivity modify = open(wait, NewReserveActivity.class, modifyStarted);
        assertEquals("孙强", TestSupport.text(modify.getWindow().getDecorView(), R.id.new_reserve_patient_name));
        modify.findViewById(R.id.cancel_reserve).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        TestSupport.await(modify::isFinishing);
        assertEquals("取消预约成功", ShadowToast.getTextOfLatestToast());
        giveBack(wait, modifyStarted[0], modify);
        // Either the cancelled row is gone or the list is empty.
        TestSupport.await(() -> row(rows, remark) == null || rows.getAdapter().getCount() == 0);
        // A cancel made from the waiting list sets its result code to 1000.
        assertEquals(1000, shadowOf(wait).getResultCode());

        // finish is called so the finishing check in giveBack passes.
        wait.finish();
        backTo(controller, started[0], wait);
        String less = Integer.toString(Integer.parseInt(count) - 1);
        // On return the badge drops by the one cancelled reservation.
        TestSupport.await(() -> less.equals(badge.getText().toString()));
    }

    private static String waiting() {
        // Counts the server's appointments for doctor id 101 with status 1; the badge tests
        // compare this with the shown number.
        long n = TestSupport.server().rows("appointments").stream()
                .filter(a -> "101".equals(a.get("doctorId")) && "1".equals(a.get("appoStatus"))).count();
        return Long.toString(n);
    }

    @Test
    public void firstLoginInTheTabCompletesTheProfileThenShowsTheMonth() {
        // With no stored login the tab shows the login form.
        PreferenceStore.clearLogin(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> controller = scheduleTab();
        MainActivity main = controller.get();
        // The phone is 136 followed by eight digits from the clock: the modulo keeps at most eight
        // digits and %08d pads, so each run registers a new number.
        String phone = "136" + String.format("%08d", (System.nanoTime() / 1000) % 100000000L);
        ((EditText) main.findViewById(R.id.login_phone)).setText(phone);
        main.findViewById(R.id.login_get_code).performClick();
        TestSupport.await(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) main.findViewById(R.id.login_code)).setText(TestSupport.server().lastCode(phone));
        main.findViewById(R.id.activity_login_btn).performClick();
        TestSupport.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        // A new account is sent on to complete its profile.
        assertEquals(CompleteInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        controller.pause().stop();
        // Coming back to the main screen makes the tab load for the new login.
        controller.restart().resume();
        ScheduleFragment tab = fragment(main);
        TestSupport.await(() -> tab.calendarAdapter != null && tab.calendarAdapter.getCount() > 27);
        // The login form is hidden once logged in.
        assertEquals(View.GONE, main.findViewById(R.id.fragment_schedule_login_layout).getVisibility());
        assertEquals(CalendarUtils.getCurrentYear() + "年" + CalendarUtils.getCurrentMonth() + "月", tab.titleView.getText().toString());
    }

    @Test
    public void expiredLoginInTheTabLogsOut() {
        Login stale = TestSupport.login(TestSupport.DOCTOR);
        stale.cookie = "expired";
        // The stale login is saved before the main screen starts, so the tab's first load sends
        // it.
        PreferenceStore.saveLogin(Robolectric.buildActivity(Activity.class).get(), stale);
        MainActivity main = scheduleTab().get();
        TestSupport.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Logout leaves the stored login id empty.
        assertTrue(PreferenceStore.loadLogin(main).id.isEmpty());
    }

    @Test
    public void todaysCellIsFoundOnSundaysToo() throws Exception {
        // the grid's rows run Monday to Sunday: Sunday 27 Dec 2026 ends row 4 (cell 3 * 7 + 6 = 27, after one blank)
        assertEquals(4, CalendarUtils.getWeekOfMonth("2026-12-27"));
        // The row number minus one, times seven, plus the weekday offset gives the cell index.
        assertEquals(27, (CalendarUtils.getWeekOfMonth("2026-12-27") - 1) * 7 + CalendarUtils.getFirstWeekdayOffset(2026, 12, 27));
        // a month starting on Sunday: the 1st ends row 1, the 2nd starts row 2
        assertEquals(1, CalendarUtils.getWeekOfMonth("2026-11-01"));
        assertEquals(2, CalendarUtils.getWeekOfMonth("2026-11-02"));
        // the same columns where the locale's week starts on Monday
        Locale given = Locale.getDefault();
        try {
            Locale.setDefault(Locale.GERMANY);
            assertEquals(6, CalendarUtils.getFirstWeekdayOffset(2026, 11, 1));
            assertEquals(0, CalendarUtils.getFirstWeekdayOffset(2026, 11, 2));
        } finally {
            Locale.setDefault(given);
        }
    }
}
