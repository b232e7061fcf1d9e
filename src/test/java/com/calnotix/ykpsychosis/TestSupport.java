package com.calnotix.ykpsychosis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.Login;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.util.PreferenceStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Test support: the stand-in server on a loopback port, and waiting for the app's replies. */
public final class TestSupport {
    private static StubServer server;
    /** The application of the test whose server state is current: each test starts from the seed. */
    private static Application stateOwner;

    private TestSupport() {
    }

    /**
     * The stand-in server (started once), with the app pointed at it; its state is put back to
     * the seed at the first call of each test (Robolectric gives each test a new application).
     */
    public static StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("app.baseUrl", server.baseUrl());
            System.setProperty("app.baseH5Url", server.baseH5Url());
        }
        Application app = RuntimeEnvironment.getApplication();
        if (app != stateOwner) {
            server.reset();
            stateOwner = app;
        }
        AppConfig.baseUrl = server.baseUrl();
        AppConfig.baseH5Url = server.baseH5Url();
        return server;
    }

    /** The seeded doctor with a group, patients, reservations and requests (stubs/server/resources/seed.json). */
    public static final String DOCTOR = "13800000001";

    /**
     * Logs the doctor in through the app's own API and stores the login as the app does
     * (PreferenceStore.saveLogin), so that screens start logged in.
     */
    public static Login login(String phone) {
        StubServer server = server();
        ApiService api = new DefaultRetrofitFactory().createRetrofit().create(ApiService.class);
        api.getCheckCode(phone).toBlocking().first();
        Login login = api.loginWithCheckCode(phone, server.lastCode(phone), null, null).toBlocking().first().data;
        PreferenceStore.saveLogin(Robolectric.buildActivity(Activity.class).get(), login);
        return login;
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 2000; i++) {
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
