/*
 * Click listener that makes any click on its view call PermissionActivity.savePermissions.
 */
package com.calnotix.ykpsychosis.ui.group;

import android.view.View;

class PermissionClickListener implements View.OnClickListener {
    final PermissionActivity activity;

    PermissionClickListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.savePermissions();
    }
}
