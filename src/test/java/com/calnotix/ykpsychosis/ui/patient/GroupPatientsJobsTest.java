/*
 * Robolectric tests for a group's patient screens: the patient grid, the detail screen with its
 * timeline web view and JavaScript bridge, the assistant visit form and the patient edit form.
 * Each test runs against the test server with a doctor login. Helpers open the grid the way the
 * group menu does, find grid rows by name and seed extra patients through the API as another
 * member. Data comes from the server into the activities' adapters and web view, and the tests
 * read it back through exposed fields, Robolectric shadows and the timeline HTML fetched over
 * HTTP. Seeded patients stay on the server, so counts are read at run time rather than fixed.
 */
package com.calnotix.ykpsychosis.ui.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.TestSupport;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.model.Login;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.ui.MainActivity;
import com.calnotix.ykpsychosis.ui.contacts.BingliActivity;
import com.calnotix.ykpsychosis.ui.contacts.BingliInfoActivity;
import com.calnotix.ykpsychosis.util.Navigator;
import com.calnotix.ykpsychosis.util.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Group patients: the group home's "患者" menu entry (id 3) and the screens behind it. */
@RunWith(RobolectricTestRunner.class)
public class GroupPatientsJobsTest {
    /**
     * Shared by every addGroupPatient call in this JVM and never reset, so each seeded patient
     * gets its own name suffix and phone number.
     */
    private static int seq;

    @Before
    public void setUp() {
        TestSupport.server();
        // Every test starts as the doctor account; tests that need another user log in again
        // themselves.
        TestSupport.login(TestSupport.DOCTOR);
    }

    /** Opens the patient grid as GroupInfoFragment's menu does (creator: permission 2). */
    private PatientManagerActivity openPatients() {
        // A bare Activity is enough as the starting screen, since only the intent it records is
        // used.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The fourth argument, 2, is the permission the grid later forwards to the details screen,
        // which openDetails asserts.
        Navigator.openActivityWithExtras(home, PatientManagerActivity.class, "501", "安心医生集团", 2, "");
        return TestSupport.next(home, PatientManagerActivity.class);
    }

    /** Taps the grid cell of the named patient and opens the detail screen it starts. */
    private ActivityController<PatientGroupDetailsActivity> openDetails(String name) {
        PatientManagerActivity grid = openPatients();
        // The grid fills asynchronously, so rows can only be found once the adapter reports items.
        TestSupport.await(() -> grid.patientAdapter.getItemCount() > 0);
        // row lays the list out first, so the clicked view is a bound child of the RecyclerView.
        row(grid.findViewById(R.id.recycle), name).performClick();
        Intent intent = shadowOf(grid).getNextStartedActivity();
        // The permission the grid was opened with travels on to the details screen unchanged.
        assertEquals(2, intent.getIntExtra("permission", 0));
        // Robolectric only records started intents, so the recorded one is replayed into a new
        // controller to get the real details screen.
        ActivityController<PatientGroupDetailsActivity> c = Robolectric.buildActivity(PatientGroupDetailsActivity.class, intent).setup();
        // The details screen is ready only when the patient has loaded and the control view is
        // shown; the row-visibility checks in the tests depend on this.
        TestSupport.await(() -> c.get().patientInfo != null && c.get().controlView.getVisibility() == View.VISIBLE);
        return c;
    }

    /**
     * Forces a measure and layout at 1080 by 8000 pixels so the RecyclerView binds children
     * without a window; a row below that height is not found. Only the first space-separated word
     * of the name text is compared, because grid cells append a number after the name, so a text
     * of the name, two spaces and a digit still matches the name.
     */
    static View row(RecyclerView list, String name) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.txt_name);
            if (t != null && t.getText().toString().split(" ")[0].equals(name)) return list.getChildAt(i);
        }
        // A missing row fails at the lookup itself instead of returning null to the caller.
        throw new AssertionError("no row " + name);
    }

    /** Adds a patient to group 501 through the API as its member 13800000002, then logs 13800000001 back in. */
    private static String addGroupPatient(String cityId, String provinceId) {
        // The suffix uses seq before the increment and the phone uses it after: the first call
        // gives the base character itself and phone 13600000101.
        String name = "群患者" + (char) ('甲' + seq++);
        // The save must run as the member account; the doctor login is restored right after so the
        // calling test continues as usual.
        TestSupport.login("13800000002");
        ApiService api = new DefaultRetrofitFactory().createRetrofit().create(ApiService.class);
        // Blocks on the first emission of the call; any result code other than 1 fails the test at
        // once. Null city and province are passed straight into the request when a test wants a
        // patient with no region.
        assertEquals(1, api.saveGroupPatient("501", "", name, "13600000" + (100 + seq), "30", "1", cityId, provinceId, "", "")
                .toBlocking().first().getResultCode());
        TestSupport.login(TestSupport.DOCTOR);
        return name;
    }

    /**
     * Reads the whole response body: the \A delimiter matches only at the start of input, so
     * next() returns everything. An empty body makes next() throw. Both the stream and the scanner
     * are closed by the try block.
     */
    private static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    @Test
    public void groupPatientsShowWithAppointmentCountsAndOpenDetails() {
        PatientManagerActivity a = openPatients();
        TestSupport.await(() -> a.patientAdapter.getItemCount() > 0);
        // The count is taken from the adapter because other tests may already have seeded
        // patients.
        int n = a.patientAdapter.getItemCount();
        // The title ends with the patient total in parentheses, so it must equal the adapter
        // count.
        assertEquals("安心医生集团-患者管理(" + n + ")", a.getTitle().toString());
        RecyclerView grid = a.findViewById(R.id.recycle);
        // A grid cell shows the name, two spaces and a number.
        assertTrue(TestSupport.text(row(grid, "陈静"), R.id.txt_name).matches("陈静  \\d+"));
        row(grid, "刘洋").performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(PatientGroupDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The patient id and the group id both travel as string extras.
        assertEquals("302", intent.getStringExtra("patientId"));
        assertEquals("501", intent.getStringExtra("id"));
    }

    @Test
    public void searchBoxShowsAbove20PatientsAndFiltersByName() {
        PatientManagerActivity few = openPatients();
        TestSupport.await(() -> few.patientAdapter.getItemCount() > 0);
        int n = few.patientAdapter.getItemCount();
        // The hidden search box is only checked when 20 or fewer patients loaded; earlier seeding
        // may already have pushed the count past 20.
        if (n <= 20) assertEquals(View.GONE, few.searchView.getVisibility());
        // Seeds until the count passes 20: from 18 it adds three patients, n going 18, 19, 20 and
        // stopping at 21.
        for (; n <= 20; n++) addGroupPatient("110100", "110000");

        // A new grid is opened so the list is loaded again with the seeded patients.
        PatientManagerActivity a = openPatients();
        TestSupport.await(() -> a.patientAdapter.getItemCount() > 20);
        assertEquals(View.VISIBLE, a.searchView.getVisibility());
        // Passing false leaves the query unsubmitted, so the filtering checked here runs on the
        // text change alone.
        a.searchView.setQuery("陈静", false);
        TestSupport.await(() -> a.patientAdapter.getItemCount() == 1);
        assertEquals("陈静", a.patientAdapter.getPatient(0).getName());
    }

    @Test
    public void listErrorsShowServerMessageAndExpiredLoginLogsOut() {
        TestSupport.login("13800000003"); // not a member of group 501
        PatientManagerActivity a = openPatients();
        // The server's error message reaches the user as a toast.
        TestSupport.await(() -> "您不是该集团成员".equals(ShadowToast.getTextOfLatestToast()));

        Login login = TestSupport.login(TestSupport.DOCTOR);
        // A cookie the server does not accept drives the expired-login path.
        login.cookie = "stale";
        PreferenceStore.saveLogin(a, login);
        PatientManagerActivity b = openPatients();
        // The wait ends as soon as any start is recorded; the next lines check it is the main
        // screen.
        TestSupport.await(() -> shadowOf(b).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        // Logout clears the stored login id; both null and empty count as cleared.
        assertTrue(PreferenceStore.loadLogin(b).id == null || PreferenceStore.loadLogin(b).id.isEmpty());
    }

    @Test
    public void detailsShowPermittedRowsAndTimelineBridgeOpensRecords() throws Exception {
        PatientGroupDetailsActivity d = openDetails("刘洋").get();
        // The header joins name, sex and further fields with two spaces between them.
        assertTrue(d.nameView.getText().toString().startsWith("刘洋  男  "));
        assertEquals(View.VISIBLE, d.reserveLayout.getVisibility());
        assertEquals(View.VISIBLE, d.phoneLayout.getVisibility());

        // Tapping the phone row asks for confirmation in a dialog before dialling.
        d.phoneLayout.performClick();
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("是否给患者拨打电话", TestSupport.text(call.getWindow().getDecorView(), R.id.message));

        WebView web = d.findViewById(R.id.webview);
        // The JavaScript bridge only works with JavaScript enabled on the web view.
        assertTrue(web.getSettings().getJavaScriptEnabled());
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(TestSupport.server().baseH5Url() + "timeline?patientId=302&doctorId="));
        assertTrue(url.endsWith("&caseAuth=true"));
        // The shadow WebView renders nothing, so the page is fetched over HTTP to get real ids for
        // the bridge calls.
        String html = page(url);
        // Each pattern captures the word-character arguments of the page's onclick calls; the
        // first match of each is used.
        Matcher emr = Pattern.compile("AndroidJs\\.showEmr\\('(\\w+)','(\\w+)'\\)").matcher(html);
        Matcher add = Pattern.compile("AndroidJs\\.addEmr\\('(\\w+)'\\)").matcher(html);
        assertTrue(emr.find() && add.find());

        // The object registered under AndroidJs is called directly, the way the page's script
        // would.
        PatientGroupDetailsActivity.JsBridge bridge = (PatientGroupDetailsActivity.JsBridge) shadowOf(web).getJavascriptInterface("AndroidJs");
        // The first showEmr argument becomes the emrid extra and the second the bid extra, as the
        // next asserts check.
        bridge.showEmr(emr.group(1), emr.group(2));
        Intent info = shadowOf(d).getNextStartedActivity();
        assertEquals(BingliInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(emr.group(2), info.getStringExtra("bid"));
        assertEquals(emr.group(1), info.getStringExtra("emrid"));
        bridge.addEmr(add.group(1));
        Intent create = shadowOf(d).getNextStartedActivity();
        assertEquals(BingliActivity.class.getName(), create.getComponent().getClassName());
        assertEquals(add.group(1), create.getStringExtra("bid"));
    }

    @Test
    public void assistantVisitIsAddedAndShowsOnTheTimeline() throws Exception {
        // A freshly seeded patient keeps the timeline check to this one visit.
        String name = addGroupPatient("110100", "110000");
        PatientGroupDetailsActivity d = openDetails(name).get();
        d.reserveLayout.performClick();
        AssistantVisitActivity visit = TestSupport.next(d, AssistantVisitActivity.class);
        visit.findViewById(R.id.btn_ok).performClick();
        // Saving with empty content is refused with a toast and the form stays open.
        assertEquals("请填写随访内容", ShadowToast.getTextOfLatestToast());
        ((EditText) visit.findViewById(R.id.edt_content)).setText("电话随访：情绪平稳");
        visit.findViewById(R.id.btn_ok).performClick();
        // The form finishes only after the visit was saved.
        TestSupport.await(visit::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        WebView web = d.findViewById(R.id.webview);
        // In the reloaded page the visit carries its date in data-d and its content in data-c,
        // right before the showVisit onclick.
        Matcher m = Pattern.compile("data-d=\"([^\"]*)\" data-c=\"([^\"]*)\" onclick=\"AndroidJs\\.showVisit").matcher(page(shadowOf(web).getLastLoadedUrl()));
        assertTrue(m.find());
        assertEquals("电话随访：情绪平稳", m.group(2));
        PatientGroupDetailsActivity.JsBridge bridge = (PatientGroupDetailsActivity.JsBridge) shadowOf(web).getJavascriptInterface("AndroidJs");
        Thread page = new Thread(() -> bridge.showVisit(m.group(1), m.group(2))); // the page's JavaBridge thread
        page.start();
        // join makes sure the bridge call returned; the dialog is then awaited because it appears
        // later on the main thread.
        page.join();
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("电话随访：情绪平稳", TestSupport.text(dialog, R.id.txt_content));
        // The time line of the dialog ends with the data-d value from the page.
        assertTrue(TestSupport.text(dialog, R.id.txt_time).endsWith(m.group(1)));
    }

    @Test
    public void editedPatientIsCheckedSavedAndShownBack() {
        String name = addGroupPatient(null, null); // no region yet
        ActivityController<PatientGroupDetailsActivity> c = openDetails(name);
        PatientGroupDetailsActivity d = c.get();
        shadowOf(d).clickMenuItem(R.id.action_modify);
        ModifyPatientActivity m = TestSupport.next(d, ModifyPatientActivity.class);
        assertEquals("编辑患者", m.getTitle().toString());
        EditText nameEdit = m.findViewById(R.id.activity_new_patient_name), phone = m.findViewById(R.id.activity_new_patient_phone),
                age = m.findViewById(R.id.edt_age);
        assertEquals(name, nameEdit.getText().toString());

        // Each row holds name, phone, age and the expected toast, in the order the form checks
        // them: empty name, empty phone, empty age, a malformed phone, then no region. The last
        // row passes every field check and fails only because the seeded patient has no region.
        String[][] checks = {{"", "x", "1", "请输入患者姓名"}, {name, "", "1", "请输入患者电话"}, {name, "13600000999", "", "请输入患者年龄"},
                {name, "123", "40", "请输入正确的电话"}, {name, "13600000999", "40", "请选择所在地区"}};
        for (String[] k : checks) {
            nameEdit.setText(k[0]);
            phone.setText(k[1]);
            age.setText(k[2]);
            // A refused save keeps the form open, so the same fields are reused for the next row.
            shadowOf(m).clickMenuItem(R.id.action_save);
            assertEquals(k[3], ShadowToast.getTextOfLatestToast());
        }

        m.sexView.performClick();
        // Lets the bottom sheet attach before its fragment is looked up.
        TestSupport.idle();
        Dialog sex = ((BottomSheetDialogFragment) m.getSupportFragmentManager().findFragmentByTag("sex")).getDialog();
        sex.findViewById(R.id.select_sex_layout_women).performClick();
        // Choosing the women row writes the sex into the form at once.
        assertEquals("女", m.sexView.getText().toString());
        TestSupport.idle();

        m.addressView.performClick();
        TestSupport.idle();
        // The region sheet is looked up under the same tag as the sex sheet.
        Dialog city = ((BottomSheetDialogFragment) m.getSupportFragmentManager().findFragmentByTag("sex")).getDialog();
        ViewGroup wheels = (ViewGroup) ((ViewGroup) city.findViewById(R.id.locWheelViewRl)).getChildAt(0);
        // Confirming waits until the first wheel has its adapter with more than one item.
        TestSupport.await(() -> ((WheelView) wheels.getChildAt(0)).getAdapter() != null && ((WheelView) wheels.getChildAt(0)).getAdapter().getItemsCount() > 1);
        city.findViewById(R.id.submitBt).performClick();
        String area = m.addressView.getText().toString();
        // A picked region shows as parts joined by a hyphen.
        assertTrue(area, area.contains("-"));

        ((EditText) m.findViewById(R.id.edt_tag)).setText("复诊");
        // Two tags are added and the second is removed by tapping its row, so one tag is left
        // after saving.
        m.findViewById(R.id.btn_add_tag).performClick();
        ((EditText) m.findViewById(R.id.edt_tag)).setText("删掉");
        m.findViewById(R.id.btn_add_tag).performClick();
        row(m.findViewById(R.id.panel_tag), "删掉").performClick();
        shadowOf(m).clickMenuItem(R.id.action_save);
        TestSupport.await(m::isFinishing);
        // Saving finishes the form with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(m).getResultCode());

        // Pausing and resuming the details screen makes it show the saved patient.
        c.pause().resume();
        // The header now reads name, sex, age and area, each separated by two spaces.
        TestSupport.await(() -> d.nameView.getText().toString().equals(name + "  女  40  " + area));
        assertEquals(1, d.tagAdapter.getItemCount());

        // Saved again without picking the region: the stored province and city are kept.
        shadowOf(d).clickMenuItem(R.id.action_modify);
        ModifyPatientActivity again = TestSupport.next(d, ModifyPatientActivity.class);
        ((EditText) again.findViewById(R.id.edt_age)).setText("41");
        shadowOf(again).clickMenuItem(R.id.action_save);
        TestSupport.await(again::isFinishing);
        c.pause().resume();
        TestSupport.await(() -> d.nameView.getText().toString().equals(name + "  女  41  " + area));
    }
}
