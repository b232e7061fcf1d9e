/*
 * Shows the permission library's rationale dialog on the stored activity when the camera request
 * needs an explanation before asking again.
 */
package com.torvenex.developtools.util;

import android.app.Activity;

final class CameraRationaleListener implements com.yanzhenjie.permission.RationaleListener {
    final Activity activity;

    CameraRationaleListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void showRequestPermissionRationale(int requestCode, com.yanzhenjie.permission.Rationale rationale) {
        com.yanzhenjie.permission.AndPermission.rationaleDialog(activity, rationale).show();
    }
}
