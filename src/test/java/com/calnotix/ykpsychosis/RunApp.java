/*
 * Starts the launcher activity under Robolectric with native graphics and follows at most one
 * activity start it makes within ten polling rounds. It then prints the reached screen's visible
 * texts depth-first and renders its decor view into a 480x800 PNG. TestSupport.server() runs first
 * so AppConfig already points at the server when the first screen is built. The location and
 * storage permissions are granted up front, so nothing waits on a dialog.
 */
package com.calnotix.ykpsychosis;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnotix.ykpsychosis.ui.LogoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README): starts the stand-in server, runs the app from its launcher under
 * Robolectric, does the host's part (the user grants the permission dialog), then prints the
 * visible texts of the screen reached and writes its screenshot to target/screenshot.png.
 * Not a test: surefire runs it only when asked with -Dtest=RunApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        TestSupport.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity screen = Robolectric.buildActivity(LogoActivity.class).setup().get();
        // Each round advances the main looper's clock by one second and also sleeps 1.1 s of real
        // time, so delayed main-thread messages and background work both get to run; if ten rounds
        // pass with no start, the launcher screen itself is reported.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(1100);
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                // The started class is loaded by name from the intent and built with that same
                // intent so its extras reach onCreate; only this first start is followed, and any
                // later one from the new screen is not chased.
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                break;
            }
        }
        // With a condition that already holds, await idles the main looper once, flushing what the
        // new screen posted during setup.
        TestSupport.await(() -> true);
        View root = screen.getWindow().getDecorView();
        System.out.println("== " + screen.getClass().getSimpleName());
        printTexts(root);
        // Measuring and laying out the decor view at exactly 480x800 px makes the screenshot size
        // independent of the window's own layout, and the bitmap matches that size so the whole
        // screen fits.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screenshot.png");
    }

    /**
     * A view that is not VISIBLE cuts off its whole subtree; buttons and edit fields print too,
     * since they extend TextView, but only when their text is non-empty.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
