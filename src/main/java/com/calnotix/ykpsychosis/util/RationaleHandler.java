/*
 * Rationale handler for the location permission request. When the permission library asks for an
 * explanation, it shows the library's standard rationale dialog on the stored context, from which
 * the request can go on or be cancelled.
 */
package com.calnotix.ykpsychosis.util;

import android.content.Context;

class RationaleHandler implements com.yanzhenjie.permission.RationaleListener {

    final LocationHelper helper;
    final Context context;

    RationaleHandler(LocationHelper helper, Context context) {
        this.helper = helper;
        this.context = context;
    }

    @Override
    public void showRequestPermissionRationale(int requestCode, com.yanzhenjie.permission.Rationale rationale) {
        com.yanzhenjie.permission.AndPermission.rationaleDialog(context, rationale).show();
    }
}
