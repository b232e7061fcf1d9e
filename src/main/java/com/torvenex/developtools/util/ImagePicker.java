/*
 * Starts photo capture or gallery picking in two steps. The public methods request permissions
 * with the fixed codes 122 and 112, and the matching listeners call startCamera or startGallery.
 * Those launch the system activity for result with the caller's pick code. The captured photo's
 * name stays in photoFileName for the caller to read once the result arrives.
 */
package com.torvenex.developtools.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;

public class ImagePicker {

    /**
     * Overwritten by each startCamera call, so it names only the most recent photo.
     */
    public static String photoFileName; // 拍照生成的文件名称

    public static void takePhoto(Activity activity, final int pickCode, final String hintText, final String alertText) {
        // Without external storage there is nowhere to write the photo, so no permission request
        // is made.
        if (!StorageUtils.isSdCardAvailable()) {
            ToastUtils.showToast(activity, "SD卡不存在，不能拍照");
            return;
        }
        int requestCode = 122;
        final CameraPermissionListener permissionListener = new CameraPermissionListener(activity,pickCode,hintText,alertText);
        com.yanzhenjie.permission.AndPermission.with(activity).requestCode(requestCode)
                .permission(com.yanzhenjie.permission.Permission.CAMERA, com.yanzhenjie.permission.Permission.STORAGE)
                .rationale(new CameraRationaleListener(activity)).callback(permissionListener).start();
    }

    static void startCamera(Activity activity, final int pickCode, final String hintText, final String alertText){
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On Android 7.0 and later the camera app is given read access to the content Uri
                // passed below.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // Timestamp name, e.g. a time of 12345 ms gives "/12345.jpg"; the slash joins it under
            // the external storage directory.
            photoFileName = "/" + System.currentTimeMillis() + ".jpg";
            // The authority, package name plus ".provider", must match the FileProvider declared
            // for the app.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", new File(Environment.getExternalStorageDirectory(), photoFileName)));
            activity.startActivityForResult(intent, pickCode);
        } catch (SecurityException e) {
            Toast.makeText(activity, alertText, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void pickImage(Activity activity,final int pickCode,final String hintText) {

        int requestCode = 112;
        final GalleryPermissionListener permissionListener = new GalleryPermissionListener(activity,pickCode,hintText);
        com.yanzhenjie.permission.AndPermission.with(activity).requestCode(requestCode)
                .permission(com.yanzhenjie.permission.Permission.STORAGE)
                .rationale(new GalleryRationaleListener(activity)).callback(permissionListener).start();
    }

    static void startGallery(Activity activity, int pickCode, String hintText){
        Intent intent;
        // Below API 19 a content picker filtered to images is used; from 19 on, a pick intent on
        // the external images collection.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        try {
            activity.startActivityForResult(intent, pickCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
