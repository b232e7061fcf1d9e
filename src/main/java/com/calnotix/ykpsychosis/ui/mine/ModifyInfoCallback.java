/*
 * Handles the reply to a profile edit and logs it. On result code 1 it saves the returned login
 * data and closes the screen. A login-expired code logs out, and any other reply shows a failure
 * toast. Transport errors go to the shared network-error handler, and the loading view hides at
 * the end of handleResult.
 */
package com.calnotix.ykpsychosis.ui.mine;

import com.torvenex.developtools.util.ViewUtils;
import com.torvenex.developtools.util.ToastUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.LoginResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.PreferenceStore;
import com.calnotix.ykpsychosis.util.UserSession;
import rx.Subscriber;

class ModifyInfoCallback extends Subscriber {

    final ModifyInfoActivity activity;

    ModifyInfoCallback(ModifyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        handleResult((LoginResponse) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.loadingView);
    }

    public void handleResult(LoginResponse response) {
        CommonUtils.logError(this, "修改资料" + response);
        if (response != null && response.getResultCode() == 1) {
            // The stored login is replaced by the reply's data object, not merged with the old
            // record here.
            PreferenceStore.saveLogin(activity, response.data);
            activity.finish();
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, response);
        } else {
            ToastUtils.showToast(activity, "修改失败");
        }
        ViewUtils.hide(activity.loadingView);
    }
}
