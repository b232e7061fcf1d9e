/*
 * Handles the result of a contacts permission request made from the add-patient screen. On success
 * it checks READ_CONTACTS again and opens ContactsPatientActivity only when the request code is
 * 122. Every other outcome shows the same long toast telling the user to enable the permission in
 * the system settings.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.Manifest;
import android.app.Activity;
import android.widget.Toast;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.calnotix.ykpsychosis.util.Navigator;

import java.util.List;

/**
 * 添加病例通讯录权限检测
 */
class AddPatientContactsPermissionCallback implements PermissionListener {

    final AddPatientActivity patientActivity;
    final Activity context;

    AddPatientContactsPermissionCallback(AddPatientActivity patientActivity, Activity context) {
        this.patientActivity = patientActivity;
        this.context = context;
    }

    @Override
    public void onSucceed(int requestCode, List<String> list) {
        // 再次确认已获得通讯录权限
        if (AndPermission.hasPermission(context, Manifest.permission.READ_CONTACTS)) {
            // A granted permission under any request code other than 122 still ends in the
            // settings toast, so the request must use code 122 to reach the contacts screen.
            if (requestCode == 122) {
                Navigator.openActivityWithBundle(patientActivity, ContactsPatientActivity.class, null);
            } else {
                Toast.makeText(context,
                        "请到“设置”中“应用管理”开启心悦在线访问通讯录的权限", Toast.LENGTH_LONG)
                        .show();
            }
        } else {
            Toast.makeText(context, "请到“设置”中“应用管理”开启心悦在线访问通讯录的权限", Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    public void onFailed(int requestCode, List<String> list) {
        Toast.makeText(context, "请到“设置”中“应用管理”开启心悦在线访问通讯录的权限", Toast.LENGTH_LONG)
                .show();
    }
}
