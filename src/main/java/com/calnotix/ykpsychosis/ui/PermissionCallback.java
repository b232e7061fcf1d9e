package com.calnotix.ykpsychosis.ui;

import java.util.List;

class PermissionCallback implements com.yanzhenjie.permission.PermissionListener {

    final LogoActivity activity;

    PermissionCallback(LogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(int requestCode, List<String> grantPermissions) {
        // onSucceed starts the timer only for request 122, while onFailed starts it for any code, so refusing
        // does not block the splash.
        if (requestCode == 122) {
            activity.startSplashTimer();
        }
    }

    @Override
    public void onFailed(int requestCode, List<String> deniedPermissions) {
        activity.startSplashTimer();
    }

}
