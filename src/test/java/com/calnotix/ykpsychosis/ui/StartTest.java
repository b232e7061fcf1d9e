/*
 * Tests the app's launch path under Robolectric: the application class, the splash screen
 * LogoActivity with its version label, its version check against the stub server and its
 * permission request, then the move to MainActivity. Each test builds a fresh LogoActivity, waits
 * for its public ready flag, and then advances the paused main looper by three seconds so the
 * splash's timed step can run. It then reads the next started intent from the splash's shadow. The
 * upgrade test changes the server's version record and sets it back to 1.0 with empty fields in a
 * finally block, so the other tests see no newer version.
 */
package com.calnotix.ykpsychosis.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.calnotix.ykpsychosis.MyApplication;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.TestSupport;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.StubServer;

/** The app's start: the application from the manifest, the splash, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        // The returned server is dropped here; a test that needs the handle calls
        // TestSupport.server() again.
        TestSupport.server();
    }

    /**
     * All four permissions are granted first, so the splash never opens PermissionActivity; the
     * refusal test below leaves them ungranted and sees that screen instead.
     */
    @Test
    public void splashChecksVersionAndOpensMainAfterThreeSeconds() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric creates the application named in the manifest, so this checks that the
        // manifest points at MyApplication.
        assertTrue(app instanceof MyApplication);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // The wall-clock start is used only to decide whether the early "nothing started yet"
        // check is meaningful.
        long start = System.currentTimeMillis();
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        assertEquals("版本：V1.0", TestSupport.text(logo.getWindow().getDecorView(), R.id.version_number));
        TestSupport.await(() -> logo.ready);
        // (the first request of the JVM can take longer than the splash itself)
        if (System.currentTimeMillis() - start < 2500) {
            // Until the looper is advanced, the splash must not have started any activity.
            assertTrue(shadowOf(logo).getNextStartedActivity() == null);
        }

        // Moves the paused looper's clock three seconds ahead and runs the delayed work due by
        // then; without this, MainActivity is never started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The intent is read only after the splash is finishing, so the start of the next screen
        // has surely happened.
        TestSupport.await(() -> logo.isFinishing());
        Intent next = shadowOf(logo).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * The refusal test grants nothing; these tests grant everything so the permission screen stays
     * out of the version-check flow.
     */
    private static void grantAll() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    /**
     * The four runtime permissions the splash asks for, shared by grantAll and the rationale setup
     * in the refusal test.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Starts the splash and waits for the version check's dialog. */
    private static Dialog upgradeDialog(LogoActivity[] logo) {
        // The previous latest dialog is kept so the wait below can tell a newly shown dialog from
        // one left by an earlier splash in the same test.
        Dialog before = ShadowDialog.getLatestDialog();
        // A one-element array acts as an out-parameter, because the method already returns the
        // dialog; each call replaces logo[0] with a new splash.
        logo[0] = Robolectric.buildActivity(LogoActivity.class).setup().get();
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The title and positive button are checked for every dialog here, so callers only check
        // the negative button, whose text differs between optional and forced upgrades.
        assertEquals("升级提醒", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("升级", ((TextView) dialog.findViewById(R.id.positiveButton)).getText().toString());
        return dialog;
    }

    @Test
    public void newerServerVersionOffersTheUpgrade() {
        grantAll();
        StubServer server = TestSupport.server();
        // The download URL sits on the stub server, so the ACTION_VIEW intent's data can be
        // compared with it exactly.
        String apk = server.baseUrl() + "download/app.apk";
        try {
            // the same version with a download link: no dialog (the version name is compared)
            server.setVersion("1.0", "0", apk);
            LogoActivity same = Robolectric.buildActivity(LogoActivity.class).setup().get();
            TestSupport.await(() -> same.ready);
            // Robolectric clears its latest-dialog record between tests, and nothing has shown a
            // dialog yet in this one, so null proves that an equal version name raises no dialog.
            assertNull(ShadowDialog.getLatestDialog());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            TestSupport.await(() -> same.isFinishing());
            assertEquals(MainActivity.class.getName(), shadowOf(same).getNextStartedActivity().getComponent().getClassName());

            // optional: 忽略 goes on to the main screen
            server.setVersion("2.0", "0", apk);
            LogoActivity[] logo = new LogoActivity[1];
            Dialog optional = upgradeDialog(logo);
            TextView ignore = (TextView) optional.findViewById(R.id.negativeButton);
            assertEquals("忽略", ignore.getText().toString());
            // While the optional dialog waits for an answer, ready stays false; the click sets it
            // at once, with no server round trip.
            assertFalse(logo[0].ready);
            ignore.performClick();
            assertTrue(logo[0].ready);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            TestSupport.await(() -> logo[0].isFinishing());
            assertEquals(MainActivity.class.getName(), shadowOf(logo[0]).getNextStartedActivity().getComponent().getClassName());

            // forced: 退出 closes the app; 升级 opens the download
            server.setVersion("2.0", "1", apk);
            // A new splash is started for the forced case, because the one from the optional case
            // has already finished.
            TextView quit = (TextView) upgradeDialog(logo).findViewById(R.id.negativeButton);
            assertEquals("退出", quit.getText().toString());
            quit.performClick();
            // 退出 finishes the splash without starting any activity, so MainActivity is not
            // reached.
            assertTrue(logo[0].isFinishing());
            assertNull(shadowOf(logo[0]).getNextStartedActivity());
            // A third splash is needed for 升级, since the 退出 click finished the second one.
            upgradeDialog(logo).findViewById(R.id.positiveButton).performClick();
            Intent download = shadowOf(logo[0]).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals(apk, download.getDataString());
        } finally {
            // Runs even when an assertion fails, so the stub server's version record does not
            // carry over into other tests.
            server.setVersion("1.0", "", "");
        }
    }

    @Test
    public void refusedPermissionsShowTheRationaleAndStillOpenMain() {
        Application app = RuntimeEnvironment.getApplication();
        // Marking every permission as needing a rationale, and granting none, makes AndPermission
        // show its rationale dialog instead of asking directly.
        for (String permission : PERMISSIONS) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        // the host's part: the permission screen AndPermission starts
        Intent ask = shadowOf(logo).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        // Building PermissionActivity with the splash's own intent does what the Android framework
        // would otherwise do when the splash starts it.
        Robolectric.buildActivity(PermissionActivity.class, ask).setup();

        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rationale.isShowing());
        // The negative button refuses; the asserts below show that the splash still becomes ready
        // and opens MainActivity.
        rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.await(() -> logo.ready);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestSupport.await(() -> logo.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(logo).getNextStartedActivity().getComponent().getClassName());
    }
}
