/*
 * Covers the main screen and the features reached from it, each against the seeded server from
 * setUp. It checks which fragment each bottom tab shows before and after login, and the upload of
 * a crash log left in storage. It also covers the agreement and case web pages with collect,
 * uncollect and an expired session, the large-image viewer, and push broadcasts that become
 * notifications opening the message centre. Server effects are counted through
 * TestSupport.server().rows by table name, and app state is read through PreferenceStore.
 * TestSupport.login stores a login, so the activities that should see it are built after it.
 */
package com.calnotix.ykpsychosis.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.TestSupport;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.Login;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.ui.contacts.ContactsFragment;
import com.calnotix.ykpsychosis.ui.group.GroupHomeFragment;
import com.calnotix.ykpsychosis.ui.home.learn.MessageActivity;
import com.calnotix.ykpsychosis.ui.mine.LoginActivity;
import com.calnotix.ykpsychosis.ui.mine.MineFragment;
import com.calnotix.ykpsychosis.ui.schedule.ScheduleFragment;
import com.calnotix.ykpsychosis.util.CrashFileHelper;
import com.calnotix.ykpsychosis.util.FileUtils;
import com.calnotix.ykpsychosis.util.Navigator;
import com.calnotix.ykpsychosis.util.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import cn.jpush.android.api.JPushInterface;

/** The main screen's tabs, the crash-file upload, the web pages and push messages. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Fragment tab(MainActivity main, int index) {
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(index);
        // Selecting a tab swaps the fragment in layFrame; idling commits the change, so the
        // returned fragment belongs to the chosen tab.
        TestSupport.idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.layFrame);
    }

    private static String unusedPhone() {
        // The "139" prefix keeps these numbers apart from LoginJobsTest's "137" ones. Eight digits
        // of the microsecond clock fill the rest, e.g. 56789012 gives "13956789012".
        return "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000L);
    }

    @Test
    public void tabsShowTheirFragmentsLoggedOutAndLoggedIn() {
        MainActivity main = main();
        Fragment group = main.getSupportFragmentManager().findFragmentById(R.id.layFrame);
        assertTrue(group instanceof GroupHomeFragment);
        // A visible ll_login marks the group tab as logged out.
        assertEquals(View.VISIBLE, group.getView().findViewById(R.id.ll_login).getVisibility());
        assertTrue(tab(main, 1) instanceof ScheduleFragment);
        assertEquals("登录", TestSupport.text(main.getWindow().getDecorView(), R.id.title_bar_name));
        assertTrue(tab(main, 2) instanceof ContactsFragment);
        Fragment mine = tab(main, 3);
        assertTrue(mine instanceof MineFragment);
        assertEquals("点击登录", TestSupport.text(mine.getView(), R.id.fragment_mine_name));
        // the initial load caches the city list
        TestSupport.await(() -> PreferenceStore.loadCityList(main) != null);

        // tab 0 logged out leads to the login screen
        tab(main, 0).getView().findViewById(R.id.btn_login).performClick();
        TestSupport.next(main, LoginActivity.class);

        // The already built main screen was created logged out, so a new MainActivity is built
        // after the login is stored and starts with it.
        Login login = TestSupport.login(TestSupport.DOCTOR);
        MainActivity loggedIn = main();
        View groupView = loggedIn.getSupportFragmentManager().findFragmentById(R.id.layFrame).getView();
        // The group bar is awaited rather than asserted at once, because it depends on a reply
        // answered on other threads.
        TestSupport.await(() -> groupView.findViewById(R.id.group_bar).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, groupView.findViewById(R.id.ll_login).getVisibility());
        View scheduleView = tab(loggedIn, 1).getView();
        assertEquals(View.GONE, scheduleView.findViewById(R.id.fragment_schedule_login_layout).getVisibility());
        View mineView = tab(loggedIn, 3).getView();
        // The mine tab's name field fills in only after loading, so the await polls it until it
        // shows the logged-in user's name.
        TestSupport.await(() -> login.username.equals(TestSupport.text(mineView, R.id.fragment_mine_name)));
    }

    @Test
    public void leftoverCrashFileIsUploadedOnceThenDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The crash file goes under the app storage dir in "/crash/" with CrashFileHelper's file
        // name. A nanoTime suffix makes its content unique, so reports() counts only this run's
        // row.
        File dir = new File(FileUtils.getStorageDir(app) + "/crash/");
        dir.mkdirs();
        File file = new File(dir, CrashFileHelper.crashFileName);
        String log = "java.lang.IllegalStateException: crash " + System.nanoTime();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(log.getBytes(StandardCharsets.UTF_8));
        }

        main();
        // The first launch must upload exactly one report with this content and then delete the
        // file.
        TestSupport.await(() -> reports(log) == 1);
        TestSupport.await(() -> !file.exists());
        // The second launch finds no file; one idle gives it the chance to upload, and the count
        // must still be 1.
        main();
        TestSupport.await(() -> true);
        assertEquals(1, reports(log));
    }

    private static long reports(String log) {
        return TestSupport.server().rows("crashReports").stream().filter(r -> log.equals(r.get("content"))).count();
    }

    @Test
    public void agreementPageOpensFromTheLoginScreen() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.select_protocol).performClick();
        WebViewActivity web = TestSupport.next(login, WebViewActivity.class);
        // The agreement page loads AppConfig.agreementUrl into the web view, and the collect
        // button is hidden there.
        assertEquals(AppConfig.agreementUrl, shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(View.GONE, web.rightButton.getVisibility());
    }

    @Test
    public void casePageCollectsAndUncollects() {
        // A fresh number means this doctor has no earlier collections row for the case.
        Login login = TestSupport.login(unusedPhone());
        Activity exam = Robolectric.buildActivity(Activity.class).setup().get();
        String url = AppConfig.baseUrl + "h5/case.htm?caseID=621";
        Navigator.openWebViewWithCase(exam, url, "exam", "621", "0");
        WebViewActivity web = TestSupport.next(exam, WebViewActivity.class);
        assertEquals(url, shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.rightButton.getVisibility());

        // The first click adds a collections row for this doctor and case 621, sets
        // collectionStatus to "1" and shows the collect_select icon; the second click removes the
        // row, sets "0" and shows collect_normal.
        web.rightButton.performClick();
        TestSupport.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", web.collectionStatus);
        assertEquals(R.mipmap.collect_select, shadowOf(web.rightButton.getBackground()).getCreatedFromResId());
        assertEquals(1, collected(login.id));

        web.rightButton.performClick();
        TestSupport.await(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", web.collectionStatus);
        assertEquals(R.mipmap.collect_normal, shadowOf(web.rightButton.getBackground()).getCreatedFromResId());
        assertEquals(0, collected(login.id));
    }

    private static long collected(String doctorId) {
        // Rows are matched on both doctorId and caseId, so other doctors' collections of case 621
        // are not counted.
        return TestSupport.server().rows("collections").stream()
                .filter(r -> doctorId.equals(r.get("doctorId")) && "621".equals(r.get("caseId"))).count();
    }

    @Test
    public void expiredLoginOnCollectLogsOut() {
        String phone = unusedPhone();
        TestSupport.login(phone);
        // a login on another device replaces the session the app holds
        ApiService api = new DefaultRetrofitFactory().createRetrofit().create(ApiService.class);
        api.getCheckCode(phone).toBlocking().first();
        api.loginWithCheckCode(phone, TestSupport.server().lastCode(phone), null, null).toBlocking().first();
        Activity exam = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openWebViewWithCase(exam, AppConfig.baseUrl + "h5/case.htm?caseID=622", "exam", "622", "0");
        WebViewActivity web = TestSupport.next(exam, WebViewActivity.class);

        // Collecting with the stale session shows the expired-login toast, clears the stored login
        // and starts MainActivity.
        web.rightButton.performClick();
        TestSupport.await(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(PreferenceStore.loadLogin(web).id.isEmpty());
        assertEquals(MainActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void largeImageShowsTheUrlAndClosesOnTap() {
        Activity bingli = Robolectric.buildActivity(Activity.class).setup().get();
        // The image URL points at the server's img path; a tap on the image finishes the viewer.
        Navigator.openLargeImage(bingli, TestSupport.server().baseUrl() + "img/case.png");
        LargeImageActivity large = TestSupport.next(bingli, LargeImageActivity.class);
        large.findViewById(R.id.img).performClick();
        assertTrue(large.isFinishing());
    }

    @Test
    public void pushMessageBecomesANotificationOpeningTheMessageCentre() {
        Context app = RuntimeEnvironment.getApplication();
        Intent message = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        // Category and package are both set to the app's own package so that the app's push
        // receiver matches the broadcast; EXTRA_EXTRA carries a JSON object.
        message.addCategory(app.getPackageName());
        message.setPackage(app.getPackageName());
        message.putExtra(JPushInterface.EXTRA_TITLE, "转诊消息");
        message.putExtra(JPushInterface.EXTRA_MESSAGE, "您有一条新的转诊申请");
        message.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"t\"}");
        app.sendBroadcast(message);
        TestSupport.idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The app posts the notification under id 0, with the push title and message as title and
        // text.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("转诊消息", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("您有一条新的转诊申请", notification.extras.getString(Notification.EXTRA_TEXT));
        // The notification's content intent must target MessageActivity; building that activity
        // from the intent checks that it opens, with its own title.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MessageActivity.class.getName(), open.getComponent().getClassName());
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, open).setup().get();
        assertEquals("消息", TestSupport.text(messages.getWindow().getDecorView(), R.id.title_bar_name));

        // tapping a notification JPush showed itself opens the message centre too
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        opened.addCategory(app.getPackageName());
        opened.setPackage(app.getPackageName());
        opened.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
        // The open comes from the application context, so the started activity is read from the
        // application's shadow, not from an activity.
        app.sendBroadcast(opened);
        TestSupport.idle();
        Intent started = shadowOf((Application) app).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), started.getComponent().getClassName());
    }
}
