/*
 * Handles the reply to the complete-profile request. On result code 1 it saves the returned login
 * data, starts the main screen with FLAG_ACTIVITY_CLEAR_TOP and closes this one. A login-expired
 * code logs out, and any other reply shows a network-error toast. Transport errors go to the
 * shared handler, and handleResult hides the loading view at the end.
 */
package com.calnotix.ykpsychosis.ui.mine;

import android.content.Intent;

import com.torvenex.developtools.util.ToastUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.LoginResponse;
import com.calnotix.ykpsychosis.ui.MainActivity;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.PreferenceStore;
import com.calnotix.ykpsychosis.util.UserSession;
import rx.Subscriber;

class CompleteInfoCallback extends Subscriber {

    final CompleteInfoActivity activity;

    CompleteInfoCallback(CompleteInfoActivity activity) {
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
        if (response != null && response.getResultCode() == 1) {
            // Saving comes first so the stored login is already updated when the main screen
            // starts.
            PreferenceStore.saveLogin(activity,response.data);

            Intent intent = new Intent(activity, MainActivity.class);
            // CLEAR_TOP removes activities above an existing MainActivity in the task, so Back
            // does not lead back into the profile flow.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, response);
        } else {
            ToastUtils.showToast(activity,"网络错误，请稍后重试");
        }
        ViewUtils.hide(activity.loadingView);
    }
}
