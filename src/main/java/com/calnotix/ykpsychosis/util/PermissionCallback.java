/*
 * Permission result handler for LocationHelper.ensureLocation. When the location request is
 * granted, it starts the helper's location client, which then delivers fixes to the helper's
 * listener.
 */
package com.calnotix.ykpsychosis.util;

import java.util.List;

class PermissionCallback implements com.yanzhenjie.permission.PermissionListener {

    final LocationHelper helper;

    PermissionCallback(LocationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSucceed(int requestCode, List<String> grantPermissions) {
        // 102 matches the request code ensureLocation passes; grants for any other code are
        // ignored.
        if(requestCode == 102)
        {
            helper.locationClient.start();
        }
    }

    @Override
    public void onFailed(int requestCode, List<String> deniedPermissions) {

    }
}
