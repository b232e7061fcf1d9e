package com.calnotix.ykpsychosis.ui;

import java.util.List;

class PermissionCallback implements com.yanzhenjie.permission.e_2 {

    final LogoActivity activity;

    PermissionCallback(LogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int requestCode, List<String> grantPermissions) {
        // a starts the timer only for request 122, while b starts it for any code, so refusing
        // does not block the splash.
        if (requestCode == 122) {
            activity.startSplashTimer();
        }
    }

    @Override
    public void b(int requestCode, List<String> deniedPermissions) {
        activity.startSplashTimer();
    }

}
