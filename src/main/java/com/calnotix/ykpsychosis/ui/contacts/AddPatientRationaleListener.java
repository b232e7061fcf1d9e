/*
 * Shows the permission library's rationale dialog before the contacts permission is requested
 * again, passing the Rationale through so the dialog can continue or cancel the pending request.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.app.Activity;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

/**
 * 添加病例通讯录权限说明弹窗
 */
class AddPatientRationaleListener implements RationaleListener {

    final AddPatientActivity patientActivity;
    final Activity context;

    AddPatientRationaleListener(AddPatientActivity patientActivity, Activity context) {
        this.patientActivity = patientActivity;
        this.context = context;
    }

    @Override
    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
        AndPermission.rationaleDialog(context, rationale).show();
    }
}
