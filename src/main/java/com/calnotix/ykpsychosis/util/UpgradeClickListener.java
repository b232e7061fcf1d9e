/*
 * Click handler for the upgrade dialog. It opens the download URL from the upgrade info with a
 * VIEW intent, then finishes the current activity and dismisses the dialog.
 */
package com.calnotix.ykpsychosis.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.torvenex.developtools.util.ToastUtils;
import com.calnotix.ykpsychosis.model.VersionUpgradeDataResponse;

/**
 * 升级对话框中点击升级按钮的事件
 */
final class UpgradeClickListener implements DialogInterface.OnClickListener {

    final VersionUpgradeDataResponse upgradeInfo;
    final Activity activity;

    UpgradeClickListener(VersionUpgradeDataResponse upgradeInfo, Activity activity) {
        this.upgradeInfo = upgradeInfo;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // On any failure, such as a null URL or no app to handle the intent, finish and dismiss
        // are skipped and a failure toast is shown, leaving the dialog open.
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(upgradeInfo.downloadUrl);
            intent.setData(content_url);
            activity.startActivity(intent);
            activity.finish();
            dialog.dismiss();
        } catch (Exception e) {
            ToastUtils.showToast(activity, "升级失败");
        }
    }
}
