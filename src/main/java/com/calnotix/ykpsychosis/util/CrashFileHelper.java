package com.calnotix.ykpsychosis.util;

import android.content.Context;

import java.io.File;

/**
 * Store of the crash log left by an earlier run: MainActivity uploads it at the next start, and
 * MainResultSubscriber deletes it once the server has it.
 */
public class CrashFileHelper {

    public static final String crashFileName = "crash.log";
    /**
     * Same file as crashFileName (MainResultSubscriber deletes it under these names).
     */
    public static final String logFileName = crashFileName;
    /**
     * Folder of the crash file, ending with "/". Set by getCrashFile.
     */
    public static String crashDir;
    public static String logDir;

    private static void initDir(Context context) {
        crashDir = FileUtils.getStorageDir(context) + "/crash/";
        logDir = crashDir;
    }

    /**
     * The crash file left by an earlier run, or null when there is none (or it is empty).
     */
    public static File getCrashFile(Context context) {
        initDir(context);
        File file = new File(crashDir + crashFileName);
        return file.isFile() && file.length() > 0 ? file : null;
    }
}
