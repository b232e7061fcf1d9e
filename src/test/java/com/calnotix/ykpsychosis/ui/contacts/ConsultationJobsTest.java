/*
 * Tests the consultation order flow against the stub server. A doctor's profile opens
 * InitiateConsultationActivity, which shows the fee and opens NewConsultationActivity. Submitting
 * the order either opens AccountPayActivity when the account row was chosen or hands off to
 * WeChat, and both paths end on PayResultActivity. Each order gets a unique remark built from
 * System.nanoTime(), and consultation() finds the server's stored row by that remark to check
 * paid, orderMoney, payType and orderNo. openOrder builds the order screen directly with the
 * extras the initiate screen passes, so most tests skip the earlier screens.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.TestSupport;
import com.calnotix.ykpsychosis.model.Login;
import com.calnotix.ykpsychosis.ui.MainActivity;
import com.calnotix.ykpsychosis.util.PreferenceStore;
import com.calnotix.ykpsychosis.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Consultations with a doctor: the price, the order, paying from the account or through WeChat, the result. */
@RunWith(RobolectricTestRunner.class)
public class ConsultationJobsTest {

    @Before
    public void setUp() {
        // The returned server is dropped here; consultation() asks for it again when it needs the
        // stored rows.
        TestSupport.server();
    }

    @Test
    public void askFriendForConsultationAndPayFromAccount() {
        // 李娜 asks her friend 王明 (fee 200.00) and pays from her balance
        TestSupport.login("13800000002");
        // The profile is loaded from the server by the dentistId extra, so the name must be
        // awaited before the consultation button is used.
        Intent profile = new Intent().putExtra("dentistId", "101");
        DentistDetailsActivity details = Robolectric.buildActivity(DentistDetailsActivity.class, profile).setup().get();
        TestSupport.await(() -> "王明".equals(TestSupport.text(root(details), R.id.txt_name)));
        details.findViewById(R.id.ll_consultation).performClick();

        InitiateConsultationActivity initiate = TestSupport.next(details, InitiateConsultationActivity.class);
        assertEquals("王明医生会诊服务", TestSupport.text(root(initiate), R.id.initiate_consultation_title));
        TestSupport.await(() -> TestSupport.text(root(initiate), R.id.initiate_consultation_content1).contains("200.00元/次"));
        initiate.findViewById(R.id.initiate_consultation_submit).performClick();
        // The initiate screen finishes as soon as it opens the order screen, so Back does not
        // return to it.
        assertTrue(initiate.isFinishing());

        NewConsultationActivity order = TestSupport.next(initiate, NewConsultationActivity.class);
        assertEquals("王明", TestSupport.text(root(order), R.id.activity_new_consultation_dentist_name));
        assertEquals("￥200.00", TestSupport.text(root(order), R.id.activity_new_consultation_order_money));
        assertTrue(TestSupport.text(root(order), R.id.activity_new_consultation_pay_account).startsWith("账户余额￥"));
        // A unique remark ties this order to exactly one server row, even when earlier runs left
        // other consultations in the table.
        String remark = "账户支付" + System.nanoTime();
        // Choosing the account row sends the order to AccountPayActivity;
        // wechatPayEndsOnNotInstalled skips this click and ends at WeChat instead.
        order.findViewById(R.id.activity_new_consultation_pay_account_layout).performClick();
        ((EditText) order.findViewById(R.id.activity_new_consultation_order_remark)).setText(remark);
        order.findViewById(R.id.activity_new_consultation_money_button).performClick();
        // Submitting waits for the server, so the toast and the next screen appear only after the
        // response is handled.
        TestSupport.await(() -> shadowOf(order).peekNextStartedActivity() != null);
        assertEquals("发起会诊成功", ShadowToast.getTextOfLatestToast());

        AccountPayActivity pay = TestSupport.next(order, AccountPayActivity.class);
        assertEquals("￥200.00", TestSupport.text(root(pay), R.id.account_pay_money));
        ((EditText) pay.findViewById(R.id.gpv_normal)).setText("123456");
        assertTrue(order.isFinishing());
        TestSupport.await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        PayResultActivity result = TestSupport.next(pay, PayResultActivity.class);
        assertEquals("支付成功", TestSupport.text(root(result), R.id.pay_result_text));
        Map<String, Object> row = consultation(remark);
        assertEquals("1", row.get("paid"));
        // The server keeps the amount in hundredths: ￥200.00 is stored as "20000".
        assertEquals("20000", row.get("orderMoney"));
    }

    @Test
    public void accountPayNeedsSixDigitsAndEnoughBalance() {
        // a new doctor's account is empty
        TestSupport.login("139" + (System.nanoTime() % 100000000 + 100000000L) / 10);
        NewConsultationActivity order = openOrder("102", "150.00");
        order.findViewById(R.id.activity_new_consultation_pay_account_layout).performClick();
        order.findViewById(R.id.activity_new_consultation_money_button).performClick();
        TestSupport.await(() -> shadowOf(order).peekNextStartedActivity() != null);
        AccountPayActivity pay = TestSupport.next(order, AccountPayActivity.class);

        EditText password = pay.findViewById(R.id.gpv_normal);
        password.setText("12345");
        // Pending main-looper work is run, so a payment wrongly started by five digits would show
        // up in the next assert.
        TestSupport.idle();
        assertNull(shadowOf(pay).getNextStartedActivity());
        password.setText("1234567");
        // The field keeps only six characters, so the seventh digit is dropped and the six-digit
        // password completes the entry.
        assertEquals("123456", password.getText().toString());
        TestSupport.await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        PayResultActivity result = TestSupport.next(pay, PayResultActivity.class);
        // The new account's balance is empty, so paying ￥150.00 from it ends in 支付失败.
        assertEquals("支付失败", TestSupport.text(root(result), R.id.pay_result_text));
        result.findViewById(R.id.pay_result_finish).performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void wechatPayEndsOnNotInstalled() {
        TestSupport.login(TestSupport.DOCTOR);
        NewConsultationActivity order = openOrder("102", "150.00");
        String remark = "微信支付" + System.nanoTime();
        ((EditText) order.findViewById(R.id.activity_new_consultation_order_remark)).setText(remark);
        // No pay method is clicked, so the order goes to WeChat, which is not installed under
        // Robolectric.
        order.findViewById(R.id.activity_new_consultation_money_button).performClick();
        TestSupport.await(() -> "微信未安装".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(order).getNextStartedActivity());
        Map<String, Object> row = consultation(remark);
        // The server records payType "2" for this WeChat order.
        assertEquals("2", row.get("payType"));
        // The app stores the server's order number in preferences before the hand-off, so the two
        // values must match.
        assertEquals(row.get("orderNo"), PreferenceStore.loadOrderNum(order));

        // WeChat's answer (here: the user cancelled) reaches the waiting screen through WXPayEntryActivity
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup().get();
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // Calls onResp directly with a cancel code, playing WeChat's callback without the SDK.
        entry.onResp(cancelled);
        TestSupport.idle();
        assertTrue(entry.isFinishing());
        // The result screen is started from the waiting order screen, not from WXPayEntryActivity,
        // which only finishes.
        PayResultActivity result = TestSupport.next(order, PayResultActivity.class);
        assertEquals("支付失败", TestSupport.text(root(result), R.id.pay_result_text));
        // A cancelled WeChat payment leaves the server row unpaid.
        assertEquals("0", consultation(remark).get("paid"));
    }

    @Test
    public void orderServerAnswers() {
        Login me = TestSupport.login(TestSupport.DOCTOR);
        // Using the logged-in doctor's own id as dentistId makes the server refuse the order.
        NewConsultationActivity self = openOrder(me.id, "150.00");
        self.findViewById(R.id.activity_new_consultation_money_button).performClick();
        TestSupport.await(() -> "不能向自己发起会诊".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, the loading overlay is hidden again, so the screen stays usable.
        assertEquals(View.GONE, self.findViewById(R.id.loading_bg).getVisibility());

        // nothing to pay: the result screen opens at once
        NewConsultationActivity free = openOrder("102", "0");
        free.findViewById(R.id.activity_new_consultation_money_button).performClick();
        TestSupport.await(() -> shadowOf(free).peekNextStartedActivity() != null);
        PayResultActivity result = TestSupport.next(free, PayResultActivity.class);
        assertEquals("支付成功", TestSupport.text(root(result), R.id.pay_result_text));
    }

    @Test
    public void priceNotOfferedOrLoginExpired() {
        TestSupport.login(TestSupport.DOCTOR);
        // Doctor 103 has no consultation price for this login, so content2 shows the notice
        // instead of a fee.
        InitiateConsultationActivity notFriend = openInitiate("103", "张伟");
        TestSupport.await(() -> "该医生暂不提供会诊服务".equals(TestSupport.text(root(notFriend), R.id.initiate_consultation_content2)));
        notFriend.findViewById(R.id.initiate_consultation_submit).performClick();
        // The submit button starts nothing while no price is offered.
        assertNull(shadowOf(notFriend).getNextStartedActivity());

        // A fresh login is saved with a cookie the server rejects; the throwaway Activity serves
        // only as the Context for PreferenceStore.
        Login stale = TestSupport.login(TestSupport.DOCTOR);
        stale.cookie = "expired";
        PreferenceStore.saveLogin(Robolectric.buildActivity(Activity.class).get(), stale);
        InitiateConsultationActivity expired = openInitiate("102", "李娜");
        TestSupport.await(() -> shadowOf(expired).peekNextStartedActivity() != null);
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(expired).getNextStartedActivity().getComponent().getClassName());
        // The expired answer clears the stored login, so the loaded id is empty.
        assertTrue(TextUtils.isEmpty(PreferenceStore.loadLogin(expired).id));
    }

    private static InitiateConsultationActivity openInitiate(String dentistId, String name) {
        Intent intent = new Intent().putExtra("dentistId", dentistId).putExtra("dentistName", name);
        return Robolectric.buildActivity(InitiateConsultationActivity.class, intent).setup().get();
    }

    /** The order screen as InitiateConsultationActivity opens it (Navigator.openNewConsultation). */
    private static NewConsultationActivity openOrder(String dentistId, String money) {
        // The extras match those the initiate screen sends; only dentistId and orderMoney vary
        // between tests.
        Intent intent = new Intent().putExtra("orderMoney", money).putExtra("dentistName", "李娜")
                .putExtra("dentistId", dentistId).putExtra("balance", "0.00");
        return Robolectric.buildActivity(NewConsultationActivity.class, intent).setup().get();
    }

    /**
     * Looks up the server row by remark, because remarks are unique per test while ids and order
     * numbers come from the server.
     */
    private static Map<String, Object> consultation(String remark) {
        for (Map<String, Object> row : TestSupport.server().rows("consultations")) {
            if (remark.equals(row.get("remark"))) {
                return row;
            }
        }
        // Failing with the remark in the message shows which order the server never stored.
        throw new AssertionError("no consultation " + remark);
    }

    /**
     * The decor view is the root that TestSupport.text searches for a view id.
     */
    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
