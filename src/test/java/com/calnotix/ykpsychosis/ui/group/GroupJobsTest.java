/*
 * Robolectric tests of the group tab in MainActivity and the screens its menu opens, run against
 * the server from TestSupport.server(). Data is prepared through ApiService: doctor, newGroup and
 * join create doctors, groups and memberships, and each leaves a known doctor logged in. Later API
 * calls and screens act as that doctor, so the order of calls in these helpers matters. groupTab
 * builds a MainActivity and waits for the group name. menu finds a grid entry by title through
 * cell and taps it, and TestSupport.next or the shadow's started intents then show where the tap
 * led. frames runs the paused main looper so RecyclerView layout passes happen before children are
 * inspected.
 */
package com.calnotix.ykpsychosis.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.calnotix.ykpsychosis.ui.contacts.ApplyJoinActivity;
import com.calnotix.ykpsychosis.ui.contacts.IncomeFlowActivity;
import com.calnotix.ykpsychosis.ui.contacts.TurnOutActivity;
import com.calnotix.ykpsychosis.ui.doc.DocManagerActivity;
import com.calnotix.ykpsychosis.ui.mine.LoginActivity;
import com.calnotix.ykpsychosis.util.Navigator;
import com.calnotix.ykpsychosis.util.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

/** Jobs of the group tab: creating a group, the group home and its menu, assistant, clinics, group account. */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {

    @Before
    public void setUp() {
        // Every test talks to this server, so it is obtained before each one.
        TestSupport.server();
    }

    static ApiService api() {
        // A new Retrofit and ApiService are built on each call rather than kept in a field.
        return new DefaultRetrofitFactory().createRetrofit().create(ApiService.class);
    }

    /** A fresh doctor with a name (through the API, as CompleteInfo would); stays logged in. */
    static Login doctor(String phone, String name) {
        // Logs in with the phone first so that the profile save applies to this doctor; only the
        // name is passed, every other field is null.
        Login login = TestSupport.login(phone);
        api().saveDoctorProfile(null, name, null, null, null, null, null).toBlocking().first();
        return login;
    }

    /** A fresh doctor's own group, created through the API; returns its id (the doctor stays logged in). */
    static String newGroup(String phone, String name) {
        doctor(phone, name);
        api().createGroup().toBlocking().first();
        // The doctor has just created a group, so data.get(0) is taken as that group's id.
        return api().getDoctorGroups().toBlocking().first().data.get(0).id;
    }

    /** The member applies to the creator's group and the creator lets him in (the member stays logged in). */
    static void join(String memberPhone, String memberName, String creatorPhone, String groupId) {
        Login member = doctor(memberPhone, memberName);
        // The application is sent as the member; the creator must then log in to see and approve
        // it, and the member logs in again so that the caller ends as the member.
        api().applyJoinGroup(groupId, member.id, memberName, "").toBlocking().first();
        TestSupport.login(creatorPhone);
        String request = api().getNewDoctors(groupId, "1", "10").toBlocking().first().data.get(0).id;
        api().allowDoctorJoin(request, "").toBlocking().first();
        TestSupport.login(memberPhone);
    }

    /** Runs the UI frames (layout passes) that a paused looper keeps back. */
    static void frames() {
        // Idling the main looper for 100 ms runs queued tasks, including the layout and scroll
        // passes that attach RecyclerView children.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The child of the list whose text view textId shows the text (after layout; scrolled to it if needed). */
    static View cell(RecyclerView list, int textId, String text) {
        // With no adapter yet the count is 0, so only the first, unscrolled pass runs.
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        // p starts at -1 so the children already attached are checked before any scrolling; after
        // that the list is scrolled to each position in turn and the attached children are checked
        // again.
        for (int p = -1; p < count; p++) {
            if (p >= 0) list.scrollToPosition(p);
            frames();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView t = (TextView) list.getChildAt(i).findViewById(textId);
                // Only attached children are searched, so a match is found only once its row has
                // been laid out.
                if (t != null && text.equals(t.getText().toString())) return list.getChildAt(i);
            }
        }
        // Null means no row showed the text at any scroll position; the tests also use this to
        // assert that an entry is absent.
        return null;
    }

    /** The group tab (tab 0) of a new MainActivity, once the group home shows the group name. */
    static MainActivity groupTab(String groupName) {
        // setup() takes the activity through create, start and resume, which starts the tab's
        // loading.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.await(() -> groupName.equals(TestSupport.text(main.getWindow().getDecorView(), R.id.txt_group_name)));
        return main;
    }

    /** Taps the group menu entry with that name; the screen it opens is returned by TestSupport.next. */
    static void menu(MainActivity main, String name) {
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.recycle);
        // The menu grid fills asynchronously, so the lookup is retried until the entry appears;
        // cell is then called again to get the view to click.
        TestSupport.await(() -> cell(grid, R.id.item_group_menu_title, name) != null);
        cell(grid, R.id.item_group_menu_title, name).performClick();
        // Idling lets the click's work finish so that any started activity or toast can be checked
        // afterwards.
        TestSupport.idle();
    }

    @Test
    public void createGroupThenSeeItOnTheGroupTab() {
        doctor("13912000001", "创建甲");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // With no group yet, the tab shows its empty layout with the create button.
        TestSupport.await(() -> main.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);

        main.findViewById(R.id.btn_create).performClick();
        GroupCreateActivity create = TestSupport.next(main, GroupCreateActivity.class);
        create.findViewById(R.id.btn_create).performClick();
        TestSupport.await(create::isFinishing);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming the activity makes the tab show the new group; the test relies on
        // the resume to reload it.
        controller.pause().resume();
        TestSupport.await(() -> "创建甲的医生集团".equals(TestSupport.text(main.getWindow().getDecorView(), R.id.txt_group_name)));
        assertEquals(View.GONE, main.findViewById(R.id.ll_empty).getVisibility());

        // Renamed in the settings: the group home and what its menu opens carry the new name.
        String id = api().getDoctorGroups().toBlocking().first().data.get(0).id;
        // Renames the group through the API; the nulls and empty strings are the other group
        // fields of the save call.
        api().saveGroup(id, "创建甲精神科", null, null, null, "", "").toBlocking().first();
        controller.pause().resume();
        TestSupport.await(() -> "创建甲精神科".equals(TestSupport.text(main.getWindow().getDecorView(), R.id.txt_group_name)));
        menu(main, "诊所");
        // The clinic screen opened from the menu gets the group's current name as its title extra.
        assertEquals("创建甲精神科", shadowOf(main).getNextStartedActivity().getStringExtra("title"));

        // A second one is refused by the server, and the message shows.
        main.findViewById(R.id.btn_switch).performClick();
        // The switch button shows a list dialog whose item 1 opens group creation.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("创建医生集团", dialog.getListView().getAdapter().getItem(1));
        dialog.getListView().performItemClick(null, 1, 1);
        GroupCreateActivity again = TestSupport.next(main, GroupCreateActivity.class);
        again.findViewById(R.id.btn_create).performClick();
        TestSupport.await(() -> "您已创建过医生集团".equals(ShadowToast.getTextOfLatestToast()));
        // After the server refuses, the create screen stays open.
        assertFalse(again.isFinishing());
    }

    @Test
    public void contactsGroupRowOpensThatGroupOnTheGroupTab() {
        // 行乙 creates a group, then joins 行丙's group and ends logged in, so the tab shows 行乙's own
        // group and the contacts list includes the other group.
        newGroup("13912000002", "行乙");
        String other = newGroup("13912000003", "行丙");
        join("13912000002", "行乙", "13912000003", other);

        MainActivity main = groupTab("行乙的医生集团");
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(2);
        TestSupport.idle();
        main.findViewById(R.id.contacts_dentist).performClick();
        ListView list = (ListView) main.findViewById(R.id.searchLv);
        TestSupport.await(() -> row(list, "行丙的医生集团") != null);
        row(list, "行丙的医生集团").findViewById(R.id.itemLl).performClick();

        // Tapping a group row in contacts starts a new MainActivity, which shows that group on its
        // group tab.
        MainActivity home = TestSupport.next(main, MainActivity.class);
        TestSupport.await(() -> "行丙的医生集团".equals(TestSupport.text(home.getWindow().getDecorView(), R.id.txt_group_name)));
        assertNull(MyApplication.initMessage);
    }

    /**
     * Inflates each row from the adapter with a null convertView and matches the text of nameTv;
     * returns null when there is no adapter or no row matches.
     */
    private static View row(ListView list, String name) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View v = adapter.getView(i, null, list);
            TextView t = (TextView) v.findViewById(R.id.nameTv);
            if (t != null && name.equals(t.getText().toString())) return v;
        }
        return null;
    }

    @Test
    public void loggedOutGroupTabOffersLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle();
        // With no one logged in, the group tab shows a login prompt instead of a group.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_login).getVisibility());
        main.findViewById(R.id.btn_login).performClick();
        TestSupport.next(main, LoginActivity.class);
    }

    @Test
    public void expiredLoginOnTheGroupTabLogsOut() {
        Login login = TestSupport.login(TestSupport.DOCTOR);
        // A stored login with a cookie the server won't accept; opening the group tab then ends in
        // logout.
        login.cookie = "stale";
        PreferenceStore.saveLogin(Robolectric.buildActivity(android.app.Activity.class).get(), login);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.await(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // The stored login is cleared, so a fresh load gives an empty id.
        assertTrue(android.text.TextUtils.isEmpty(PreferenceStore.loadLogin(main).id));
        // After clearing the login, the activity restarts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void groupHomeShowsGroupAndItsMenuByRole() {
        TestSupport.login(TestSupport.DOCTOR);
        MainActivity main = groupTab("安心医生集团");
        View root = main.getWindow().getDecorView();
        // Creator and tag panels fill after the group home loads, hence the await before counting
        // items.
        TestSupport.await(() -> "创始人: 王明".equals(TestSupport.text(root, R.id.txt_creator)));
        RecyclerView tags = (RecyclerView) root.findViewById(R.id.panel_level);
        assertEquals(3, tags.getAdapter().getItemCount()); // 北京市, 省级, 平台认证
        assertEquals(2, ((RecyclerView) root.findViewById(R.id.panel_tag)).getAdapter().getItemCount());

        menu(main, "医生");
        Intent doctors = shadowOf(main).getNextStartedActivity();
        assertEquals(DocManagerActivity.class.getName(), doctors.getComponent().getClassName());
        // The doctors screen gets group id 501 and permission 2 for this logged-in doctor; a plain
        // member below gets 0.
        assertEquals("501", doctors.getStringExtra("id"));
        assertEquals(2, doctors.getIntExtra("permission", -1));
        menu(main, "集团设置");
        assertEquals(GroupSettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        menu(main, "培训");
        // The 培训 entry opens nothing and only shows a toast.
        assertEquals("即将上线", ShadowToast.getTextOfLatestToast());

        // A plain member gets no settings entry and role 0.
        TestSupport.login("13800000002");
        MainActivity member = groupTab("安心医生集团");
        menu(member, "助理");
        assertEquals(0, shadowOf(member).getNextStartedActivity().getIntExtra("permission", -1));
        assertNull(cell((RecyclerView) member.findViewById(R.id.recycle), R.id.item_group_menu_title, "集团设置"));
    }

    @Test
    public void directoryGroupHomeOffersJoiningToANonMember() {
        // This doctor is not a member of group 501, so its home shows a right button that leads to
        // the join request.
        TestSupport.login("13800000003");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Navigator.openGroupHome(main, "501");
        GroupNewHomeActivity home = TestSupport.next(main, GroupNewHomeActivity.class);
        TestSupport.await(() -> home.rightButton.getVisibility() == View.VISIBLE);
        TestSupport.await(() -> "安心医生集团".equals(home.titleView.getText().toString()));
        home.rightButton.performClick();
        Intent apply = shadowOf(home).getNextStartedActivity();
        assertEquals(ApplyJoinActivity.class.getName(), apply.getComponent().getClassName());
        // from tells ApplyJoinActivity that the request comes from a group's details screen.
        assertEquals("groupDetails", apply.getStringExtra("from"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void assistantCallAsksFirstAndRejectsABadNumber() {
        // CALL_PHONE is granted before the screen opens; after confirming, the test expects a
        // direct ACTION_CALL intent rather than a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        TestSupport.login(TestSupport.DOCTOR);
        MainActivity main = groupTab("安心医生集团");
        menu(main, "助理");
        ZhuliActivity zhuli = TestSupport.next(main, ZhuliActivity.class);
        TestSupport.await(() -> "13900000591".equals(TestSupport.text(zhuli.getWindow().getDecorView(), R.id.btn_call)));
        assertEquals("集团助理小周", TestSupport.text(zhuli.getWindow().getDecorView(), R.id.txt_name));
        zhuli.findViewById(R.id.btn_call).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("是否拨打电话", TestSupport.text(dialog, R.id.message));
        dialog.findViewById(R.id.positiveButton).performClick();
        Intent call = shadowOf(zhuli).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000591", call.getData().toString());

        // A number that is no mobile is refused before any call.
        Map<String, Object> group = TestSupport.server().rows("groups").stream().filter(g -> "501".equals(g.get("id"))).findFirst().get();
        ((Map<String, Object>) group.get("assistant")).put("mobile", "400-000-0000");
        Intent intent = new Intent(main, ZhuliActivity.class).putExtra("id", "501").putExtra("title", "安心医生集团");
        // Built directly with the id and title extras the menu would pass, so the changed number
        // is loaded fresh.
        ZhuliActivity other = Robolectric.buildActivity(ZhuliActivity.class, intent).setup().get();
        TestSupport.await(() -> "400-000-0000".equals(TestSupport.text(other.getWindow().getDecorView(), R.id.btn_call)));
        other.findViewById(R.id.btn_call).performClick();
        assertEquals("手机号不正确", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clinicsNearTheDeviceAndAPracticeRequest() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // A GPS fix is set as the last known location; the group tab reads it and stores the
        // coordinates in MyApplication, which is awaited below.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.19);
        here.setLongitude(121.44);
        here.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        TestSupport.login(TestSupport.DOCTOR);
        MainActivity main = groupTab("安心医生集团");
        TestSupport.await(() -> MyApplication.getInstance().getLatitude() != 0);

        menu(main, "诊所");
        ZhensuoActivity clinics = TestSupport.next(main, ZhensuoActivity.class);
        assertEquals("安心医生集团-执业诊所", clinics.getTitle().toString());
        RecyclerView list = (RecyclerView) clinics.findViewById(R.id.recycle);
        // The three clinics load asynchronously; frames() then lays out the rows so getChildAt(0)
        // is the first clinic.
        TestSupport.await(() -> list.getAdapter().getItemCount() == 3);
        frames();
        assertEquals("静心门诊部", TestSupport.text(list.getChildAt(0), R.id.txt_name));
        assertEquals("0.5km", TestSupport.text(list.getChildAt(0), R.id.txt_km));

        clinics.findViewById(R.id.btn_send).performClick();
        // An empty request is refused with a toast; after a successful submit the text field is
        // cleared.
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        EditText content = (EditText) clinics.findViewById(R.id.edt);
        content.setText("新诊所：海淀区某路1号");
        clinics.findViewById(R.id.btn_send).performClick();
        TestSupport.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", content.getText().toString());
    }

    @Test
    public void groupAccountShowsBalanceAndOpensFlowAndTurnOut() {
        TestSupport.login(TestSupport.DOCTOR);
        MainActivity main = groupTab("安心医生集团");
        menu(main, "集团设置");
        GroupSettingActivity settings = TestSupport.next(main, GroupSettingActivity.class);
        View root = settings.getWindow().getDecorView();
        // The balance text starts with ￥ once it has loaded; it is then compared with the account
        // screen's amount.
        TestSupport.await(() -> TestSupport.text(root, R.id.txt_account).startsWith("￥"));
        String balance = TestSupport.text(root, R.id.txt_account);

        settings.findViewById(R.id.rl_money).performClick();
        GroupAccountActivity account = TestSupport.next(settings, GroupAccountActivity.class);
        TestSupport.await(() -> balance.equals(TestSupport.text(account.getWindow().getDecorView(), R.id.txt_amount)));
        account.findViewById(R.id.rl_flow).performClick();
        IncomeFlowActivity flow = TestSupport.next(account, IncomeFlowActivity.class);
        assertEquals("501", flow.getIntent().getStringExtra("groupId"));
        assertFalse("my".equals(flow.getIntent().getStringExtra("from")));
        account.findViewById(R.id.rl_turn_out).performClick();
        TurnOutActivity turnOut = TestSupport.next(account, TurnOutActivity.class);
        // substring(1) drops the leading ￥, so for a balance shown as ￥12.00 the turn-out screen
        // receives "12.00".
        assertEquals(balance.substring(1), turnOut.getIntent().getStringExtra("groupAccount"));
        assertEquals("501", turnOut.getIntent().getStringExtra("groupId"));
    }
}
