package com.calnotix.ykpsychosis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calnotix.ykpsychosis.config.AppConfig;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Test support: the stand-in server on a loopback port, and waiting for the app's replies. */
public final class TestSupport {
    private static StubServer server;

    private TestSupport() {
    }

    /** The stand-in server (started once), with the app pointed at it. */
    public static StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("app.baseUrl", server.baseUrl());
            System.setProperty("app.baseH5Url", server.baseH5Url());
        }
        AppConfig.baseUrl = server.baseUrl();
        AppConfig.baseH5Url = server.baseH5Url();
        return server;
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not met in time");
    }

    /** The activity the given one started last, created and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }
}
