package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for the JPush client SDK: keeps a registration id per install (made once, stored in
 * SharedPreferences), announces it to the app's receiver, and logs init / resume / pause in debug mode.
 */
public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";

    private static final String TAG = "JPush";
    private static final String PREFS = "jpush_stub", KEY_ID = "registration_id";
    private static boolean debug;

    public static void setDebugMode(boolean enable) {
        debug = enable;
    }

    /** Registers this install: a new id is made once and sent to the app as ACTION_REGISTRATION_ID. */
    public static void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        boolean fresh = !prefs.contains(KEY_ID);
        String id = getRegistrationID(app);
        log("init, registration id " + id);
        if (fresh) {
            Intent intent = new Intent(ACTION_REGISTRATION_ID);
            intent.addCategory(app.getPackageName());
            intent.setPackage(app.getPackageName());
            intent.putExtra(EXTRA_REGISTRATION_ID, id);
            app.sendBroadcast(intent);
        }
    }

    /** The id of this install; stable until the app's data is cleared. */
    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString(KEY_ID, id).commit();
        }
        return id;
    }

    public static void onResume(Context context) {
        log("onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        log("onPause " + context.getClass().getSimpleName());
    }

    private static void log(String msg) {
        if (debug) Log.d(TAG, msg);
    }
}
