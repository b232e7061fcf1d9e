/*
 * Turns picker results into file paths and handles bitmap files. Gallery results are resolved
 * through the content resolver, while camera results are decoded from the shared photo file and
 * saved again into the camera directory. Saved files are written as JPEG and announced to the
 * media scanner so the gallery picks them up. The rotation and scaling helpers work on paths and
 * bitmaps independently of the path lookup.
 */
package com.calnotix.ykpsychosis.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.torvenex.developtools.util.BitmapUtils;
import com.torvenex.developtools.util.ImagePicker;
import com.torvenex.developtools.util.ToastUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * Codes compared against the type argument of getImagePath; any value other than the camera or
     * gallery code falls to the last branch.
     */
    public static int SOURCE_CAMERA = 0;
    public static int SOURCE_GALLERY = 1;
    public static int SOURCE_OTHER = 2;

    /**
     * 获取图片路径 相册返回Uri对应的路径 拍照返回保存后的文件路径 其他类型返回null
     * @param context 上下文
     * @param data 数据
     * @param type 类型
     * @return 地址
     */
    public static String getImagePath(Context context, Intent data, int type) {
        // Beyond the documented cases, a gallery intent without a Uri gives "", a failed gallery
        // lookup gives null, and a failed camera save gives "", so callers must check both. data
        // is read only for the gallery, so it may be null for a camera result.
        String imagePath;
        if (type == SOURCE_GALLERY) {
            Uri imageUri = data.getData();
            if (imageUri != null) {
                imagePath = getPathFromUri(context, imageUri);
            } else {
                imagePath = "";
            }
        } else if (type == SOURCE_CAMERA) {
            imagePath = getCameraImagePath(context);
        } else {
            imagePath = null;
        }
        return imagePath;
    }

    /**
     * 获取拍照图片保存后的路径
     */
    private static String getCameraImagePath(Context context) {
        // The photo is read from the external storage root plus ImagePicker.photoFileName; if
        // decoding yields null, nothing is saved and "" is returned.
        Bitmap bitmap = BitmapUtils.decodeFile(Environment.getExternalStorageDirectory() + ImagePicker.photoFileName);
        if (bitmap != null) {
            File file = FileUtils.getCameraDir();
            if (!file.exists()) {
                file.mkdirs();
            }
            try {
                // The copy keeps the same file name inside the camera directory. The bitmap is
                // recycled only after the save succeeds, and an exception falls through to return
                // "".
                File target = saveBitmap(context, file.getAbsolutePath(), ImagePicker.photoFileName, bitmap);
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                return target.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 保存图片
     *
     * @param context  上下文
     * @param dirPath  目录
     * @param fileName 文件名
     * @param bmp      bitmap
     * @return 文件
     */
    public static File saveBitmap(Context context, String dirPath, String fileName, Bitmap bmp) throws IOException {
        File dirs = new File(dirPath);
        if (!dirs.exists()) {
            dirs.mkdirs();
        }
        File file = new File(dirs, fileName);
        // FileOutputStream truncates any existing file of that name. The stream is closed in
        // finally even if compress throws, and the media scanner broadcast is sent only after a
        // successful write.
        BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(file));
        try {
            // 100 is the top JPEG quality setting, though JPEG stays lossy.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
            output.flush();
        } finally {
            output.close();
        }
        //更新相册
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file;
    }

    /**
     * 通过URi获取图片路径
     */
    private static String getPathFromUri(Context context, Uri uri) {
        String path = null;
        // When query returns null, the Uri's own path is tried directly as a file path instead.
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            String filePath = null;
            try {
                // The DATA column holds a file-system path; a missing column (index -1) or an
                // empty cursor leaves filePath null.
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst() && index >= 0) {
                    filePath = cursor.getString(index);
                }
            } finally {
                cursor.close();
            }
            // The literal text "null" is treated like a missing value: both show a toast and
            // return null.
            if (filePath == null || filePath.equals("null")) {
                ToastUtils.showToast(context, "加载图片失败");
            } else {
                path = filePath;
            }
        } else {
            File file = new File(uri.getPath());
            if (!file.exists()) {
                ToastUtils.showToast(context, "加载图片失败");
            } else {
                path = file.getAbsolutePath();
            }
        }
        return path;
    }

    public static int getExifRotation(String path) {
        try {
            int degree = 0;
            ExifInterface exifInterface = new ExifInterface(path);
            // Orientation values map to 90, 180 or 270 degrees. Normal, flipped or unknown values
            // stay at 0, and an unreadable file also returns 0.
            int attr = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (attr) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
            return degree;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static Bitmap scaleBitmap(Bitmap origin, int new_width, int new_height) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        // Each factor is target over source for its axis, so the aspect ratio is not kept: 400x200
        // scaled to 100x100 gives factors 0.25 and 0.5. Filtering is enabled for the resample.
        float scaleWidth = ((float) new_width) / width;
        float scaleHeight = ((float) new_height) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }
    /**
     * Same steps as the Context overload; a call that passes an Activity binds here because
     * Activity is the more specific parameter type.
     */
    public static File saveBitmap(Activity context, String dirPath, String fileName, Bitmap bmp) throws IOException {
        File dirs = new File(dirPath);
        if (!dirs.exists()) {
            dirs.mkdirs();
        }
        File file = new File(dirs, fileName);
        BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(file));
        try {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
            output.flush();
        } finally {
            output.close();
        }
        //更新相册
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file;
    }
}
