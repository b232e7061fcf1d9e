/*
 * Resolves app storage locations: it creates named directories under the StorageUtils root path,
 * picks an external or internal files directory, and deletes single files. getCameraDir and
 * getImageDir both go through getOrCreateDir.
 */
package com.calnotix.ykpsychosis.util;

import android.content.Context;
import android.os.Environment;

import com.torvenex.developtools.util.StorageUtils;

import java.io.File;

public class FileUtils {

    public static File getCameraDir() {
        return getOrCreateDir("/DCIM/Camera");
    }

    public static File getImageDir() {
        return getOrCreateDir("/ykpsychosis/image");
    }

    /**
     * Returns the File whether or not mkdirs succeeded, so a caller cannot assume the directory
     * exists.
     */
    protected static File getOrCreateDir(String path) {
        File dir = new File(StorageUtils.getRootPath() + path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Uses the app's external files directory when external storage is mounted and that directory
     * is available. Otherwise it falls back to the internal files directory.
     */
    public static String getStorageDir(Context context) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File externalDir = context
                    .getExternalFilesDir(null);
            if (externalDir != null)
                return externalDir.getAbsolutePath();
        }
        return context.getFilesDir().getAbsolutePath();
    }

    public static boolean deleteFile(String filePath, String fileName) {
        boolean result = false;
        // The path and name are joined with no separator, so filePath must end with one, as in
        // "/a/b/" + "c.jpg". A missing file or a directory returns false.
        File file = new File(filePath + fileName);
        if (file != null && file.exists() && !file.isDirectory()) {
            result = file.delete();
        }
        return result;
    }

}
