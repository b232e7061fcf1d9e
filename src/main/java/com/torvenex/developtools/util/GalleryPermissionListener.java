/*
 * Handles the storage permission result for ImagePicker.pickImage. On grant it starts the gallery
 * picker with the stored pick code; on denial it shows a long toast pointing to the app's
 * permission settings.
 */
package com.torvenex.developtools.util;

import android.app.Activity;
import android.widget.Toast;

import java.util.List;

final class GalleryPermissionListener implements com.yanzhenjie.permission.PermissionListener {

    final Activity activity;
    final int requestCode;
    final String fileTitle;

    GalleryPermissionListener(Activity activity, int requestCode, String fileTitle) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.fileTitle = fileTitle;
    }

    @Override
    public void onSucceed(int requestCode, List<String> grantPermissions) {
        // 112 matches the request code pickImage uses.
        if (requestCode == 112) {
            ImagePicker.startGallery(this.activity,this.requestCode,fileTitle);
        }
    }

    @Override
    public void onFailed(int requestCode, List<String> deniedPermissions) {
        Toast.makeText(activity, "请到“设置”中“应用管理”开启示例应用访问存储的权限", Toast.LENGTH_LONG).show();
    }
}
