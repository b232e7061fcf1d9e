/*
 * Handles the result of the About page's version-upgrade request as an RxJava subscriber. onNext
 * hands the response to checkVersion, which offers an upgrade dialog when the call succeeded with
 * result code 1, the server version differs from the installed version name and a download URL is
 * present. The isforce flag chooses the dialog's second button label. An expired-login code logs
 * the user out, and any other outcome opens DialogActivity.
 */
package com.calnotix.ykpsychosis.ui.mine;

import android.text.TextUtils;

import com.torvenex.developtools.utils.AppInfoUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.VersionUpgradeDataResponse;
import com.calnotix.ykpsychosis.model.VersionUpgradeResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.DialogHelper;
import com.calnotix.ykpsychosis.util.Navigator;
import com.calnotix.ykpsychosis.util.UserSession;

import rx.Subscriber;

/**
 * 关于页面：版本更新接口回调
 */
class AboutVersionCallback extends Subscriber<VersionUpgradeResponse> {

    final AboutActivity activity;

    AboutVersionCallback(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // A failed check shows the network error and hides the loading layout.
        CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.loadingLayout);
    }

    @Override
    public void onNext(VersionUpgradeResponse versionUpgradeResponse) {
        checkVersion(versionUpgradeResponse);
    }

    /**
     * 更新提示框
     */
    public void checkVersion(VersionUpgradeResponse versionUpgradeResponse) {
        VersionUpgradeDataResponse data = versionUpgradeResponse.data;
        String localVersion = AppInfoUtils.getVersionName(activity);

        // Versions are compared only for inequality, not order, so a server version "1.2.0"
        // against an installed "1.3.0" still counts as new and shows the dialog.
        if (versionUpgradeResponse != null && versionUpgradeResponse.getResultCode() == 1 && data != null && !data.currVersion.equals(localVersion) && !TextUtils.isEmpty(data.downloadUrl)) {
            // 新版本
            if ("1".equals(data.isforce)) {
                // 强制更新
                DialogHelper.showUpgradeDialog(activity, data, "退出");
            } else if ("0".equals(data.isforce)) {
                // 提示更新
                DialogHelper.showUpgradeDialog(activity, data, "忽略");
            } else {
                // Any isforce value other than "1" or "0", null included, falls back to the same
                // DialogActivity screen used when no upgrade is offered.
                Navigator.openActivityClass(activity, DialogActivity.class);
            }
        } else if (versionUpgradeResponse != null && versionUpgradeResponse.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, versionUpgradeResponse);
        } else {
            Navigator.openActivityClass(activity, DialogActivity.class);
        }

        // Runs after every branch, the logout branch included, so the loading layout is hidden
        // once any response has been handled.
        ViewUtils.hide(activity.loadingLayout);
    }
}
