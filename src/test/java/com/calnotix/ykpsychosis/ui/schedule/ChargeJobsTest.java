/*
 * Robolectric tests for charging a patient: starting, cancelling and restarting a charge from a
 * confirmed reservation, reading a patient's charge list and a finished charge, and logging out
 * when the charge list meets an expired login. The tests reuse ScheduleJobsTest helpers to book
 * reservations through the API, replay started intents into new activities and find list rows by
 * text. The test server is also changed directly, for example to confirm an appointment. Each test
 * logs in itself; setUp only brings the server up.
 */
package com.calnotix.ykpsychosis.ui.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.TestSupport;
import com.calnotix.ykpsychosis.model.Login;
import com.calnotix.ykpsychosis.ui.MainActivity;
import com.calnotix.ykpsychosis.util.Navigator;
import com.calnotix.ykpsychosis.util.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Charges: starting and cancelling one from a reservation row, and a patient's charge list. */
@RunWith(RobolectricTestRunner.class)
public class ChargeJobsTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    /**
     * Reads a text view anywhere in the activity's window.
     */
    private static String text(Activity a, int id) {
        return TestSupport.text(a.getWindow().getDecorView(), id);
    }

    /**
     * Opens the pay-method popup, centres its wheel on the given index and confirms; index 2 shows
     * cash, index 0 leads to the QR panel in the first test.
     */
    private static void payMethod(ChargeDetailsActivity details, int index) {
        details.findViewById(R.id.charge_details_pay_method_layout).performClick();
        details.wheelView.setCenterItem(index);
        details.payMethodPopup.getContentView().findViewById(R.id.right).performClick();
    }

    @Test
    public void chargeIsStartedFromAReservationRowThenCancelled() {
        TestSupport.login(TestSupport.DOCTOR);
        // nanoTime keeps the remark unique, so the row search finds only this reservation.
        String remark = "收费" + System.nanoTime();
        // January 1st, three years after the current year, so the reservation lies in the future.
        String id = ScheduleJobsTest.book("304", (ScheduleJobsTest.nextYear() + 2) + "-1-1 10:00:00", remark);
        // the clinic confirms it
        TestSupport.server().setAppointStatus(id, "2");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Intent array only carries the started intent back from the helper.
        ReserveListActivity list = ScheduleJobsTest.fromMineTab(main, new Intent[1]);
        ListView rows = (ListView) list.findViewById(R.id.activity_wait_reserve_listview);
        TestSupport.await(() -> ScheduleJobsTest.row(rows, remark) != null);
        View item = ScheduleJobsTest.row(rows, remark);
        assertEquals("等待医生收费", TestSupport.text(item, R.id.schedule_reservation_item_status));
        Intent[] started = new Intent[1];
        item.findViewById(R.id.schedule_reservation_item_charge).performClick();
        ChargeDetailsActivity details = ScheduleJobsTest.open(list, ChargeDetailsActivity.class, started);
        assertEquals(id, started[0].getStringExtra("appointId"));
        assertEquals("收费详情", text(details, R.id.title_bar_name));
        TestSupport.await(() -> "孙强".equals(text(details, R.id.charge_details_patient)));
        assertEquals("发起收费", text(details, R.id.charge_details_submit));
        View submit = details.findViewById(R.id.charge_details_submit);
        submit.performClick();
        // Submitting with no fee is refused with a toast.
        assertEquals("请输入诊疗费", ShadowToast.getTextOfLatestToast());

        ((EditText) details.findViewById(R.id.charge_details_money)).setText("12.5");
        payMethod(details, 2);
        assertEquals("现金支付", text(details, R.id.charge_details_method));
        submit.performClick();
        // After a successful start the same button flips from start to cancel.
        TestSupport.await(() -> "取消收费".equals(text(details, R.id.charge_details_submit)));
        assertEquals("发起成功", ShadowToast.getTextOfLatestToast());
        assertEquals("等待诊所核对患者付款", text(details, R.id.pay_tips));
        // The amount comes back with two decimals: 12.5 is shown as ￥12.50.
        assertEquals("￥12.50", text(details, R.id.charge_details_money));
        // The cash path keeps the QR panel hidden.
        assertEquals(View.GONE, details.findViewById(R.id.pay_base_layout).getVisibility());

        submit.performClick();
        TestSupport.await(() -> "发起收费".equals(text(details, R.id.charge_details_submit)));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // The loading overlay is gone once the cancel completes.
        assertEquals(View.GONE, details.findViewById(R.id.loading_bg).getVisibility());

        // WeChat: the payment QR is shown until closed
        ((EditText) details.findViewById(R.id.charge_details_money)).setText("100");
        payMethod(details, 0);
        submit.performClick();
        TestSupport.await(() -> details.findViewById(R.id.pay_base_layout).getVisibility() == View.VISIBLE);
        assertNotNull(((ImageView) details.findViewById(R.id.pay_base_image)).getDrawable());
        details.findViewById(R.id.charge_details_close).performClick();
        // Closing hides the QR panel but leaves the charge started, so the button still reads
        // cancel.
        assertEquals(View.GONE, details.findViewById(R.id.pay_base_layout).getVisibility());
        TestSupport.await(() -> "取消收费".equals(text(details, R.id.charge_details_submit)));

        details.findViewById(R.id.backLl).performClick();
        assertTrue(details.isFinishing());
        // Leaving through the back control sets result code 1000.
        assertEquals(1000, shadowOf(details).getResultCode());
    }

    @Test
    public void patientChargeListOpensAPaidCharge() {
        TestSupport.login(TestSupport.DOCTOR);
        Activity patientDetails = Robolectric.buildActivity(Activity.class).setup().get();
        // openChargeList only records a start intent for patient 302; open builds the list screen
        // from it.
        Navigator.openChargeList(patientDetails, "302");
        ChargeListActivity list = ScheduleJobsTest.open(patientDetails, ChargeListActivity.class, new Intent[1]);
        assertEquals("收费", text(list, R.id.title_bar_name));
        ListView rows = (ListView) list.findViewById(R.id.activity_charge_list_listview);
        TestSupport.await(() -> ScheduleJobsTest.row(rows, "已完成") != null);
        // A finished charge and one awaiting platform settlement are both listed.
        assertTrue(ScheduleJobsTest.row(rows, "等待平台结算") != null);
        assertEquals(View.GONE, list.findViewById(R.id.loading_bg).getVisibility());
        View paid = ScheduleJobsTest.row(rows, "已完成");
        assertEquals("刘洋", TestSupport.text(paid, R.id.charge_list_item_name));
        assertEquals("￥300.00", TestSupport.text(paid, R.id.charge_list_item_charge_money));

        paid.findViewById(R.id.charge_list_item_details_layout).performClick();
        ChargeDetailsActivity details = ScheduleJobsTest.open(list, ChargeDetailsActivity.class, new Intent[1]);
        TestSupport.await(() -> "医生收益已经存入您的个人账户".equals(text(details, R.id.pay_tips)));
        assertEquals(View.VISIBLE, details.findViewById(R.id.pay_finish_layout).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.charge_details_submit).getVisibility());
        assertEquals("POS支付", text(details, R.id.charge_details_method));
        // The income shown in the details equals the income shown in the list row.
        assertEquals(TestSupport.text(paid, R.id.charge_list_item_in_money), text(details, R.id.charge_details_income));
    }

    @Test
    public void chargeListWithAnExpiredLoginLogsOut() {
        Login stale = TestSupport.login(TestSupport.DOCTOR);
        stale.cookie = "expired";
        Activity patientDetails = Robolectric.buildActivity(Activity.class).setup().get();
        // The stale login is saved before the list starts, so its first request carries the
        // rejected cookie.
        PreferenceStore.saveLogin(patientDetails, stale);
        Navigator.openChargeList(patientDetails, "302");
        ChargeListActivity list = ScheduleJobsTest.open(patientDetails, ChargeListActivity.class, new Intent[1]);
        TestSupport.await(() -> shadowOf(list).peekNextStartedActivity() != null);
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // Logout leaves the stored login id empty.
        assertTrue(PreferenceStore.loadLogin(list).id.isEmpty());
    }
}
