package com.torvenex.developtools.util;

import android.app.Activity;

/**
 * Rationale handler passed in by takePhoto. It hands the rationale and its activity back to the
 * permission library.
 */
final class CameraRationaleListener implements com.yanzhenjie.permission.l {
    final Activity activity;

    CameraRationaleListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int requestCode, com.yanzhenjie.permission.i rationale) {
        com.yanzhenjie.permission.a_2.a(activity, rationale).a();
    }
}
