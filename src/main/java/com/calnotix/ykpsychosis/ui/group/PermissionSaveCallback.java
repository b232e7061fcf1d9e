/*
 * Handles the reply to saving tier permissions. On success it toasts and finishes
 * PermissionActivity. The login-expired code logs out, and other replies toast the server message
 * or a retry prompt. Nothing happens once the activity is finishing; otherwise the shared
 * loadingView is hidden after the reply is handled.
 */
package com.calnotix.ykpsychosis.ui.group;

import com.torvenex.developtools.util.ToastUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.base.BaseResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

class PermissionSaveCallback extends rx.Subscriber {
    final PermissionActivity activity;

    PermissionSaveCallback(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        handleResponse((BaseResponse) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        if (!activity.isFinishing())
            CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.loadingView);
    }

    /**
     * The loading view is hidden after every reply branch, including the one that has just called
     * finish().
     */
    public void handleResponse(BaseResponse response) {
        if (!activity.isFinishing()) {
            if (response != null && response.getResultCode() == 1) {
                ToastUtils.showToast(activity, "设置成功");
                activity.finish();
            } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
                UserSession.logout(activity, response);
            } else if (response != null) {
                ToastUtils.showToast(activity, response.getErrorMsg());
            } else {
                ToastUtils.showToast(activity, "请重试");
            }
            ViewUtils.hide(activity.loadingView);
        }
    }
}
