package com.torvenex.developtools.util;

import android.os.Environment;

/**
 * External storage (SD card) location and state.
 */
public class StorageUtils {

    /**
     * Absolute path of the external storage root, without a trailing separator (callers append
     * paths such as "/DCIM/Camera").
     */
    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * True when external storage is mounted for reading and writing.
     */
    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
