/*
 * Robolectric tests cover the "mine" tab, which is the fourth tab, index 3, of MainActivity, and
 * the screens its rows open. They check logout, the about screen's version check, agreement and
 * feedback, certificate upload, bank card setup and withdrawal, collected cases, and accepting a
 * consultation. mineTab() must run before openRow(), because it sets the shared main field that
 * openRow taps on. Results between screens are passed along by hand with receiveResult, since
 * Robolectric does not return them itself. Assertions also read the stored login from
 * PreferenceStore and the rows recorded by the TestSupport server.
 */
package com.calnotix.ykpsychosis.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.network.HttpClientHolder;
import com.calnotix.ykpsychosis.TestSupport;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.model.Login;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.ui.MainActivity;
import com.calnotix.ykpsychosis.ui.WebViewActivity;
import com.calnotix.ykpsychosis.util.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

/** The "mine" tab (tab 4 of MainActivity) and the screens its rows open. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    /**
     * Set by mineTab(), so it is null until that has run.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        TestSupport.server();
    }

    /** MainActivity with the "mine" tab selected. */
    private View mineTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab index 3 is the fourth tab; idling lets the tab's content load before views are read.
        main.onTabSelected(3);
        TestSupport.idle();
        return main.getWindow().getDecorView();
    }

    /** Taps a row of the "mine" tab and returns the screen it opens. */
    private <T extends Activity> T openRow(int row, Class<T> screen) {
        main.findViewById(row).performClick();
        // Returns the activity that main started, of the expected class.
        return TestSupport.next(main, screen);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void confirmDialog() {
        // Confirms the most recent dialog, so it must follow the tap that showed one.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
    }

    @Test
    public void mineTabShowsDoctorAndLogsOut() {
        TestSupport.login(TestSupport.DOCTOR);
        View tab = mineTab();
        assertEquals("王明", TestSupport.text(tab, R.id.fragment_mine_name));
        // The consultation price loads asynchronously; its text ends with "/次" once shown.
        TestSupport.await(() -> TestSupport.text(tab, R.id.txt_huizhen).endsWith("/次"));
        tab.findViewById(R.id.fragment_mine_service_layout).performClick();
        // The service row asks before dialing, and the dialog is left unconfirmed.
        assertEquals("是否拨打电话", TestSupport.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.message));
        // The tab's refresh of the login (requestLogin) is answered before logging out.
        int[] polls = {0};
        // The counter forces more than 30 polls before the idle-dispatcher check can end the wait,
        // so a moment with no running calls early on does not end it.
        TestSupport.await(() -> ++polls[0] > 30 && HttpClientHolder.getClient().dispatcher().runningCallsCount() == 0);
        tab.findViewById(R.id.out_login).performClick();
        assertEquals("是否退出该账号", TestSupport.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.message));
        confirmDialog();
        // After logout the name row shows the login prompt, and the stored login has no id.
        TestSupport.await(() -> "登录|注册".equals(TestSupport.text(tab, R.id.fragment_mine_name)));
        assertTrue(TextUtils.isEmpty(PreferenceStore.loadLogin(main).id));

        main.findViewById(R.id.fragment_mine_account_layout).performClick();
        // With nobody logged in, the account row opens LoginActivity instead of the account
        // screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutChecksVersionAndSendsFeedback() {
        mineTab();
        AboutActivity about = openRow(R.id.fragment_mine_about_layout, AboutActivity.class);
        assertEquals("V1.0", TestSupport.text(about.getWindow().getDecorView(), R.id.activity_about_version));
        click(about, R.id.activity_about_version_layout);
        // The version check is a network call, so the test waits until it starts the dialog.
        TestSupport.await(() -> shadowOf(about).peekNextStartedActivity() != null);
        DialogActivity dialog = TestSupport.next(about, DialogActivity.class);
        assertEquals("已是最新版本", TestSupport.text(dialog.getWindow().getDecorView(), R.id.dialog_content));

        // Port 1 on loopback refuses connections, so this version check fails.
        com.calnotix.ykpsychosis.config.AppConfig.baseUrl = "http://127.0.0.1:1/app/";
        click(about, R.id.activity_about_version_layout);
        TestSupport.await(() -> about.loadingView.getVisibility() != View.VISIBLE);
        // A failed check hides the loading view without starting the dialog.
        assertTrue(shadowOf(about).peekNextStartedActivity() == null);
        // Called again after the failing URL was set; the agreement link below is expected to
        // start with the test server's base URL.
        TestSupport.server();

        click(about, R.id.activity_about_agreement_layout);
        WebViewActivity web = TestSupport.next(about, WebViewActivity.class);
        assertTrue(web.getIntent().getStringExtra("url").startsWith(TestSupport.server().baseUrl()));

        click(about, R.id.activity_about_feedback_layout);
        FeedBackActivity feedback = TestSupport.next(about, FeedBackActivity.class);
        // Feedback asks for content first, then contact, before uploading.
        click(feedback, R.id.feed_submit);
        assertEquals("请输入您宝贵的建议", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.feedback_edit, "希望增加夜间模式 42");
        click(feedback, R.id.feed_submit);
        assertEquals("请输入您的联系方式", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.feedback_num, "13911112222");
        click(feedback, R.id.feed_submit);
        TestSupport.await(feedback::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> rows = TestSupport.server().rows("feedbacks");
        // The last recorded feedback row is the one just sent.
        Map<String, Object> sent = rows.get(rows.size() - 1);
        assertEquals("希望增加夜间模式 42", sent.get("content"));
        assertEquals("13911112222", sent.get("contact"));
    }

    @Test
    public void certificationUploadsBothPicturesAndSubmits() throws Exception {
        // Granted up front so choosing a picture needs no permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestSupport.login("13900000702");
        CertificationActivity cert = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        // With no pictures, submit names the first certificate; after it, the second.
        click(cert, R.id.submit_pic);
        assertEquals("请上传医师资格证", ShadowToast.getTextOfLatestToast());

        click(cert, R.id.pic1);
        pickFromGallery(cert);
        // The path is filled asynchronously once the picked picture is handled.
        TestSupport.await(() -> !cert.doctorCertPath.isEmpty());
        click(cert, R.id.submit_pic);
        assertEquals("请上传医师执业资格证", ShadowToast.getTextOfLatestToast());
        click(cert, R.id.pic2);
        pickFromGallery(cert);
        TestSupport.await(() -> !cert.practiceCertPath.isEmpty());

        click(cert, R.id.submit_pic);
        TestSupport.await(cert::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        Login login = PreferenceStore.loadLogin(cert);
        // After submitting, the stored login has certMore "1" and a qualification image URL under
        // the server's upload path.
        assertEquals("1", login.certMore);
        assertTrue(login.imgurlQualifi.contains("/upload/"));
    }

    /** SelectCertificationPicActivity: the gallery hands back a picture file, which goes back to the caller. */
    private static void pickFromGallery(Activity caller) throws Exception {
        SelectCertificationPicActivity select = TestSupport.next(caller, SelectCertificationPicActivity.class);
        click(select, R.id.select_pic_gallery);
        TestSupport.idle();
        // The gallery request is the intent the select screen started for a result.
        Intent gallery = shadowOf(select).getNextStartedActivityForResult().intent;
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cert.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a small 60x40 PNG into the cache to serve as the gallery's picture.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the file URI as the gallery's answer, after which the select screen finishes
        // with its own result.
        shadowOf(select).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertTrue(select.isFinishing());
        // Forwards the select screen's result to the caller as if it came from that screen.
        shadowOf(caller).receiveResult(new Intent(caller, SelectCertificationPicActivity.class), Activity.RESULT_OK,
                shadowOf(select).getResultIntent());
    }

    @Test
    public void accountSetsBankCardAndWithdraws() {
        // An account seeded with a balance.
        TestSupport.login("13800000002");
        mineTab();
        AccountActivity account = openRow(R.id.fragment_mine_account_layout, AccountActivity.class);
        // accountId is set once the account data has loaded; the income-flow extras below use it.
        TestSupport.await(() -> account.accountId != null);
        String balance = TestSupport.text(account.getWindow().getDecorView(), R.id.account_money);

        click(account, R.id.account_income_flow_layout);
        Intent flow = shadowOf(account).getNextStartedActivity();
        // Income flow opens with from "my" and the account id in the groupId extra.
        assertEquals("my", flow.getStringExtra("from"));
        assertEquals(account.accountId, flow.getStringExtra("groupId"));

        click(account, R.id.account_turn_out_layout);
        MineTurnOutActivity out = TestSupport.next(account, MineTurnOutActivity.class);
        assertEquals(balance, TestSupport.text(out.getWindow().getDecorView(), R.id.mine_turn_out_balance));
        click(out, R.id.mine_turn_out_sure);
        // Withdrawing before any bank account exists asks for one.
        assertEquals("请编辑您的账户", ShadowToast.getTextOfLatestToast());
            click(out, R.id.mine_turn_out_edit_account_layout);
            EditBackAccountActivity card = TestSupport.next(out, EditBackAccountActivity.class);
            // The bank list must be loaded before the bank popup can offer a choice.
            TestSupport.await(() -> card.bankList.size() > 0);
            click(card, R.id.edit_back_account_add_cards);
            assertEquals("请输入开户人姓名", ShadowToast.getTextOfLatestToast());
            type(card, R.id.edit_back_account_name, "李娜");
            type(card, R.id.edit_back_account_ID, "110101198207210022");
            // A card number this short is rejected; the 19-digit one below passes this check.
            type(card, R.id.edit_back_account_card, "62220200001");
            click(card, R.id.edit_back_account_add_cards);
            assertEquals("银行卡号格式不正确", ShadowToast.getTextOfLatestToast());
            type(card, R.id.edit_back_account_card, "6222020000000000022");
            click(card, R.id.edit_back_account_add_cards);
            assertEquals("请选择开户银行", ShadowToast.getTextOfLatestToast());
            click(card, R.id.edit_back_account_backname);
            // The popup's right button confirms the bank currently shown.
            card.bankPopup.getContentView().findViewById(R.id.right).performClick();
            type(card, R.id.edit_back_account_backname_child, "朝阳支行");
            click(card, R.id.edit_back_account_add_cards);
            TestSupport.await(card::isFinishing);
            // Hands the card screen's result back to the withdrawal screen, which shows the bank
            // and masked number.
            shadowOf(out).receiveResult(new Intent(out, EditBackAccountActivity.class), shadowOf(card).getResultCode(),
                    shadowOf(card).getResultIntent());
        // Masking keeps the first and last four digits: "6222020000000000022" shows as
        // "6222***0022".
        assertEquals("中国工商银行\n6222***0022", TestSupport.text(out.getWindow().getDecorView(), R.id.mine_edit_account));
        click(out, R.id.mine_turn_out_sure);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        // Three decimal places are rejected with the same message as an empty amount.
        type(out, R.id.mine_turn_out_money, "12.345");
        click(out, R.id.mine_turn_out_sure);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        // An amount above the displayed balance is refused.
        type(out, R.id.mine_turn_out_money, "99999999");
        click(out, R.id.mine_turn_out_sure);
        assertEquals("提现金额不能大于账户余额", ShadowToast.getTextOfLatestToast());
        type(out, R.id.mine_turn_out_money, "1");
        click(out, R.id.mine_turn_out_sure);
        TestSupport.await(out::isFinishing);
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        // A successful withdrawal finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(out).getResultCode());
    }

    @Test
    public void collectedCaseOpensInWebView() {
        Login login = TestSupport.login("13900000704");
        // Collects case 621 for this doctor directly through the API, so the collection screen has
        // a row.
        new DefaultRetrofitFactory().createRetrofit().create(ApiService.class).collectCase("621", login.id, "1").toBlocking().first();
        CaseCollectionActivity cases = Robolectric.buildActivity(CaseCollectionActivity.class).setup().get();
        ListView list = cases.findViewById(R.id.activity_case_collection_listview);
        // The adapter counts header rows, so the wait is for more than the header count.
        TestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        // The first row after the headers is built from the adapter to read its title.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("青年男性幻听伴被害妄想一例", ((TextView) row.findViewById(R.id.activity_case_collection_item_title)).getText().toString());
        shadowOf(list).performItemClick(list.getHeaderViewsCount());
        WebViewActivity web = TestSupport.next(cases, WebViewActivity.class);
        assertEquals("exam", web.getIntent().getStringExtra("from"));
        // The web view gets from "exam" and a URL ending with the case id.
        assertTrue(web.getIntent().getStringExtra("url").endsWith("?caseID=621"));
    }

    @Test
    public void consultationAcceptedFromList() {
        TestSupport.login(TestSupport.DOCTOR);
        mineTab();
        ConsultationListActivity consults = openRow(R.id.fragment_mine_consultation_layout, ConsultationListActivity.class);
        ListView list = consults.findViewById(R.id.activity_consultation_listview);
        TestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        View row = list.getAdapter().getView(0, null, list);
        // The first consultation offers "接收" on its left menu button; tapping it asks for
        // confirmation.
        assertEquals("接收", ((TextView) row.findViewById(R.id.activity_consultation_item_menu_left)).getText().toString());
        row.findViewById(R.id.activity_consultation_item_menu_left).performClick();
        assertEquals("确定要接受会诊？", TestSupport.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.message));
        confirmDialog();
        // A fresh view from the adapter reflects the reloaded status, which becomes "会诊中".
        TestSupport.await(() -> "会诊中".equals(((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.activity_consultation_item_status)).getText().toString()));
    }
}
