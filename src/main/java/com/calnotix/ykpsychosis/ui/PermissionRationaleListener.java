/*
 * When the permission library asks for a rationale, this shows the library's own rationale dialog
 * on the splash activity for that request.
 */
package com.calnotix.ykpsychosis.ui;

class PermissionRationaleListener implements com.yanzhenjie.permission.RationaleListener {
    final LogoActivity activity;

    PermissionRationaleListener(LogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showRequestPermissionRationale(int requestCode, com.yanzhenjie.permission.Rationale rationale) {
        com.yanzhenjie.permission.AndPermission.rationaleDialog(activity, rationale).show();
    }
}
