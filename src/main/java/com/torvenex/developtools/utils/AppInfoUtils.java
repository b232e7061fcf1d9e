package com.torvenex.developtools.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

/**
 * Facts about the installed app and the device, as sent in request headers and shown on screens.
 */
public class AppInfoUtils {

    /**
     * versionName of this app's package, or "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * A stable id of this device (Settings.Secure.ANDROID_ID), or "" when unavailable.
     */
    public static String getMachineId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The platform's HTTP user agent (or "Android <release>; <model>" when unset), limited to
     * printable ASCII so it can be sent as a header value.
     */
    public static String getUserAgent(Context context) {
        String agent = System.getProperty("http.agent");
        if (agent == null || agent.length() == 0) {
            agent = "Android " + Build.VERSION.RELEASE + "; " + Build.MODEL;
        }
        StringBuilder builder = new StringBuilder(agent.length());
        for (int i = 0; i < agent.length(); i++) {
            char c = agent.charAt(i);
            builder.append(c >= '\u0020' && c < '\u007f' ? c : '?');
        }
        return builder.toString();
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
