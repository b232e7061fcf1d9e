/*
 * Handles the camera and storage permission result for ImagePicker.takePhoto. On grant it opens
 * the camera with the stored pick code and texts; on denial it shows a long toast pointing to the
 * app's permission settings.
 */
package com.torvenex.developtools.util;

import android.app.Activity;
import android.widget.Toast;

import java.util.List;

final class CameraPermissionListener implements com.yanzhenjie.permission.PermissionListener {
    final Activity activity;
    final int requestCode;
    final String fileTitle;
    final String errorMessage;

    CameraPermissionListener(Activity activity, int requestCode, String fileTitle, String errorMessage) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.fileTitle = fileTitle;
        this.errorMessage = errorMessage;
    }

    @Override
    public void onSucceed(int requestCode, List<String> grantPermissions) {
        // 122 is the permission request code takePhoto uses; this.requestCode is the separate code
        // the camera result later returns with.
        if (requestCode == 122) {
            ImagePicker.startCamera(activity,this.requestCode,fileTitle,errorMessage);
        }
    }

    @Override
    public void onFailed(int requestCode, List<String> deniedPermissions) {
        Toast.makeText(activity, "请到“设置”中“应用管理”开启示例应用访问存储的权限", Toast.LENGTH_LONG).show();
    }
}
