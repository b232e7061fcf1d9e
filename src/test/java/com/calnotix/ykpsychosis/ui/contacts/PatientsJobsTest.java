/*
 * Robolectric tests drive the contacts tab of MainActivity (bottom bar index 2) and the screens it
 * opens: code login, the patient and dentist lists with letter bar and search, patient details,
 * medical records, adding patients by hand, from phone contacts or by WeChat invite, and failure
 * handling. The helpers row, position and hasText find list rows by inflating every adapter
 * position and searching its views for an exact text, and clickRow taps the matching row's itemLl
 * child. Most tests log in through TestSupport before building the activity, so the tab starts
 * logged in. PhoneContacts.ROWS is static state that a test must fill before registering the
 * provider and opening the import screen.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.TestSupport;
import com.calnotix.ykpsychosis.model.Login;
import com.calnotix.ykpsychosis.ui.MainActivity;
import com.calnotix.ykpsychosis.util.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Jobs of the contacts tab: my patients, adding and importing them, their details and records. */
@RunWith(RobolectricTestRunner.class)
public class PatientsJobsTest {

    @Before
    public void setUp() {
        // Runs before every test. loggedOutTabLogsInThenListsPatients later reads issued codes
        // from this same server object through lastCode.
        TestSupport.server();
    }

    /**
     * Builds and sets up a new MainActivity, selects tab index 2, then calls TestSupport.idle so
     * the tab switch is processed before the caller looks up views. Each call makes an independent
     * activity, so a test that calls it twice holds two separate instances.
     */
    private static MainActivity contactsTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(2);
        TestSupport.idle();
        return main;
    }

    /** The row the list's adapter builds at the first position showing the text. */
    static View row(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (hasText(v, text)) {
                return v;
            }
        }
        return null;
    }

    /**
     * Same scan as row, but returns the index, or -1 when no row matches. The index is compared
     * with getSelectedItemPosition and passed to performItemClick.
     */
    static int position(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (hasText(list.getAdapter().getView(i, null, list), text)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Depth-first search. A TextView matches only when its whole text equals the argument, so "陈"
     * does not match a row showing "陈静". Views that are neither TextView nor ViewGroup never
     * match.
     */
    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The row must exist: if row returns null, this throws NullPointerException. The click goes to
     * the row's itemLl child, so the row layout must contain that id.
     */
    private static void clickRow(ListView list, String text) {
        row(list, text).findViewById(R.id.itemLl).performClick();
    }

    @Test
    public void loggedOutTabLogsInThenListsPatients() {
        MainActivity main = contactsTab();
        // With no saved login, the tab shows its login layout first.
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_schedule_login_layout).getVisibility());
        main.findViewById(R.id.login_get_code).performClick();
        // With an empty phone field, get-code is refused with a toast.
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());

        ((EditText) main.findViewById(R.id.login_phone)).setText(TestSupport.DOCTOR);
        main.findViewById(R.id.login_get_code).performClick();
        // The condition needs both an issued code for this phone and a button label that has moved
        // away from "获取验证码". This ensures the code typed next is the one just sent.
        TestSupport.await(() -> TestSupport.server().lastCode(TestSupport.DOCTOR) != null
                && !"获取验证码".equals(TestSupport.text(main.getWindow().getDecorView(), R.id.login_get_code)));
        ((EditText) main.findViewById(R.id.login_code)).setText(TestSupport.server().lastCode(TestSupport.DOCTOR));
        main.findViewById(R.id.activity_login_btn).performClick();
        ListView list = (ListView) main.findViewById(R.id.searchLv);
        TestSupport.await(() -> list.getAdapter() != null && row(list, "陈静") != null);
        // After a successful login, the login layout is hidden and the stored login carries id
        // "101".
        assertEquals(View.GONE, main.findViewById(R.id.fragment_schedule_login_layout).getVisibility());
        assertEquals("101", PreferenceStore.loadLogin(main).id);
    }

    @Test
    public void patientTabListsPatientsAndRowOpensDetails() {
        TestSupport.login(TestSupport.DOCTOR);
        MainActivity main = contactsTab();
        ListView list = (ListView) main.findViewById(R.id.searchLv);
        TestSupport.await(() -> list.getAdapter() != null && row(list, "刘洋") != null);
        // Besides the patients, the list holds an add-patient row.
        assertNotNull(row(list, "添加新患者"));
        assertEquals(View.GONE, main.findViewById(R.id.fragment_loading).getVisibility());

        clickRow(list, "刘洋");
        PatientDetailsActivity details = TestSupport.next(main, PatientDetailsActivity.class);
        View root = details.getWindow().getDecorView();
        // Details load asynchronously, so the test waits until the name field starts with the
        // patient name.
        TestSupport.await(() -> TestSupport.text(root, R.id.patient_details_name).startsWith("刘洋"));
        // The header joins name, sex, age and region with two spaces.
        assertEquals("刘洋  男  27  北京市-北京市", TestSupport.text(root, R.id.patient_details_name));
        assertEquals("幻听两月，家属陪同就诊。", TestSupport.text(root, R.id.txt_des));

        details.findViewById(R.id.patient_details_referral).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so each check after a
        // click reads the intent that click started.
        Intent referrals = shadowOf(details).getNextStartedActivity();
        assertEquals(ReferralListActivity.class.getName(), referrals.getComponent().getClassName());
        assertEquals("302", referrals.getStringExtra("patientId"));
        assertEquals("patientDetails", referrals.getStringExtra("from"));
        details.findViewById(R.id.patient_details_charge).performClick();
        assertEquals("302", shadowOf(details).getNextStartedActivity().getStringExtra("patientId"));
        details.findViewById(R.id.patient_details_new_reserve).performClick();
        Intent reserve = shadowOf(details).getNextStartedActivity();
        assertEquals("刘洋", reserve.getStringExtra("patientName"));

        details.findViewById(R.id.patient_details_reserve_list).performClick();
        PatientReserveListActivity reserves = TestSupport.next(details, PatientReserveListActivity.class);
        // The reserve list is expected to show three entries, with its empty view hidden.
        TestSupport.await(() -> reserves.adapter.getCount() == 3);
        assertEquals(View.GONE, reserves.noDataView.getVisibility());

        details.findViewById(R.id.patient_details_weixin).performClick();
        WeinxinScanActivity scan = TestSupport.next(details, WeinxinScanActivity.class);
        assertEquals("刘洋", TestSupport.text(scan.getWindow().getDecorView(), R.id.weixin_scan_name));
        // The QR code image arrives asynchronously and ends up as a BitmapDrawable.
        TestSupport.await(() -> scan.qrCodeView.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void dentistTabLetterBarAndSearchOpenTheRightPeople() {
        TestSupport.login(TestSupport.DOCTOR);
        MainActivity main = contactsTab();
        ListView list = (ListView) main.findViewById(R.id.searchLv);
        TestSupport.await(() -> list.getAdapter() != null && row(list, "陈静") != null);
        // Switching to dentists refills the same searchLv, now holding both people and group rows.
        main.findViewById(R.id.contacts_dentist).performClick();
        TestSupport.await(() -> row(list, "李娜") != null && row(list, "安心医生集团") != null);

        // The letter bar's row for "L" (row 0 is above "A") selects 李娜's row, below the group rows.
        float rowHeight = main.getResources().getDimension(R.dimen.frag_contact_pys_height);
        // The touch y is 12.5 × row height, which lands halfway into letter-bar row 12. That row
        // is "L" when row 0 sits above "A" and A to L are rows 1 to 12. Aiming at the middle keeps
        // the touch off a row boundary.
        main.findViewById(R.id.pinyinMaskView).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, rowHeight * 12.5f, 0));
        assertEquals(position(list, "李娜"), list.getSelectedItemPosition());

        // Position 0 is clicked before text goes into searchEt. The search then filters the same
        // searchLv, where 李娜 is clicked.
        list.getAdapter().getView(0, null, list).performClick();
        ((EditText) main.findViewById(R.id.searchEt)).setText("李");
        clickRow(list, "李娜");
        // A dentist row starts an activity carrying dentistId "102".
        assertEquals("102", shadowOf(main).getNextStartedActivity().getStringExtra("dentistId"));

        // cancelTv leaves the search before the test switches back to patients.
        main.findViewById(R.id.cancelTv).performClick();
        main.findViewById(R.id.contacts_patient).performClick();
        TestSupport.await(() -> row(list, "陈静") != null);
        list.getAdapter().getView(0, null, list).performClick();
        ((EditText) main.findViewById(R.id.searchEt)).setText("陈");
        // Searching "陈" leaves 刘洋 out of the filtered list, while 陈静 stays and opens details with
        // patientId "301".
        assertNull(row(list, "刘洋"));
        clickRow(list, "陈静");
        assertEquals("301", TestSupport.next(main, PatientDetailsActivity.class).getIntent().getStringExtra("patientId"));

        main.findViewById(R.id.contacts_directory).performClick();
        assertEquals(DirectoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noticeOpensMedicalRecordWhichIsCheckedAndSaved() throws Exception {
        TestSupport.login(TestSupport.DOCTOR);
        MainActivity main = contactsTab();
        TextView notice = (TextView) main.findViewById(R.id.txt_notice);
        TestSupport.await(() -> notice.getVisibility() == View.VISIBLE);
        // The notice holds a number of patients whose records are still unfilled.
        assertTrue(notice.getText().toString().matches("您有\\d+名接诊患者的病例未填写，点击填写"));
        notice.performClick();
        BingliActivity bingli = TestSupport.next(main, BingliActivity.class);
        // The record screen fills in the treatment time asynchronously; the patient name must be
        // non-empty too.
        TestSupport.await(() -> bingli.timeText.getText().toString().startsWith("诊疗时间:"));
        assertTrue(bingli.nameText.getText().length() > 0);

        bingli.findViewById(R.id.btn_ok).performClick();
        // Saving with empty fields is refused with a toast before any request.
        assertEquals("请填写病例", ShadowToast.getTextOfLatestToast());

        // A picture: the add slot opens the picker, its file is uploaded and shown; a tap enlarges it.
        android.support.v7.widget.RecyclerView pics = (android.support.v7.widget.RecyclerView) bingli.findViewById(R.id.ll_pic);
        // With no pictures yet, child 0 is the add slot, and clicking it starts the picker.
        pics.getChildAt(0).findViewById(R.id.img).performClick();
        Intent pick = shadowOf(bingli).getNextStartedActivity();
        java.io.File file = java.io.File.createTempFile("case", ".jpg");
        java.nio.file.Files.write(file.toPath(), new byte[]{1, 2, 3});
        // The picked file path comes back under "avatarUrl" in a RESULT_OK result.
        shadowOf(bingli).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("avatarUrl", file.getPath()));
        // After the upload there are two children, one picture plus the add slot, and the picture
        // sits at child 0.
        TestSupport.await(() -> bingli.picAdapter.pictures.size() == 1 && pics.getChildCount() == 2);
        pics.getChildAt(0).findViewById(R.id.img).performClick();
        // Tapping a picture starts a viewer whose "url" extra equals the stored picture entry.
        assertEquals(bingli.picAdapter.pictures.get(0), shadowOf(bingli).getNextStartedActivity().getStringExtra("url"));
        // The delete button empties the adapter's picture list.
        pics.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        assertEquals(0, bingli.picAdapter.pictures.size());

        ((EditText) bingli.findViewById(R.id.edt_zhusu)).setText("失眠一周");
        ((EditText) bingli.findViewById(R.id.edt_zhenduan)).setText("失眠障碍");
        bingli.findViewById(R.id.btn_ok).performClick();
        // A save that passes the checks finishes the activity and shows "保存成功".
        TestSupport.await(bingli::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedMedicalRecordShowsReadOnly() {
        TestSupport.login(TestSupport.DOCTOR);
        // The read-only record screen is opened directly with the record ids in the "bid" and
        // "emrid" extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BingliInfoActivity.class)
                .putExtra("bid", "405").putExtra("emrid", "421");
        BingliInfoActivity info = Robolectric.buildActivity(BingliInfoActivity.class, intent).setup().get();
        // Both fields load asynchronously, so the test waits for both before comparing values.
        TestSupport.await(() -> info.diagnosisText.getText().length() > 0 && info.nameText.getText().length() > 0);
        assertEquals("精神分裂症", info.diagnosisText.getText().toString());
        assertEquals("耳边常听到有人说话两月。", info.chiefComplaintText.getText().toString());
        assertEquals("刘洋", info.nameText.getText().toString());
    }

    private static String unique() {
        // For a non-negative nanoTime, the remainder lies in 0 to 99999999. Adding 100000000 gives
        // nine digits with a leading 1, and substring(1) drops that 1, leaving eight zero-padded
        // digits. For example, a remainder of 42 gives "100000042" and then "00000042", so "135"
        // plus this makes an 11-digit phone number.
        return String.valueOf(System.nanoTime() % 100000000L + 100000000L).substring(1);
    }

    private static View dialogView(int id) {
        // Reads from whichever dialog Robolectric recorded as shown last, so it must be called
        // right after the click that opens the dialog.
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void patientEnteredByHandIsCheckedSavedAndListed() {
        TestSupport.login(TestSupport.DOCTOR);
        // The controller is kept so the tab can be paused and resumed after the new patient is
        // saved.
        org.robolectric.android.controller.ActivityController<MainActivity> tab = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = tab.get();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(2);
        TestSupport.idle();
        ListView list = (ListView) main.findViewById(R.id.searchLv);
        TestSupport.await(() -> list.getAdapter() != null && row(list, "添加新患者") != null);
        clickRow(list, "添加新患者");
        AddPatientActivity add = TestSupport.next(main, AddPatientActivity.class);
        assertTrue(((ImageView) add.findViewById(R.id.activity_add_patient_image)).getDrawable() instanceof BitmapDrawable);
        add.findViewById(R.id.activity_add_patient_self).performClick();
        NewPatientActivity form = TestSupport.next(add, NewPatientActivity.class);

        String name = "新患者" + unique();
        String phone = "135" + unique();
        // The checks run in this order: name, then phone, then region, with one toast per failed
        // save.
        shadowOf(form).clickMenuItem(R.id.action_save);
        assertEquals("请输入患者姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.activity_new_patient_name)).setText(name);
        ((EditText) form.findViewById(R.id.activity_new_patient_phone)).setText("12345");
        ((EditText) form.findViewById(R.id.edt_age)).setText("30");
        shadowOf(form).clickMenuItem(R.id.action_save);
        assertEquals("请输入正确的电话", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.activity_new_patient_phone)).setText(phone);
        shadowOf(form).clickMenuItem(R.id.action_save);
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.activity_new_patient_sex).performClick();
        TestSupport.idle();
        // The sex picker opens as a dialog, and its women option is chosen.
        dialogView(R.id.select_sex_layout_women).performClick();
        form.findViewById(R.id.txt_address).performClick();
        TestSupport.idle();
        // The city list must be stored before the region dialog's submit is pressed; its default
        // choice gives "北京市-北京市".
        TestSupport.await(() -> PreferenceStore.loadCityList(form) != null);
        dialogView(R.id.submitBt).performClick();
        assertEquals("北京市-北京市", TestSupport.text(form.getWindow().getDecorView(), R.id.txt_address));
        ((EditText) form.findViewById(R.id.edt_tag)).setText("首诊");
        // The typed tag is added before the final save.
        form.findViewById(R.id.btn_add_tag).performClick();
        shadowOf(form).clickMenuItem(R.id.action_save);
        TestSupport.await(form::isFinishing);
        // A successful save finishes the form with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        // After the pause and resume, the test waits for the new name to appear in the list.
        tab.pause().resume();
        TestSupport.await(() -> row(list, name) != null);
    }

    /** The phone's contacts as the contacts provider gives them: id, display name, first number. */
    public static class PhoneContacts extends ContentProvider {
        /**
         * Each entry is {contact id, display name, phone number}. The list is static and outlives
         * each test, so a test clears it before adding rows.
         */
        static final List<String[]> ROWS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Queries under Phone.CONTENT_URI return number rows. Every other URI returns id and
            // name rows for all entries and ignores selection.
            boolean phones = uri.toString().startsWith(Phone.CONTENT_URI.toString());
            MatrixCursor c = new MatrixCursor(phones ? new String[]{Phone.CONTACT_ID, Phone.NUMBER} : new String[]{Contacts._ID, Contacts.DISPLAY_NAME});
            for (String[] r : ROWS) {
                if (!phones) {
                    c.addRow(new Object[]{r[0], r[1]});
                } else if ((Phone.CONTACT_ID + "=" + r[0]).equals(selection)) {
                    c.addRow(new Object[]{r[0], r[2]});
                }
            }
            return c;
        }

        /**
         * getType returns null; insert, delete and update do nothing and report null or 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Waiting for 陈静 makes sure the list has loaded, so that the add-patient row exists before it
     * is clicked.
     */
    private static AddPatientActivity addPatientScreen() {
        TestSupport.login(TestSupport.DOCTOR);
        MainActivity main = contactsTab();
        ListView list = (ListView) main.findViewById(R.id.searchLv);
        TestSupport.await(() -> list.getAdapter() != null && row(list, "陈静") != null);
        clickRow(list, "添加新患者");
        return TestSupport.next(main, AddPatientActivity.class);
    }

    @Test
    public void phoneContactsAreImportedWithPermission() {
        String a = "甲" + unique(), b = "乙" + unique();
        // ROWS is cleared first because earlier tests may have left entries.
        PhoneContacts.ROWS.clear();
        // 陈静 also appears as an existing patient; her check area is expected to stay invisible.
        PhoneContacts.ROWS.add(new String[]{"1", "陈静", "137-0000-0301"});
        PhoneContacts.ROWS.add(new String[]{"2", a, "136" + unique()});
        PhoneContacts.ROWS.add(new String[]{"3", b, "136" + unique()});
        // Registering under ContactsContract.AUTHORITY sends the import screen's contact queries
        // to PhoneContacts.
        Robolectric.setupContentProvider(PhoneContacts.class, android.provider.ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        AddPatientActivity add = addPatientScreen();
        add.findViewById(R.id.activity_add_patient_contacts).performClick();
        ContactsPatientActivity screen = TestSupport.next(add, ContactsPatientActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.lv);
        TestSupport.await(() -> screen.contacts != null && screen.menuItemSave != null);
        assertEquals(View.INVISIBLE, row(list, "陈静").findViewById(R.id.checkRl).getVisibility());

        // Saving with nothing picked shows a toast.
        shadowOf(screen).clickMenuItem(R.id.action_save);
        assertEquals("请选择联系人", ShadowToast.getTextOfLatestToast());
        int pos = position(list, a);
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
        // The save item's title counts the picked contacts.
        assertEquals("导入(1)", screen.menuItemSave.getTitle().toString());
        // One more picked through the search: the count covers both lists.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ((EditText) screen.findViewById(R.id.searchEt)).setText(b);
        ListView found = (ListView) screen.findViewById(R.id.search_listview);
        // Searching the second name leaves exactly one result in the separate search_listview.
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        assertEquals("导入(2)", screen.menuItemSave.getTitle().toString());

        shadowOf(screen).clickMenuItem(R.id.action_save);
        TestSupport.await(() -> "导入完成".equals(ShadowToast.getTextOfLatestToast()));
        // After the import, the count returns to 0, the search layout is hidden, and imported
        // contacts show invisible check areas.
        assertEquals("导入(0)", screen.menuItemSave.getTitle().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.search_layout).getVisibility());
        TestSupport.await(() -> row(list, a) != null && row(list, a).findViewById(R.id.checkRl).getVisibility() == View.INVISIBLE
                && row(list, b).findViewById(R.id.checkRl).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void contactsImportWithoutPermissionExplainsThenSaysWhereToGrantIt() {
        // Denying READ_CONTACTS makes the contacts button start a PermissionActivity instead of
        // the import screen.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        AddPatientActivity add = addPatientScreen();
        add.findViewById(R.id.activity_add_patient_contacts).performClick();
        Intent ask = shadowOf(add).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<com.yanzhenjie.permission.PermissionActivity> first =
                Robolectric.buildActivity(com.yanzhenjie.permission.PermissionActivity.class, ask);
        // The rationale flag is set before create, so creating the activity shows the rationale
        // dialog.
        shadowOf(first.get().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, true);
        first.create();
        android.app.Dialog rationale = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        ((android.app.AlertDialog) rationale).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();

        com.yanzhenjie.permission.PermissionActivity request = Robolectric.buildActivity(
                com.yanzhenjie.permission.PermissionActivity.class, shadowOf(add).getNextStartedActivity()).create().get();
        // The denial is delivered with the request code of the last permission request, which
        // triggers the toast naming where to grant access.
        request.onRequestPermissionsResult(shadowOf(request).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_CONTACTS}, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertEquals("请到“设置”中“应用管理”开启心悦在线访问通讯录的权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatInviteShowsCardAndSaysWeChatIsMissing() {
        AddPatientActivity add = addPatientScreen();
        add.findViewById(R.id.activity_add_patient_weixin).performClick();
        WeinxinPatientActivity invite = TestSupport.next(add, WeinxinPatientActivity.class);
        TextView content = (TextView) invite.findViewById(R.id.weixin_content);
        assertEquals("我是王明医生，长按并识别下方二维码，关注公众号，可以随时查看预约", content.getText().toString());
        android.text.Spanned text = (android.text.Spanned) content.getText();
        // Spans in two places of the text are expected to use the black color resource.
        int black = invite.getResources().getColor(R.color.black);
        assertEquals(black, text.getSpans(0, 2, android.text.style.ForegroundColorSpan.class)[0].getForegroundColor());
        assertEquals(black, text.getSpans(5, 6, android.text.style.ForegroundColorSpan.class)[0].getForegroundColor());
        // The invite card shows a generated QR code bitmap.
        assertTrue(((ImageView) invite.findViewById(R.id.weixin_code)).getDrawable() instanceof BitmapDrawable);

        invite.findViewById(R.id.button_layout).performClick();
        // No WeChat is installed under Robolectric, so sharing shows this toast.
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expiredLoginOrNoServerLeaveTheTabUsable() throws Exception {
        Login login = TestSupport.login(TestSupport.DOCTOR);
        // The saved login carries the cookie "expired". The tab is expected to clear the stored
        // login id and show the expiry toast.
        login.cookie = "expired";
        PreferenceStore.saveLogin(Robolectric.buildActivity(Activity.class).get(), login);
        MainActivity main = contactsTab();
        TestSupport.await(() -> PreferenceStore.loadLogin(main).id == null || PreferenceStore.loadLogin(main).id.isEmpty());
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());

        TestSupport.login(TestSupport.DOCTOR);
        // Binding to port 0 picks a free port, and closing the socket leaves nothing listening
        // there, so requests to this baseUrl fail to connect. baseUrl is a static field, so the
        // new value stays in effect for later requests in the same process.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        com.calnotix.ykpsychosis.config.AppConfig.baseUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/app/";
        closed.close();
        MainActivity offline = contactsTab();
        // After the connection fails, the toast is shown and the loading view is hidden again.
        TestSupport.await(() -> "服务器连接失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast())
                && offline.findViewById(R.id.fragment_loading).getVisibility() == View.GONE);
    }
}
