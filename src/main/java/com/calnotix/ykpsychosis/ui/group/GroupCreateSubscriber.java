/*
 * Takes the createGroup reply on the main thread for GroupCreateActivity. Result code 1 finishes
 * the screen with RESULT_OK, an expired login logs out, and any other reply shows the server's
 * message or a fallback.
 */
package com.calnotix.ykpsychosis.ui.group;

import android.app.Activity;
import android.text.TextUtils;

import com.torvenex.developtools.util.ToastUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.base.BaseResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

/**
 * Handles the createGroup reply: on success returns RESULT_OK and closes the create screen.
 */
class GroupCreateSubscriber extends rx.Subscriber {
    final GroupCreateActivity activity;

    GroupCreateSubscriber(GroupCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object value) {
        // The subscriber is raw, so the value is cast; anything other than a BaseResponse would
        // throw here.
        handleResponse((BaseResponse) value);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // A closing screen is left alone; otherwise the error text and the loading overlay go to
        // CommonUtils.showNetworkErrorAndClear.
        if (!activity.isFinishing())
            CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.loadingView);
    }

    public void handleResponse(BaseResponse response) {
        if (activity.isFinishing()) {
            return;
        }
        // Hiding the overlay first lets GroupCreateActivity take another tap, because its click
        // handler ignores taps only while the overlay is visible.
        ViewUtils.hide(activity.loadingView);
        // A null response falls through to the generic "创建失败" toast.
        if (response != null && response.getResultCode() == 1) {
            activity.showToast("创建成功");
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, response);
        } else {
            ToastUtils.showToast(activity, response == null || TextUtils.isEmpty(response.getErrorMsg())
                    ? "创建失败" : response.getErrorMsg());
        }
    }
}
