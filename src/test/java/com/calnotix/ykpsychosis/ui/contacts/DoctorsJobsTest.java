/*
 * Tests doctor-to-doctor features against the stub server: profiles, friend requests and their
 * handling, group join requests with the echelon choice in doctor management, the phone row on
 * doctor info, messages, income lists and group turn-out. Many tests need accounts with no
 * history, so doctor() logs in with a new phone number built from a counter, saves a profile
 * through ApiService when a name is given, and logs in again. Other server state is set up with
 * blocking ApiService calls rather than screens. Screens are opened through Navigator from a plain
 * host activity and picked up with TestSupport.next; the package-private helpers read texts,
 * visibilities, toasts and dialog messages.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.TestSupport;
import com.calnotix.ykpsychosis.adapter.ApplyFriendsAdapter2;
import com.calnotix.ykpsychosis.adapter.GroupIncomeAdapter;
import com.calnotix.ykpsychosis.api.ApiRequests;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.model.Login;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.ui.MainActivity;
import com.calnotix.ykpsychosis.ui.doc.DocManagerActivity;
import com.calnotix.ykpsychosis.ui.doc.DoctorInfoActivity;
import com.calnotix.ykpsychosis.ui.doc.SendMsgActivity;
import com.calnotix.ykpsychosis.ui.mine.CompleteInfoActivity;
import com.calnotix.ykpsychosis.util.Navigator;
import com.calnotix.ykpsychosis.util.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Doctors and friends: profiles, friend and join requests, doctor management, messages, income, turn-out. */
@RunWith(RobolectricTestRunner.class)
public class DoctorsJobsTest {

    /**
     * The counter starts at nanoTime() % 90000, so each JVM run uses a different range of phone
     * numbers.
     */
    private static int seq = (int) (System.nanoTime() % 90000);

    @Before
    public void setUp() {
        TestSupport.server();
    }

    /** A fresh doctor (named unless name is null), logged in and stored as the app does. */
    static Login doctor(String name) {
        // The number is always 11 digits: for example, seq 41 becomes 42, and 1000000 + 42 formats
        // as "1366" + "1000042" = "13661000042".
        String phone = String.format("1366%07d", 1000000 + (++seq % 9000000));
        Login me = TestSupport.login(phone);
        if (name != null) {
            api().saveDoctorProfile("", name, "测试医院", "3", "4", phone, me.id).toBlocking().first();
            // Logs in again after the profile is saved, so the returned Login carries the new
            // name.
            me = TestSupport.login(phone);
        }
        return me;
    }

    static ApiService api() {
        // A new Retrofit is built for each call; toBlocking().first() waits for the single
        // response, so the state exists before the next step.
        return new DefaultRetrofitFactory().createRetrofit().create(ApiService.class);
    }

    static Activity host() {
        // A bare activity serves as Navigator's starting point and as a Context.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static String text(Activity a, int id) {
        return TestSupport.text(a.getWindow().getDecorView(), id);
    }

    static int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /** Clicks a button of the latest CustomDialog and returns its message. */
    static String confirm(int buttonId) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The message is read before the click, since the click may close the dialog.
        String message = TestSupport.text(d.getWindow().getDecorView(), R.id.message);
        d.findViewById(buttonId).performClick();
        return message;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static DentistDetailsActivity details(String dentistId) {
        Activity host = host();
        Navigator.openDentistDetails(host, dentistId);
        DentistDetailsActivity a = TestSupport.next(host, DentistDetailsActivity.class);
        // The profile counts as loaded once the loading view is no longer visible and the name is
        // filled in.
        TestSupport.await(() -> a.loadingView.getVisibility() != View.VISIBLE && !text(a, R.id.txt_name).isEmpty());
        return a;
    }

    @Test
    public void friendProfileShowsFeesAndOpensMessageAndConsultation() {
        TestSupport.login(TestSupport.DOCTOR);
        DentistDetailsActivity a = details("102");
        assertEquals("李娜", text(a, R.id.txt_name));
        assertEquals("上海心理医院", text(a, R.id.txt_hospital));
        assertEquals("￥200.00/次，30分钟", text(a, R.id.txt_fee));
        assertEquals("￥150.00/次", text(a, R.id.txt_huizhen));
        // For a friend, only the unfriend action shows and the add-friend action is hidden.
        assertEquals(View.VISIBLE, shown(a, R.id.ll_unfriend));
        assertEquals(View.GONE, shown(a, R.id.ll_friend));

        a.findViewById(R.id.ll_send).performClick();
        assertEquals("102", TestSupport.next(a, SendMsgActivity.class).getIntent().getStringExtra("docid"));
        a.findViewById(R.id.ll_consultation).performClick();
        assertEquals("李娜", TestSupport.next(a, InitiateConsultationActivity.class).getIntent().getStringExtra("dentistName"));

        DentistDetailsActivity own = details("101");
        // Profile 101, held as own, hides the whole action row.
        assertEquals(View.GONE, shown(own, R.id.ll_controll));
    }

    @Test
    public void addFriendSendsRequestThenUnfriendRemovesFriendship() {
        Login other = doctor("好友乙");
        // The second doctor() call leaves this account logged in, so the profile of the other
        // doctor is seen as a stranger's.
        Login me = doctor("好友甲");
        DentistDetailsActivity a = details(other.id);
        // No fee is offered to a non-friend, so the fee row shows "-".
        assertEquals("-", text(a, R.id.txt_fee));
        assertEquals(View.VISIBLE, shown(a, R.id.ll_friend));
        assertEquals(View.GONE, shown(a, R.id.ll_unfriend));

        a.findViewById(R.id.ll_friend).performClick();
        ApplyJoinActivity apply = TestSupport.next(a, ApplyJoinActivity.class);
        ((EditText) apply.findViewById(R.id.apply_join_content)).setText("你好");
        apply.findViewById(R.id.apply_join_sure).performClick();
        TestSupport.await(apply::isFinishing);
        assertEquals("请求成功，等待好友通过", toast());
        // The apply screen finishes with result 1000, which the profile receives below.
        assertEquals(1000, shadowOf(apply).getResultCode());
        // back on the profile: the request is pending, so no buttons show
        shadowOf(a).receiveResult(apply.getIntent(), 1000, null);
        TestSupport.await(() -> shown(a, R.id.ll_controll) == View.GONE);
        // a second request while the first is pending fails; tapping outside just closes
        Navigator.openApplyJoin(a, other.id, "dentistDetails");
        ApplyJoinActivity again = TestSupport.next(a, ApplyJoinActivity.class);
        again.findViewById(R.id.apply_join_sure).performClick();
        TestSupport.await(() -> "请求失败，请稍后重试".equals(toast()));
        Navigator.openApplyJoin(a, other.id, "dentistDetails");
        ApplyJoinActivity outside = TestSupport.next(a, ApplyJoinActivity.class);
        // The outer layout acts as the area outside the dialog; tapping it finishes the screen
        // without sending anything.
        outside.findViewById(R.id.apply_join_layout).performClick();
        assertTrue(outside.isFinishing());

        // the other doctor agrees (as the app's API does), then I unfriend from the profile
        TestSupport.login(other.mobile);
        // The other doctor is logged in to read its first page of requests; index 0 is the only
        // request it has.
        String applyId = api().getApplyFriendList(other.id, "1", "10").toBlocking().first().data.get(0).id;
        // "1" is the handle value that agrees to the request.
        api().handleDoctorFriendApply(applyId, "1").toBlocking().first();
        // Logs back in as the requester, so the profile below is seen from that side.
        TestSupport.login(me.mobile);
        DentistDetailsActivity friend = details(other.id);
        assertEquals(View.VISIBLE, shown(friend, R.id.ll_unfriend));
        friend.findViewById(R.id.ll_unfriend).performClick();
        assertEquals("是否解除好友关系", confirm(R.id.positiveButton));
        TestSupport.await(() -> shown(friend, R.id.ll_friend) == View.VISIBLE);
        assertEquals(View.GONE, shown(friend, R.id.ll_unfriend));
    }

    @Test
    public void addFriendWithoutOwnNameAsksToCompleteProfile() {
        doctor(null);
        DentistDetailsActivity a = details("102");
        a.findViewById(R.id.ll_friend).performClick();
        assertEquals("请先完善个人资料", confirm(R.id.positiveButton));
        TestSupport.next(a, CompleteInfoActivity.class);
    }

    @Test
    public void expiredLoginLogsOut() {
        Login me = doctor("过期医生");
        me.cookie = "expired";
        Activity host = host();
        PreferenceStore.saveLogin(host, me);
        Navigator.openDentistDetails(host, "102");
        DentistDetailsActivity a = TestSupport.next(host, DentistDetailsActivity.class);
        TestSupport.await(() -> "登录已过期，请重新登录".equals(toast()));
        assertTrue(PreferenceStore.loadLogin(a).id.isEmpty());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void friendRequestsAgreeAndRefuseReloadFirstPage() {
        Login me = doctor("收到申请");
        // Eleven requests, one more than a page of ten, so the test can check that only the first
        // page loads.
        String[] names = new String[11];
        for (int i = 0; i < names.length; i++) {
            names[i] = "申请人" + i;
            Login from = doctor(names[i]);
            api().applyDoctorFriend(from.id, me.id, "留言" + i, "2").toBlocking().first();
        }
        TestSupport.login(me.mobile);
        Activity host = host();
        Navigator.openApplyFriends(host, "contactsFragment", "dentistId");
        ApplyFriendsActivity a = TestSupport.next(host, ApplyFriendsActivity.class);
        TestSupport.await(() -> a.adapter.getCount() == 10);
        assertEquals("医生加好友申请", a.titleView.getText().toString());
        ListView list = a.findViewById(R.id.apply_friends_listView);
        View first = a.adapter.getView(0, null, list);
        // The newest request is listed first, so row 0 holds applicant 10 and their message.
        assertEquals("申请人10", TestSupport.text(first, R.id.apply_friends_item_name));
        assertEquals("留言10", TestSupport.text(first, R.id.apply_friends_item_intro));

        first.findViewById(R.id.apply_friends_item_agree).performClick();
        assertEquals("是否加该医生为好友", confirm(R.id.positiveButton));
        // the reload asks for page 1 again: still 10 rows, the first one now agreed
        TestSupport.await(() -> "已同意".equals(TestSupport.text(a.adapter.getView(0, null, list), R.id.apply_friends_item_agree)));
        assertEquals(10, a.adapter.getCount());

        // apply_friends_item_refush is the refuse button's id as the layout names it.
        a.adapter.getView(1, null, list).findViewById(R.id.apply_friends_item_refush).performClick();
        assertEquals("是否拒绝该好友的请求", confirm(R.id.positiveButton));
        TestSupport.await(() -> "已拒绝".equals(TestSupport.text(a.adapter.getView(1, null, list), R.id.apply_friends_item_refush)));

        // The agreed requester now sees this doctor as a friend, so the unfriend action shows.
        DentistDetailsActivity friend = details(a.adapter.getRequestAt(0).fromDid);
        assertEquals(View.VISIBLE, shown(friend, R.id.ll_unfriend));
    }

    @Test
    public void joinRequestsAcceptIntoEchelonOrRejectFromDoctorManagement() {
        Login joiner = doctor("入群医生");
        Activity groupHome = host();
        // The joiner applies to group 501 through the screen, while still logged in from doctor().
        Navigator.openApplyJoin(groupHome, "501", "groupDetails");
        ApplyJoinActivity apply = TestSupport.next(groupHome, ApplyJoinActivity.class);
        apply.findViewById(R.id.apply_join_sure).performClick();
        TestSupport.await(apply::isFinishing);
        assertEquals("请求成功，等待集团通过", toast());
        Login refused = doctor("被拒医生");
        // The second application is sent through the API after the first, so it is listed first
        // (index 0) in the manager's list.
        api().applyJoinGroup("501", refused.id, refused.username, "").toBlocking().first();

        // Switches to the fixture doctor, who opens the group's doctor management.
        TestSupport.login(TestSupport.DOCTOR);
        Activity groupInfo = host();
        Navigator.openActivityWithExtras(groupInfo, DocManagerActivity.class, "501", "安心医生集团", 1, "");
        DocManagerActivity manager = TestSupport.next(groupInfo, DocManagerActivity.class);
        // The title carries a count after the prefix, and the notice shows only when applications
        // are pending.
        TestSupport.await(() -> manager.getTitle().toString().startsWith("安心医生集团-医生管理(")
                && shown(manager, R.id.txt_notice) == View.VISIBLE);
        assertTrue(text(manager, R.id.txt_notice).endsWith("个医生申请加入您的集团，请及时查看"));
        assertEquals(View.GONE, shown(manager, R.id.search_view));
        RecyclerView grid = manager.findViewById(R.id.recycle);
        // RecyclerView creates child views only after measure and layout; a fixed 1080×4000 size
        // gives room for the rows, so getChildCount is not zero.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.txt_name);
            if (name != null && "李娜".contentEquals(name.getText())) {
                grid.getChildAt(i).performClick();
            }
        }
        assertEquals("102", TestSupport.next(manager, DoctorInfoActivity.class).getIntent().getStringExtra("docid"));
        // The notice opens the list of join applications.
        manager.findViewById(R.id.txt_notice).performClick();
        DentistApplyJoinActivity a = TestSupport.next(manager, DentistApplyJoinActivity.class);
        ApplyFriendsAdapter2 rows = a.applyAdapter;
        // Both applications must be loaded before the rows are read by index.
        TestSupport.await(() -> rows.getCount() > 1);
        ListView list = a.findViewById(R.id.apply_friends_listView);
        assertEquals("被拒医生", rows.getApplyItem(0).fromName);
        assertEquals("入群医生", rows.getApplyItem(1).fromName);

        rows.getView(1, null, list).findViewById(R.id.apply_friends_item_agree).performClick();
        // Agreeing to a join opens a choice dialog of echelons instead of the usual confirm
        // dialog.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog pick = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("第一梯队", pick.getListView().getAdapter().getItem(0).toString());
        // Checking item 1 picks the second echelon, which the joiner's info shows at the end as
        // 第二梯队.
        pick.getListView().setItemChecked(1, true);
        pick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.await(() -> "已同意".equals(TestSupport.text(rows.getView(1, null, list), R.id.apply_friends_item_agree)));

        rows.getView(0, null, list).findViewById(R.id.apply_friends_item_refush).performClick();
        assertEquals("是否拒绝该好友的请求", confirm(R.id.positiveButton));
        TestSupport.await(() -> "已拒绝".equals(TestSupport.text(rows.getView(0, null, list), R.id.apply_friends_item_refush)));

        DoctorInfoActivity info = doctorInfo(joiner.id);
        TestSupport.await(() -> "第二梯队".equals(text(info, R.id.txt_level)));
    }

    /**
     * Opens doctor info within group 501 from a bare host.
     */
    static DoctorInfoActivity doctorInfo(String docId) {
        Activity tree = host();
        Navigator.openDoctorInfo(tree, "501", docId);
        return TestSupport.next(tree, DoctorInfoActivity.class);
    }

    @Test
    public void doctorInfoCallsForCreatorAndSendsMessage() {
        TestSupport.login(TestSupport.DOCTOR);
        // CALL_PHONE is granted, so the confirmed call starts the dialer intent directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        DoctorInfoActivity a = doctorInfo("102");
        // The profile and the group home (which shows the phone row to the creator) answer apart.
        TestSupport.await(() -> "李娜".equals(text(a, R.id.txt_name)) && a.findViewById(R.id.patient_details_phone_layout).getTag() != null
                && shown(a, R.id.patient_details_phone_layout) == View.VISIBLE);
        assertEquals("第二梯队", text(a, R.id.txt_level));
        assertEquals("￥200.00/次，30分钟", text(a, R.id.txt_fee));
        a.findViewById(R.id.patient_details_phone_layout).performClick();
        assertEquals("是否拨打电话", confirm(R.id.positiveButton));
        Intent call = shadowOf(a).getNextStartedActivity();
        // The call intent's tel: URI carries the profile doctor's phone number.
        assertEquals("tel:13800000002", call.getData().toString());

        a.findViewById(R.id.patient_details_reserve_layout).performClick();
        SendMsgActivity send = TestSupport.next(a, SendMsgActivity.class);
        // An empty message is refused locally with a toast, so the screen stays open.
        send.findViewById(R.id.btn_ok).performClick();
        assertEquals("请填写消息内容", toast());

        TestSupport.login("13800000002");
        DoctorInfoActivity member = doctorInfo("101");
        // shown, then the group home asked again as the screen does: only its answer can hide the row
        member.findViewById(R.id.patient_details_phone_layout).setVisibility(View.VISIBLE);
        ApiRequests.fetchGroupHome(member, member, "501");
        TestSupport.await(() -> "王明".equals(text(member, R.id.txt_name)) && shown(member, R.id.patient_details_phone_layout) == View.GONE);
    }

    @Test
    public void sendMessageOncePerDay() {
        doctor("发消息医生");
        DentistDetailsActivity a = details("102");
        Navigator.openSendMsg(a, "102");
        SendMsgActivity send = TestSupport.next(a, SendMsgActivity.class);
        ((EditText) send.findViewById(R.id.edt_content)).setText("您好，请教一个病例");
        // The first message of the day is accepted and the screen finishes.
        send.findViewById(R.id.btn_ok).performClick();
        TestSupport.await(send::isFinishing);
        assertEquals("发送成功", toast());

        Navigator.openSendMsg(a, "102");
        SendMsgActivity again = TestSupport.next(a, SendMsgActivity.class);
        ((EditText) again.findViewById(R.id.edt_content)).setText("再发一条");
        again.findViewById(R.id.btn_ok).performClick();
        // A second message to the same doctor on the same day is refused by the server.
        TestSupport.await(() -> "每天只能向同一医生发送一条消息".equals(toast()));
    }

    @Test
    public void incomeFlowOfMyAccountAndOfTheGroup() {
        TestSupport.login(TestSupport.DOCTOR);
        Activity account = host();
        // "201" with "my" lists the doctor's own account; "501" with "group" lists the group
        // account.
        Navigator.openIncomeFlow(account, "201", "my");
        IncomeFlowActivity mine = TestSupport.next(account, IncomeFlowActivity.class);
        TestSupport.await(() -> mine.adapter.getCount() > 0);
        assertEquals("收益流水", mine.titleView.getText().toString());
        // incomeRows joins each row's name and amount, so entries from either list can be checked
        // with contains.
        assertTrue(incomeRows(mine).contains("提现 -200.00"));
        assertTrue(incomeRows(mine).contains("诊疗收入 +255.00"));

        Activity groupAccount = host();
        Navigator.openIncomeFlow(groupAccount, "501", "group");
        IncomeFlowActivity group = TestSupport.next(groupAccount, IncomeFlowActivity.class);
        TestSupport.await(() -> group.adapter.getCount() > 0);
        assertTrue(incomeRows(group).contains("集团分成 +15.00"));

        // A fresh doctor who is not in group 501 gets a toast and the empty view instead of rows.
        doctor("无流水医生");
        Navigator.openIncomeFlow(groupAccount, "501", "group");
        IncomeFlowActivity stranger = TestSupport.next(groupAccount, IncomeFlowActivity.class);
        TestSupport.await(() -> "您不是该集团成员".equals(toast()));
        assertEquals(View.VISIBLE, shown(stranger, R.id.no_data));
    }

    /**
     * Builds one "name money" line per adapter row, calling getView with no recycled view so each
     * row is inflated fresh.
     */
    static String incomeRows(IncomeFlowActivity a) {
        GroupIncomeAdapter adapter = a.adapter;
        ListView list = a.findViewById(R.id.income_flow_listview);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            b.append(TestSupport.text(row, R.id.income_flow_item_name)).append(' ')
                    .append(TestSupport.text(row, R.id.income_flow_item_money)).append('\n');
        }
        return b.toString();
    }

    @Test
    public void turnOutChecksAmountPicksDoctorAndWithdraws() {
        TestSupport.login(TestSupport.DOCTOR);
        Activity groupAccount = host();
        Navigator.openTurnOut(groupAccount, "1.00", "501");
        TurnOutActivity a = TestSupport.next(groupAccount, TurnOutActivity.class);
        assertEquals("1.00元", text(a, R.id.turn_out_balance));
        // The checks run before any request: an empty field, an amount above the 1.00 balance, and
        // a bare "." each only raise a toast.
        a.findViewById(R.id.turn_out_sure).performClick();
        assertEquals("请输入转出金额", toast());
        EditText money = a.findViewById(R.id.turn_out_money);
        money.setText("2");
        a.findViewById(R.id.turn_out_sure).performClick();
        assertEquals("您转出的金额不能大于账户余额", toast());
        money.setText(".");
        a.findViewById(R.id.turn_out_sure).performClick();
        assertEquals("请输入转出金额", toast());

        // A valid amount still needs a receiving doctor, so the screen stays open.
        money.setText("0.01");
        a.findViewById(R.id.turn_out_sure).performClick();
        TestSupport.await(() -> "请选择接收医生".equals(toast()));
        assertFalse(a.isFinishing());

        a.findViewById(R.id.turn_out_receipt_layout).performClick();
        ReferralDentistListActivity picker = TestSupport.next(a, ReferralDentistListActivity.class);
        TestSupport.await(() -> picker.adapter.getCount() > 0);
        int row = 0;
        // The list order is not fixed, so the row is found by username.
        while (!"李娜".equals(picker.adapter.getContact(row).getDentist().username)) {
            row++;
        }
        // Clicking the row returns the picked doctor together with the group id 501.
        picker.listView.performItemClick(null, row, row);
        TestSupport.await(picker::isFinishing);
        assertEquals("501", shadowOf(picker).getResultIntent().getStringExtra("groupid"));
        // The picker's result is handed back to the turn-out screen, which then shows the
        // receiver's name.
        shadowOf(a).receiveResult(picker.getIntent(), 1000, shadowOf(picker).getResultIntent());
        assertEquals("李娜", text(a, R.id.turn_out_receipt));

        money.setText("0.01");
        a.findViewById(R.id.turn_out_sure).performClick();
        // With an amount and a receiver set, the turn-out succeeds and the screen finishes.
        TestSupport.await(a::isFinishing);
        Activity account = host();
        Navigator.openIncomeFlow(account, "501", "group");
        IncomeFlowActivity flow = TestSupport.next(account, IncomeFlowActivity.class);
        TestSupport.await(() -> flow.adapter.getCount() > 0);
        // The new transfer is the first entry of the group's income list.
        assertTrue(incomeRows(flow).startsWith("集团转出 -0.01"));
    }
}
