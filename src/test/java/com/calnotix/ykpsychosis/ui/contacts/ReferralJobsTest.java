/*
 * Robolectric tests that drive the referral screens against the server from TestSupport.server(),
 * building their data through the app's API rather than the UI. API calls act as whichever doctor
 * TestSupport.login or doctor() last logged in, so the order of logins and calls in each test
 * decides who owns each patient, group, request and referral. The helpers open
 * ReferralListActivity through Navigator and wait for loading to end. They find a row by patient
 * name and read its status from a freshly inflated row view. pick and handBack drive the doctor
 * picker and feed its result back to the new-referral screen by hand.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import static com.calnotix.ykpsychosis.ui.contacts.DoctorsJobsTest.api;
import static com.calnotix.ykpsychosis.ui.contacts.DoctorsJobsTest.confirm;
import static com.calnotix.ykpsychosis.ui.contacts.DoctorsJobsTest.doctor;
import static com.calnotix.ykpsychosis.ui.contacts.DoctorsJobsTest.host;
import static com.calnotix.ykpsychosis.ui.contacts.DoctorsJobsTest.text;
import static com.calnotix.ykpsychosis.ui.contacts.DoctorsJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.TestSupport;
import com.calnotix.ykpsychosis.model.Login;
import com.calnotix.ykpsychosis.model.PatientItemResponse;
import com.calnotix.ykpsychosis.util.Navigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Referrals: the list (from Mine and from a patient), a new referral with its doctor and group picker, the row actions. */
@RunWith(RobolectricTestRunner.class)
public class ReferralJobsTest {

    @Before
    public void setUp() {
        // Every test reads and writes through this server, so it is obtained before each test
        // runs.
        TestSupport.server();
    }

    /** A patient of the stored doctor, created through the app's API. */
    static String patient(String name) {
        // The save call's result is not used; the patient's id is instead found by matching
        // username in the full list, so the first patient with that name wins.
        api().savePatient("", name, "13700009999", "30", "1", "110100", "110000", "", "").toBlocking().first();
        for (PatientItemResponse p : api().getAllPatients().toBlocking().first().getData()) {
            if (name.equals(p.username)) {
                return p.id;
            }
        }
        // Thrown when no listed patient has the name, which fails the test at the point of setup.
        throw new AssertionError(name);
    }

    /**
     * from "patientDetails" opens the list of one patient (title 转诊记录, with an add button), while
     * empty patientId and from open the doctor's own list (转诊管理, no add button), as the tests
     * assert.
     */
    static ReferralListActivity list(String patientId, String from) {
        Activity host = host();
        Navigator.openReferralList(host, patientId, from);
        ReferralListActivity a = TestSupport.next(host, ReferralListActivity.class);
        // Waiting for the loading layout to hide means the adapter holds the server's rows before
        // anyone searches it.
        TestSupport.await(() -> a.loadingLayout.getVisibility() != View.VISIBLE);
        return a;
    }

    /**
     * Returns the index of the first referral whose patientName matches; fails with AssertionError
     * when none does.
     */
    static int row(ReferralListActivity a, String patientName) {
        for (int i = 0; i < a.adapter.getCount(); i++) {
            if (patientName.equals(a.adapter.getReferral(i).patientName)) {
                return i;
            }
        }
        throw new AssertionError(patientName);
    }

    static View rowView(ReferralListActivity a, String patientName) {
        ListView list = a.findViewById(R.id.activity_referral_list_listview);
        // A new view is inflated from the adapter (null convertView), so the row is found whether
        // or not the ListView has laid it out or scrolled it into view.
        return a.adapter.getView(row(a, patientName), null, list);
    }

    static String status(ReferralListActivity a, String patientName) {
        return TestSupport.text(rowView(a, patientName), R.id.activity_referral_item_status);
    }

    /** Picks the doctor in ReferralDentistListActivity opened from the new-referral screen and hands the result back. */
    static ReferralDentistListActivity pick(NewReferralActivity screen, String name) {
        // Opens the picker; its list loads asynchronously, hence the wait for a non-empty adapter.
        screen.findViewById(R.id.new_referral_dentist).performClick();
        ReferralDentistListActivity picker = TestSupport.next(screen, ReferralDentistListActivity.class);
        TestSupport.await(() -> picker.adapter.getCount() > 0);
        int i = 0;
        // Steps through the contacts by index until the dentist's username matches.
        while (!name.equals(picker.adapter.getContact(i).getDentist().username)) {
            i++;
        }
        // A null view with position and id both i is enough for the list's item-click listener to
        // choose that contact.
        picker.listView.performItemClick(null, i, i);
        return picker;
    }

    static void handBack(NewReferralActivity screen, ReferralDentistListActivity picker) {
        // The picker finishes once it has set its result, so waiting for isFinishing makes the
        // result intent available.
        TestSupport.await(picker::isFinishing);
        // Robolectric does not call onActivityResult by itself; receiveResult feeds the picker's
        // result intent to the screen under request code 1000.
        shadowOf(screen).receiveResult(picker.getIntent(), 1000, shadowOf(picker).getResultIntent());
    }

    @Test
    public void newReferralToColleaguePicksSharedGroupAndIsAccepted() {
        // Each doctor creates a group, and data.get(0) is taken right after creation as the id of
        // that doctor's only group: groupB belongs to the receiving doctor, groupA to the
        // referring one.
        Login to = doctor("接诊同事");
        api().createGroup().toBlocking().first();
        String groupB = api().getDoctorGroups().toBlocking().first().data.get(0).id;
        Login me = doctor("转诊同事");
        api().createGroup().toBlocking().first();
        String groupA = api().getDoctorGroups().toBlocking().first().data.get(0).id;
        // Each doctor applies to the other's group and each creator approves the pending request,
        // so both doctors end up in both groups and the picker offers two shared groups.
        api().applyJoinGroup(groupB, me.id, me.username, "").toBlocking().first();
        String patientId = patient("转诊患者甲");
        TestSupport.login(to.mobile);
        api().applyJoinGroup(groupA, to.id, to.username, "").toBlocking().first();
        api().allowDoctorJoin(api().getNewDoctors(groupB, "1", "10").toBlocking().first().data.get(0).id, "").toBlocking().first();
        TestSupport.login(me.mobile);
        api().allowDoctorJoin(api().getNewDoctors(groupA, "1", "10").toBlocking().first().data.get(0).id, "").toBlocking().first();

        ReferralListActivity a = list(patientId, "patientDetails");
        assertEquals("转诊记录", a.titleView.getText().toString());
        assertEquals(View.VISIBLE, a.noDataView.getVisibility());
        a.findViewById(R.id.titleRightTv).performClick();
        NewReferralActivity screen = TestSupport.next(a, NewReferralActivity.class);
        // Awaited because the screen fills in the fee ratio only after its data loads.
        TestSupport.await(() -> text(screen, R.id.new_referral_ratio).equals("转诊成功治疗后\n您将收到接诊医生治疗费的10%作为转诊费"));

        ReferralDentistListActivity picker = pick(screen, "接诊同事");
        // Choosing a colleague who shares groups brings up a dialog for picking which group the
        // referral goes through.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog groups = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, groups.getListView().getAdapter().getCount());
        groups.getListView().setItemChecked(1, true);
        String picked = ((com.calnotix.ykpsychosis.model.GroupHomeItemResponse) groups.getListView().getAdapter().getItem(1)).id;
        groups.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        handBack(screen, picker);
        // The picker's result carries the checked group's id, and dentistRelation "2" for a
        // colleague reached through a group.
        assertEquals(picked, shadowOf(picker).getResultIntent().getStringExtra("groupid"));
        assertEquals("2", shadowOf(picker).getResultIntent().getStringExtra("dentistRelation"));

        ((EditText) screen.findViewById(R.id.new_referral_diagnosis)).setText("抑郁发作，建议会诊");
        screen.findViewById(R.id.new_referral_submit).performClick();
        assertEquals("确定将患者转诊给接诊同事医生吗？", confirm(R.id.positiveButton));
        TestSupport.await(screen::isFinishing);
        assertEquals("转诊成功", toast());
        // A result with null data is delivered to the list so it reloads and shows the new
        // referral.
        shadowOf(a).receiveResult(screen.getIntent(), 1000, null);
        TestSupport.await(() -> a.adapter.getCount() == 1);
        assertEquals("等待接诊", status(a, "转诊患者甲"));
        // On the referring doctor's own row the right-hand action is 取消.
        assertEquals("取消", TestSupport.text(rowView(a, "转诊患者甲"), R.id.activity_referral_item_menu_right));

        // the receiving doctor accepts from 转诊管理 (Mine)
        TestSupport.login(to.mobile);
        ReferralListActivity mine = list("", "");
        assertEquals("转诊管理", mine.titleView.getText().toString());
        assertEquals(View.GONE, mine.findViewById(R.id.titleRightTv).getVisibility());
        assertEquals("抑郁发作，建议会诊", TestSupport.text(rowView(mine, "转诊患者甲"), R.id.activity_referral_item_remark));
        // On the receiving doctor's row the left-hand action accepts; the status then moves from
        // 等待接诊 to 转诊中.
        rowView(mine, "转诊患者甲").findViewById(R.id.activity_referral_item_menu_left).performClick();
        assertEquals("确定要接诊？", confirm(R.id.positiveButton));
        TestSupport.await(() -> "转诊中".equals(status(mine, "转诊患者甲")));
    }

    @Test
    public void newReferralChecksFieldsThenRefuseAndCancel() {
        Login to = doctor("接诊好友");
        Login me = doctor("转诊好友");
        // Both doctors send each other a friend request of type "2"; after this exchange the
        // picker labels the receiving doctor 好友.
        api().applyDoctorFriend(me.id, to.id, "", "2").toBlocking().first();
        String first = patient("转诊患者乙");
        String second = patient("转诊患者丙");
        TestSupport.login(to.mobile);
        api().applyDoctorFriend(to.id, me.id, "", "2").toBlocking().first();
        TestSupport.login(me.mobile);

        ReferralListActivity a = list(first, "patientDetails");
        a.findViewById(R.id.titleRightTv).performClick();
        NewReferralActivity screen = TestSupport.next(a, NewReferralActivity.class);
        // Submitting with no doctor picked only shows a toast; the diagnosis check comes after a
        // doctor is set.
        screen.findViewById(R.id.new_referral_submit).performClick();
        assertEquals("请选择接诊医生", toast());
        ReferralDentistListActivity picker = pick(screen, "接诊好友");
        handBack(screen, picker);
        // A friend is picked straight from the list with no group dialog, so no groupid comes
        // back.
        assertNull(shadowOf(picker).getResultIntent().getStringExtra("groupid"));
        assertEquals("接诊医生：接诊好友（好友）", text(screen, R.id.new_referral_dentist));
        screen.findViewById(R.id.new_referral_submit).performClick();
        assertEquals("请填写诊断", toast());
        ((EditText) screen.findViewById(R.id.new_referral_diagnosis)).setText("复诊");
        screen.findViewById(R.id.new_referral_submit).performClick();
        confirm(R.id.positiveButton);
        TestSupport.await(screen::isFinishing);
        // A second referral is made directly through the API to give the sender a row to cancel.
        api().saveTransfer(me.id, to.id, second, "迁居", "", "1", "1").toBlocking().first();

        ReferralListActivity mine = list("", "");
        // The right-hand action on the sender's row cancels; on the receiver's row the same
        // position refuses.
        rowView(mine, "转诊患者丙").findViewById(R.id.activity_referral_item_menu_right).performClick();
        assertEquals("确定要取消转诊？", confirm(R.id.positiveButton));
        TestSupport.await(() -> "已取消".equals(status(mine, "转诊患者丙")));

        TestSupport.login(to.mobile);
        ReferralListActivity theirs = list("", "");
        rowView(theirs, "转诊患者乙").findViewById(R.id.activity_referral_item_menu_right).performClick();
        assertEquals("确定要拒绝转诊？", confirm(R.id.positiveButton));
        TestSupport.await(() -> "已拒绝".equals(status(theirs, "转诊患者乙")));
        // a second refusal of the same referral: the server's message shows
        theirs.showActionConfirm(theirs.adapter.getReferral(row(theirs, "转诊患者乙")).id, "2");
        confirm(R.id.positiveButton);
        // Awaited rather than asserted at once, because the toast appears only after the server
        // answers.
        TestSupport.await(() -> "无法处理该转诊".equals(toast()));
    }
}
