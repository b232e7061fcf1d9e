/*
 * Decides from a version-check reply whether LogoActivity moves on to the main screen or shows an
 * upgrade dialog. Each path that moves on sets activity.ready to true before calling jumpToMain,
 * while the upgrade-dialog and logout paths do neither here.
 */
package com.calnotix.ykpsychosis.ui;

import android.text.TextUtils;

import com.torvenex.developtools.utils.AppInfoUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.VersionUpgradeDataResponse;
import com.calnotix.ykpsychosis.model.VersionUpgradeResponse;
import com.calnotix.ykpsychosis.util.DialogHelper;
import com.calnotix.ykpsychosis.util.UserSession;

class VersionCheckSubscriber extends rx.Subscriber {
    final LogoActivity activity;

    VersionCheckSubscriber(LogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object object) {
        handleVersionResponse((VersionUpgradeResponse) object);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // A network or parse error is treated like no update, so startup is not blocked.
        activity.ready = true;
        activity.jumpToMain();
    }

    public void handleVersionResponse(VersionUpgradeResponse response) {
        if (response != null && response.getResultCode() == 1) {
            VersionUpgradeDataResponse data = response.data;
            if (data != null) {
                // Compares with the version name ("1.0"), as the server sends it and About compares.
                if (data.currVersion.equals(AppInfoUtils.getVersionName(activity))) {//是当前版本)
                    activity.ready = true;
                    activity.jumpToMain();
                } else {//有新版本
                    // A newer version without a download URL is skipped rather than offered.
                    if (TextUtils.isEmpty(data.downloadUrl)) {
                        //跳过
                        activity.ready = true;
                        activity.jumpToMain();
                    } else {    //有下载链接可以下载
                        // isforce picks the dialog's second button label: "1" gives an exit
                        // option, "0" an ignore option, and any other value, null included, skips
                        // the dialog.
                        if ("1".equals(data.isforce)) { //强制升级
                            DialogHelper.showUpgradeDialog(activity, data, "退出");
                        } else if ("0".equals(data.isforce)) {//不强制，可以忽略
                            DialogHelper.showUpgradeDialog(activity, data, "忽略");
                        } else {//其他情况直接跳转
                            activity.ready = true;
                            activity.jumpToMain();
                        }
                    }
                }
            } else {
                activity.ready = true;
                activity.jumpToMain();
            }
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, response);
        } else {
            activity.ready = true;
            activity.jumpToMain();
        }
    }
}
