/*
 * Robolectric tests drive the group consultation screens against the test server from TestSupport,
 * with the seeded doctor usually logged in. The tests cover opening the group's consultation list
 * from the group home menu, creating a consultation, checking the appointment form's validation,
 * and the two ways of answering a refused invitation. To create one, a patient is picked, then the
 * date, duration and place, then the doctors. The helper refusedConsultation sets up server state
 * through direct ApiService calls, switching logins so that the seeded doctor is logged in when it
 * returns. row() waits until a RecyclerView row containing a given text is bound, and the pick
 * helpers drive the wheel dialogs and the place screen.
 */
package com.calnotix.ykpsychosis.ui.huizhen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.bigkoo.pickerview.lib.WheelView;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.TestSupport;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.model.Login;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.ui.group.GroupNewHomeActivity;
import com.calnotix.ykpsychosis.ui.schedule.ReserveAddressActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import me.yokeyword.indexablerv.IndexableLayout;

/** Group consultations: the group's list, creating one, adding doctors after a refusal, closing the choice. */
@RunWith(RobolectricTestRunner.class)
public class GroupConsultationJobsTest {

    /**
     * Seeded group id, passed as the "id" extra; the list screen exposes it again as sourceId.
     */
    private static final String GROUP = "501";

    @Before
    public void setUp() {
        // Each test starts from TestSupport.server(); later assertions read the rows that server
        // recorded.
        TestSupport.server();
    }

    @Test
    public void groupConsultationsAreListed() {
        TestSupport.login(TestSupport.DOCTOR);
        Intent groupHome = new Intent().putExtra("id", GROUP);
        // setup() runs the activity through create, start and resume, so the menu is laid out
        // before row() scans it.
        GroupNewHomeActivity home = Robolectric.buildActivity(GroupNewHomeActivity.class, groupHome).setup().get();
        // row() waits for the menu list to load, then the "会诊" entry is tapped.
        row(home.findViewById(R.id.recycle), R.id.item_group_menu_title, "会诊").performClick();
        // TestSupport.next returns the activity that the home screen started, of the given class.
        HuizhenActivity list = TestSupport.next(home, HuizhenActivity.class);
        assertEquals(GROUP, list.sourceId);
        View row = row(list.findViewById(R.id.recycle), R.id.txt_huanzhe, "赵敏");
        assertEquals("李娜", TestSupport.text(row, R.id.txt_faqi));
        // Only the suffixes are checked because the date part is not fixed: the start time shows
        // seconds and the creation time shows minutes.
        assertTrue(TestSupport.text(row, R.id.txt_start).endsWith(" 15:00:00"));
        assertTrue(TestSupport.text(row, R.id.txt_create).endsWith(" 12:00"));
        assertTrue(TestSupport.text(row, R.id.txt_canyu).contains("王明"));
        // The add-doctors button stays hidden on this row, unlike the refused rows in the tests
        // further down.
        assertEquals(View.GONE, row.findViewById(R.id.btn_choice).getVisibility());
    }

    @Test
    public void createGroupConsultation() {
        TestSupport.login(TestSupport.DOCTOR);
        ActivityController<HuizhenActivity> controller = openList();
        HuizhenActivity list = controller.get();
        // Waits for the list to load first, so the list reloaded later can be compared with it.
        TestSupport.await(() -> list.adapter.getItemCount() > 0);
        list.findViewById(R.id.btn_create).performClick();

        ConsultationPatientSelectActivity pick = TestSupport.next(list, ConsultationPatientSelectActivity.class);
        View next = pick.findViewById(R.id.btn_next);
        // The next button appears once patients have loaded, but it stays disabled until a
        // patient's radio button is tapped.
        TestSupport.await(() -> next.getVisibility() == View.VISIBLE);
        assertFalse(next.isEnabled());
        row(pick.findViewById(R.id.recycle), R.id.txt_name, "陈静").findViewById(R.id.radio).performClick();
        assertTrue(next.isEnabled());
        next.performClick();

        ConsultationTimeActivity time = TestSupport.next(pick, ConsultationTimeActivity.class);
        // A date next year, so the past-time check that appointmentChecks triggers does not fire.
        pickDate(time, true);
        // The minute wheel steps by 5. Index 6 gives 30 minutes, so 1 hour plus 30 reads
        // "1小时30分钟"; index 9 in appointmentChecks gives 45.
        pickDuration(time, 1, 6);
        assertEquals("1小时30分钟", text(time, R.id.new_reserve_duration));
        String clinicId = pickPlace(time);
        ((EditText) time.findViewById(R.id.new_reserve_remark)).setText("联合评估");
        time.findViewById(R.id.btn_ok).performClick();

        GroupConsultationDocActivity doctors = TestSupport.next(time, GroupConsultationDocActivity.class);
        // The duration is handed on as total minutes: 60 + 30 = 90.
        assertEquals("90", doctors.getIntent().getStringExtra("appoLen"));
        // The patient picked above carries id 301.
        assertEquals("301", doctors.getIntent().getStringExtra("pid"));
        View submit = doctors.findViewById(R.id.btn_next);
        TestSupport.await(() -> submit.getVisibility() == View.VISIBLE);
        row(doctors.findViewById(R.id.recycle), R.id.txt_name, "李娜").findViewById(R.id.ll_tap).performClick();
        // After one doctor is selected, the summary names them and totals the fee.
        assertEquals("已选择：李娜\n会诊费总额：￥150.00", text(doctors, R.id.txt_info));
        submit.performClick();
        // The doctor screen finishes only after the server accepts the submission.
        TestSupport.await(() -> doctors.isFinishing());
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());

        // Looks up the stored consultation by its unique remark and checks the duration text and
        // clinic that were saved.
        Map<String, Object> created = groupConsultation("联合评估");
        assertEquals("1小时30分钟", created.get("appoLenStr"));
        assertEquals(clinicId, created.get("hospId"));
        // The intent the doctor screen started is delivered to the existing list through
        // newIntent, which reloads it with the new row.
        controller.newIntent(shadowOf(doctors).getNextStartedActivity());
        View row = row(list.findViewById(R.id.recycle), R.id.txt_huanzhe, "陈静");
        assertTrue(TestSupport.text(row, R.id.txt_canyu).contains("李娜"));
    }

    @Test
    public void appointmentChecks() {
        TestSupport.login(TestSupport.DOCTOR);
        // Opens the time screen directly with the extras the patient screen would pass: group,
        // title, permission and patient.
        Intent intent = new Intent().putExtra("id", GROUP).putExtra("title", "安心医生集团").putExtra("permission", 2)
                .putExtra("pid", "301").putExtra("pname", "陈静");
        ConsultationTimeActivity time = Robolectric.buildActivity(ConsultationTimeActivity.class, intent).setup().get();
        View ok = time.findViewById(R.id.btn_ok);
        // Each tap reports the first missing field, in the order date, duration, place, and
        // finally a time in the past.
        ok.performClick();
        assertEquals("请选择预约日期", ShadowToast.getTextOfLatestToast());
        // 1 January of this year at the first hour leaves the date in the past, so everything else
        // passes.
        pickDate(time, false);
        ok.performClick();
        assertEquals("请选择预约时长", ShadowToast.getTextOfLatestToast());
        pickDuration(time, 0, 9);
        assertEquals("45分钟", text(time, R.id.new_reserve_duration));
        ok.performClick();
        assertEquals("请选择多点预约场所", ShadowToast.getTextOfLatestToast());
        pickPlace(time);
        ok.performClick();
        assertEquals("请勿选择过去的时间进行预约", ShadowToast.getTextOfLatestToast());
        // No screen was started, because each check stopped the submission.
        assertNull(shadowOf(time).getNextStartedActivity());
    }

    @Test
    public void addDoctorsAfterARefusal() {
        // Patient 302 gets a consultation whose only invited doctor refused. The returned name is
        // unique per call, so it picks out that row in the participant column.
        String refuser = refusedConsultation("302");
        ActivityController<HuizhenActivity> controller = openList();
        HuizhenActivity list = controller.get();
        row(list.findViewById(R.id.recycle), R.id.txt_canyu, refuser).findViewById(R.id.btn_choice).performClick();

        GroupConsultationMoreActivity more = TestSupport.next(list, GroupConsultationMoreActivity.class);
        View submit = more.findViewById(R.id.btn_next);
        TestSupport.await(() -> submit.getVisibility() == View.VISIBLE);
        row(more.findViewById(R.id.recycle), R.id.txt_name, "李娜").findViewById(R.id.ll_tap).performClick();
        assertEquals("已选择：李娜\n会诊费总额：￥150.00", text(more, R.id.txt_info));
        submit.performClick();
        // The loading view shows while the save request is outstanding.
        assertEquals(View.VISIBLE, more.loadingView.getVisibility());
        TestSupport.await(() -> more.isFinishing());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // back on the same list screen, which keeps its group and reloads
        Intent back = shadowOf(more).getNextStartedActivity();
        // SINGLE_TOP makes the system reuse the list on the stack, so newIntent below reaches it
        // instead of a new instance.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        controller.newIntent(back);
        // The participant column gains the added doctor once the list reloads.
        TestSupport.await(() -> TestSupport.text(row(list.findViewById(R.id.recycle), R.id.txt_canyu, refuser), R.id.txt_canyu).contains("李娜"));
    }

    @Test
    public void noMoreDoctorsAfterARefusal() {
        // Uses patient 304 and a fresh refused doctor, so this row is separate from the one
        // addDoctorsAfterARefusal changes.
        String refuser = refusedConsultation("304");
        HuizhenActivity list = openList().get();
        row(list.findViewById(R.id.recycle), R.id.txt_canyu, refuser).findViewById(R.id.btn_no_choice).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Declining asks for confirmation first; the positive button sends the save.
        assertEquals("确定不再选择其他医生吗", TestSupport.text(dialog.getWindow().getDecorView(), R.id.message));
        dialog.findViewById(R.id.positiveButton).performClick();
        TestSupport.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // After declining, the status turns to "会诊中" and the add-doctors button is hidden.
        TestSupport.await(() -> "会诊中".equals(TestSupport.text(row(list.findViewById(R.id.recycle), R.id.txt_canyu, refuser), R.id.txt_status)));
        assertEquals(View.GONE, row(list.findViewById(R.id.recycle), R.id.txt_canyu, refuser).findViewById(R.id.btn_choice).getVisibility());
    }

    /** The list as the group home's menu opens it (GroupInfoFragment, Navigator.openActivityWithExtras). */
    private static ActivityController<HuizhenActivity> openList() {
        // Permission 2 and the title are extras the list expects alongside the group id.
        Intent intent = new Intent().putExtra("id", GROUP).putExtra("title", "安心医生集团").putExtra("permission", 2);
        return Robolectric.buildActivity(HuizhenActivity.class, intent).setup();
    }

    /**
     * A new doctor joins the group, the seeded doctor invites only them to a consultation of the
     * seeded doctor's patient, and they refuse. Ends logged in as the seeded doctor; returns the new doctor's name.
     */
    private static String refusedConsultation(String patientId) {
        // Builds a unique 11-digit phone number. For example, a nanoTime remainder of 23456789
        // gives (23456789 + 100000000) / 10 = 12345678, so the number is "13712345678".
        String phone = "137" + (System.nanoTime() % 100000000 + 100000000L) / 10;
        // The display name ends with the phone's last four digits, for example "5678".
        String name = "会诊医生" + phone.substring(7);
        // Logs in with the new phone; the returned id identifies this doctor in join requests and
        // the invitation.
        Login x = TestSupport.login(phone);
        // Saves a display name so the doctor appears by name in participant lists.
        api().saveDoctorProfile(null, name, null, null, null, null, null).toBlocking().first();
        api().applyJoinGroup(GROUP, "", "", "").toBlocking().first();

        TestSupport.login(TestSupport.DOCTOR);
        // As the seeded doctor, approves each of the new doctor's requests with applyStatus "2";
        // result code 1 is success.
        for (Map<String, Object> q : TestSupport.server().rows("joinRequests")) {
            if (x.id.equals(q.get("doctorId")) && "2".equals(q.get("applyStatus"))) {
                assertEquals(1, api().allowDoctorJoin(String.valueOf(q.get("id")), "").toBlocking().first().getResultCode());
            }
        }
        String remark = "邀请" + name;
        // Invites only the new doctor, for a fixed date far in the future, and checks for result
        // code 1.
        assertEquals(1, api().createGroupConsultation(x.id, patientId, remark, GROUP, "2030-01-01 10:00:00", "1小时", "11", "60")
                .toBlocking().first().getResultCode());
        // The server's row is found by its remark to get the consultation id.
        String id = String.valueOf(groupConsultation(remark).get("id"));

        // The invited doctor answers the invitation, which must be done under their own login.
        TestSupport.login(phone);
        assertEquals(1, api().applyGroupConsultation(id, "3").toBlocking().first().getResultCode());
        // Switches back to the seeded doctor, whose screens the callers open next.
        TestSupport.login(TestSupport.DOCTOR);
        return name;
    }

    private static ApiService api() {
        // Builds a new Retrofit ApiService for each call; callers block on the first emission with
        // toBlocking().first().
        return new DefaultRetrofitFactory().createRetrofit().create(ApiService.class);
    }

    private static Map<String, Object> groupConsultation(String remark) {
        // Returns the first recorded row whose remark matches; with no match it fails the test
        // with the remark in the message.
        for (Map<String, Object> row : TestSupport.server().rows("groupConsultations")) {
            if (remark.equals(row.get("remark"))) {
                return row;
            }
        }
        throw new AssertionError("no group consultation " + remark);
    }

    /** Opens the date picker and confirms a day of next year, or 1 January 06:xx of this year. */
    private static void pickDate(ConsultationTimeActivity time, boolean future) {
        // Tapping the date row shows the wheel dialog, which is then the latest dialog.
        time.findViewById(R.id.new_reserve_date_layout).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.year)).setCurrentItem(future ? 1 : 0);
        if (!future) {
            ((WheelView) picker.findViewById(R.id.month)).setCurrentItem(0);
            ((WheelView) picker.findViewById(R.id.day)).setCurrentItem(0);
            ((WheelView) picker.findViewById(R.id.hour)).setCurrentItem(0);
        }
        // Submitting confirms whatever the wheels show; wheels that were not set keep their
        // current items.
        picker.findViewById(R.id.btnSubmit).performClick();
    }

    private static void pickDuration(ConsultationTimeActivity time, int hours, int minutes) {
        // Wheel options1 holds hours and options2 the 5-minute steps.
        time.findViewById(R.id.new_reserve_duration_layout).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.options1)).setCurrentItem(hours);
        ((WheelView) picker.findViewById(R.id.options2)).setCurrentItem(minutes);
        picker.findViewById(R.id.btnSubmit).performClick();
    }

    /** Picks the first clinic on the place screen and hands its answer back; returns the clinic id. */
    private static String pickPlace(ConsultationTimeActivity time) {
        time.findViewById(R.id.new_reserve_address_layout).performClick();
        // The time screen's request is taken from the shadow, because Robolectric does not launch
        // it; the place screen is built from that same intent.
        Intent request = shadowOf(time).getNextStartedActivity();
        ReserveAddressActivity places = Robolectric.buildActivity(ReserveAddressActivity.class, request).setup().get();
        ListView listView = places.findViewById(R.id.activity_reserve_address_listview);
        TestSupport.await(() -> listView.getAdapter().getCount() > 0);
        // Tapping the first clinic sets the place screen's result.
        listView.performItemClick(null, 0, 0);
        // Hands that result to the time screen as the system would, which fills in the address.
        shadowOf(time).receiveResult(request, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        assertFalse(text(time, R.id.new_reserve_address).isEmpty());
        return shadowOf(places).getResultIntent().getStringExtra("id");
    }

    private static String text(Activity activity, int id) {
        // Reads from the window's decor view, so views outside the content area are found too.
        return TestSupport.text(activity.getWindow().getDecorView(), id);
    }

    /** The row of a list whose text view contains the text, scrolled into view (waits for the list to load). */
    private static View row(View list, int textId, String text) {
        // Patient and doctor pickers wrap their RecyclerView in an IndexableLayout; other lists
        // are plain RecyclerViews.
        RecyclerView recycler = list instanceof IndexableLayout ? ((IndexableLayout) list).getRecyclerView() : (RecyclerView) list;
        // One-element array so the lambda can hand the match out.
        View[] found = new View[1];
        // The whole scan is retried until a row matches, which also covers lists still loading.
        TestSupport.await(() -> {
            for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
                // Scrolling to each position and idling gets the row bound;
                // findViewHolderForAdapterPosition returns null for positions that are not laid
                // out.
                recycler.scrollToPosition(i);
                TestSupport.idle();
                RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(i);
                // Rows lacking the text view, such as index headers, are skipped.
                View view = holder == null ? null : holder.itemView.findViewById(textId);
                if (view != null && TestSupport.text(holder.itemView, textId).contains(text)) {
                    found[0] = holder.itemView;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
