/*
 * Exercises phone-and-code login through the app's own screens against the seeded server: the
 * standalone login activity, its input checks, the login forms embedded in the schedule and
 * contacts tabs, and a request to a closed port. setUp calls TestSupport.server() before every
 * test, so each one starts from the seed with AppConfig pointing at the server. Login outcomes are
 * read back through PreferenceStore. Screens that a login opens are checked with TestSupport.next,
 * which fails unless the expected class was started.
 */
package com.calnotix.ykpsychosis.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.TestSupport;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.Login;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.ui.mine.CompleteInfoActivity;
import com.calnotix.ykpsychosis.ui.mine.LoginActivity;
import com.calnotix.ykpsychosis.util.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;

/** Phone + code login: the login screen and the login embedded in the schedule and contacts tabs. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    private static String unusedPhone() {
        // The number is "137" plus eight digits of the microsecond clock: nanoTime 123456789012345
        // gives 123456789012 µs, mod 100000000 is 56789012, so "13756789012". It passes the
        // 11-digit phone check, and being new it leads to profile completion.
        return "137" + String.format("%08d", (System.nanoTime() / 1000) % 100000000L);
    }

    /** The login screen the way a logged-out user reaches it: the group tab's login button. */
    private static LoginActivity loginScreen() {
        // A fresh MainActivity puts the group tab's fragment in layFrame; while logged out, that
        // fragment holds the login button.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getSupportFragmentManager().findFragmentById(R.id.layFrame).getView().findViewById(R.id.btn_login).performClick();
        return TestSupport.next(main, LoginActivity.class);
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    /** Types the phone, asks for the code, types the code the server sent and logs in. */
    private static void logIn(View root, String phone) {
        type(root, R.id.login_phone, phone);
        // Clearing toasts first makes the await below match the toast of this request, not one
        // left over from an earlier step.
        ShadowToast.reset();
        click(root, R.id.login_get_code);
        TestSupport.await(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The code is read from the server's record of the last code sent to this phone, so no
        // fixed code is needed.
        type(root, R.id.login_code, TestSupport.server().lastCode(phone));
        click(root, R.id.activity_login_btn);
    }

    @Test
    public void loginScreenCountsDownAndStoresTheLogin() {
        LoginActivity login = loginScreen();
        View root = login.getWindow().getDecorView();
        assertEquals("用户登录", TestSupport.text(root, R.id.title_bar_name));
        String phone = "13800000002";
        logIn(root, phone);
        String code = TestSupport.server().lastCode(phone);
        // After a send the button text turns into a seconds countdown; its first value is awaited
        // as proof that the countdown started.
        TestSupport.await(() -> "59秒".equals(TestSupport.text(root, R.id.login_get_code)));
        // no second code while the countdown runs
        click(root, R.id.login_get_code);
        // A true condition just idles once, so any request the second click posted would already
        // have reached the server before the last code is compared.
        TestSupport.await(() -> true);
        assertEquals(code, TestSupport.server().lastCode(phone));

        // The screen finishing is the sign that login succeeded; only then is the stored login
        // read back.
        TestSupport.await(login::isFinishing);
        Login stored = PreferenceStore.loadLogin(login);
        assertEquals(phone, stored.mobile);
        assertEquals("李娜", stored.username);
        assertFalse(stored.id.isEmpty());
    }

    @Test
    public void newDoctorCompletesTheProfileFirst() {
        LoginActivity login = loginScreen();
        String phone = unusedPhone();
        logIn(login.getWindow().getDecorView(), phone);
        // A non-empty stored id marks the finished login for an unknown number; the next started
        // screen must then be profile completion.
        TestSupport.await(() -> !PreferenceStore.loadLogin(login).id.isEmpty());
        assertEquals(phone, PreferenceStore.loadLogin(login).mobile);
        TestSupport.next(login, CompleteInfoActivity.class);
    }

    @Test
    public void loginChecksTheAgreementPhoneAndCode() {
        // Built directly, the screen is checked in this order: empty phone, malformed phone
        // ("1380000" has seven digits, on both buttons), then a missing code; these toasts come
        // without a server call.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View root = login.getWindow().getDecorView();
        click(root, R.id.login_get_code);
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
        type(root, R.id.login_phone, "1380000");
        click(root, R.id.login_get_code);
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        click(root, R.id.activity_login_btn);
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        type(root, R.id.login_phone, "13800000002");
        click(root, R.id.activity_login_btn);
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());

        // The earlier clicks never reached the agreement check, so it starts accepted;
        // select_image turns it off, and select_tips turns it back on before the wrong-code
        // attempt.
        click(root, R.id.select_image);
        click(root, R.id.activity_login_btn);
        assertEquals("请同意用户协议", ShadowToast.getTextOfLatestToast());
        click(root, R.id.select_tips);
        // The server rejects "000000x", so no login is stored and the screen stays open.
        type(root, R.id.login_code, "000000x");
        click(root, R.id.activity_login_btn);
        TestSupport.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(PreferenceStore.loadLogin(login).id.isEmpty());
        assertFalse(login.isFinishing());
    }

    private static View tab(MainActivity main, int index) {
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(index);
        // Selecting a tab replaces the fragment in layFrame; idling lets that change commit before
        // its view is looked up.
        TestSupport.idle();
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.layFrame);
        return fragment.getView();
    }

    @Test
    public void scheduleAndContactsTabsLogInInPlace() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View schedule = tab(main, 1);
        // Both tabs use the same layout id for their embedded login form, so one id serves both
        // checks.
        View form = schedule.findViewById(R.id.fragment_schedule_login_layout);
        assertEquals(View.VISIBLE, form.getVisibility());
        logIn(schedule, "13800000003");
        // A successful in-place login hides the form instead of leaving the screen.
        TestSupport.await(() -> form.getVisibility() == View.GONE);
        assertEquals("张伟", PreferenceStore.loadLogin(main).username);

        // Clearing the stored login and building a new MainActivity gives a logged-out main screen
        // for the contacts tab.
        PreferenceStore.clearLogin(main);
        MainActivity loggedOut = Robolectric.buildActivity(MainActivity.class).setup().get();
        View contacts = tab(loggedOut, 2);
        assertEquals(View.VISIBLE, contacts.findViewById(R.id.fragment_schedule_login_layout).getVisibility());
        String phone = unusedPhone();
        logIn(contacts, phone);
        TestSupport.await(() -> phone.equals(PreferenceStore.loadLogin(loggedOut).mobile));
        TestSupport.next(loggedOut, CompleteInfoActivity.class);
    }

    @Test
    public void anUnreachableServerReportsTheConnectionError() throws Exception {
        // Binding port 0 takes a free port, and closing it leaves a port nothing listens on, so
        // the connection is refused.
        ServerSocket closed = new ServerSocket(0);
        String url = "http://127.0.0.1:" + closed.getLocalPort() + "/app/";
        closed.close();
        String given = AppConfig.baseUrl;
        // The previous base URL is restored in finally, so a failed assertion cannot leave later
        // tests pointed at the closed port.
        AppConfig.baseUrl = url;
        try {
            new DefaultRetrofitFactory().createRetrofit().create(ApiService.class).getCheckCode(TestSupport.DOCTOR).toBlocking().first();
            fail("no reply was expected");
        } catch (RuntimeException e) {
            // toBlocking().first() rethrows the checked connection failure wrapped in a
            // RuntimeException; if the cause is not an IOException, the assertion message shows
            // what it was.
            assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof IOException);
        } finally {
            AppConfig.baseUrl = given;
        }
    }
}
