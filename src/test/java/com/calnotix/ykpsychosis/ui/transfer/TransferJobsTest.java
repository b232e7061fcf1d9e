/*
 * Robolectric tests that walk the group transfer screens against the test server, asserting what
 * each screen shows. Each test starts with setUp, which starts the server and logs in. The first
 * test creates a patient through the API, reaches TransferActivity from a blank activity, and
 * walks through patient choice, description and group choice. It then feeds the returned intent
 * back into the list and reassigns the doctor through GroupTransferOnlyDocActivity. The second
 * test checks how that doctor picker shows a server error.
 */
package com.calnotix.ykpsychosis.ui.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.TestSupport;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.util.Navigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.yokeyword.indexablerv.IndexableLayout;

/** Group transfers: the group home's "转诊" menu entry (id 1), creating a transfer and changing its doctor. */
@RunWith(RobolectricTestRunner.class)
public class TransferJobsTest {

    /**
     * Runs before each test, so the second test's own login replaces the default doctor session
     * made here.
     */
    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.login(TestSupport.DOCTOR);
    }

    /** The row of a list whose text view `id` reads `text`, after laying the list out. */
    private static View row(RecyclerView list, int id, String text) {
        // Measuring and laying out with fixed exact sizes makes the list bind its rows as
        // children. Only rows that fit within the 8000-pixel height are searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a view of this id give null and are skipped rather than throwing.
            TextView t = list.getChildAt(i).findViewById(id);
            if (t != null && t.getText().toString().equals(text)) return list.getChildAt(i);
        }
        // Fails the test outright, so callers can chain findViewById on the result without a null
        // check.
        throw new AssertionError("no row " + text);
    }

    /**
     * All three picker screens hold their list inside an IndexableLayout, so the row lookup needs
     * its inner RecyclerView.
     */
    private static RecyclerView indexed(Activity a) {
        return ((IndexableLayout) a.findViewById(R.id.recycle)).getRecyclerView();
    }

    @Test
    public void transferIsCreatedForTheGroupAndGivenToADoctor() {
        // The suffix from nanoTime modulo 1000, 0 to 999, lets repeated runs against the same
        // server create differently named patients.
        String patient = "转诊患者" + System.nanoTime() % 1000;
        ApiService api = new DefaultRetrofitFactory().createRetrofit().create(ApiService.class);
        // Expects result code 1 from the blocking save before any screen is driven, so the patient
        // is already in the list the picker loads.
        assertEquals(1, api.savePatient("", patient, "13600000888", "30", "1", "110100", "110000", "", "").toBlocking().first().getResultCode());

        // The blank activity only serves as the starting context; the intent Navigator starts is
        // captured by its shadow and used to build TransferActivity.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openActivityWithExtras(home, TransferActivity.class, "501", "安心医生集团", 2, "img/group501.png");
        // The controller is kept so the returning intent can be delivered to this same instance
        // later.
        ActivityController<TransferActivity> list = Robolectric.buildActivity(TransferActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        TransferActivity transfers = list.get();
        transfers.findViewById(R.id.btn_create).performClick();

        PatientSelectActivity select = TestSupport.next(transfers, PatientSelectActivity.class);
        // Waits for the list to load. The next button must stay disabled until a row's radio is
        // clicked.
        TestSupport.await(() -> select.nextButton.getVisibility() == View.VISIBLE);
        assertTrue(!select.nextButton.isEnabled());
        row(indexed(select), R.id.txt_name, patient).findViewById(R.id.radio).performClick();
        assertTrue(select.nextButton.isEnabled());
        select.nextButton.performClick();

        PatientDesActivity des = TestSupport.next(select, PatientDesActivity.class);
        ((EditText) des.findViewById(R.id.edt)).setText("需集团安排医生接诊");
        des.findViewById(R.id.btn_next).performClick();

        GroupTransferDocActivity doc = TestSupport.next(des, GroupTransferDocActivity.class);
        TestSupport.await(() -> doc.nextButton.getVisibility() == View.VISIBLE);
        row(indexed(doc), R.id.txt_name, "安心医生集团").findViewById(R.id.radio).performClick();
        doc.nextButton.performClick();
        // The loading view is already visible right after the tap, before the request completes.
        assertEquals(View.VISIBLE, doc.loadingView.getVisibility());
        TestSupport.await(doc::isFinishing);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        Intent back = shadowOf(doc).getNextStartedActivity();
        assertEquals(TransferActivity.class.getName(), back.getComponent().getClassName());
        // These exact flags make the existing TransferActivity take the intent as a new intent
        // instead of stacking another copy, which list.newIntent reproduces.
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());

        list.newIntent(back);
        // Waits for the list to reload after the new intent before searching it.
        TestSupport.await(() -> transfers.adapter.getItemCount() > 0);
        View item = row(transfers.findViewById(R.id.recycle), R.id.txt_huanzhe, patient);
        assertEquals("等待接诊", TestSupport.text(item, R.id.txt_status));
        assertEquals("王明", TestSupport.text(item, R.id.txt_from));
        assertEquals("待分配", TestSupport.text(item, R.id.txt_to));
        assertEquals(View.VISIBLE, item.findViewById(R.id.rl_control).getVisibility());

        item.findViewById(R.id.btn_miaoshu).performClick();
        // The description entered earlier is shown as the message of the newest dialog.
        assertEquals("需集团安排医生接诊", TestSupport.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));

        item.findViewById(R.id.btn_choice).performClick();
        Intent choose = shadowOf(transfers).getNextStartedActivity();
        // The captured choose intent is reused below, so the result is matched to this request.
        GroupTransferOnlyDocActivity only = Robolectric.buildActivity(GroupTransferOnlyDocActivity.class, choose).setup().get();
        TestSupport.await(() -> only.nextButton.getVisibility() == View.VISIBLE);
        row(indexed(only), R.id.txt_name, "李娜").findViewById(R.id.radio).performClick();
        only.nextButton.performClick();
        assertEquals(View.VISIBLE, only.loadingView.getVisibility()); // a second tap is ignored
        TestSupport.await(only::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(only).getResultCode());

        // Hands the result to TransferActivity by hand. Each await pass finds the row again, since
        // refreshing may rebind different views.
        shadowOf(transfers).receiveResult(choose, Activity.RESULT_OK, null);
        TestSupport.await(() -> "李娜".equals(TestSupport.text(row(transfers.findViewById(R.id.recycle), R.id.txt_huanzhe, patient), R.id.txt_to)));
    }

    @Test
    public void doctorListErrorShowsTheServerMessage() {
        TestSupport.login("13800000003"); // not a member of group 501
        // Builds the extras by hand instead of tapping btn_choice, with transfer id "0" and group
        // id "501".
        Intent intent = new Intent().putExtra("transferId", "0").putExtra("id", "501");
        intent.setClassName("com.calnotix.ykpsychosis", GroupTransferOnlyDocActivity.class.getName());
        GroupTransferOnlyDocActivity only = Robolectric.buildActivity(GroupTransferOnlyDocActivity.class, intent).setup().get();
        TestSupport.await(() -> "您不是该集团成员".equals(TestSupport.text(only.getWindow().getDecorView(), R.id.txt_error)));
        // After the error the next button stays hidden, so no doctor can be submitted.
        assertEquals(View.GONE, only.nextButton.getVisibility());
    }
}
