package com.calnotix.ykpsychosis.ui;

class PermissionRationaleListener implements com.yanzhenjie.permission.l {
    final LogoActivity activity;

    PermissionRationaleListener(LogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int requestCode, com.yanzhenjie.permission.i rationale) {
        // Every request code is handled alike, and the rationale object is passed straight on.
        com.yanzhenjie.permission.a_2.a(activity, rationale).a();
    }
}
