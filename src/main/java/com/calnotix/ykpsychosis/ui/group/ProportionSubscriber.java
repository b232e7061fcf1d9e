/*
 * Handles the reply to a fund-proportion change in GroupSettingActivity. On code 1 it shows the
 * proportion it was built with, so "3" becomes 3%. The login-expired code logs out; other failures
 * show the server message, or a retry toast for a null response. Nothing runs once the activity is
 * finishing.
 */
package com.calnotix.ykpsychosis.ui.group;

import com.torvenex.developtools.util.ToastUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.base.BaseResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

class ProportionSubscriber extends rx.Subscriber {
    final GroupSettingActivity activity;
    /**
     * percentText is set from this value on success, not from anything in the reply.
     */
    final String proportion;

    ProportionSubscriber(GroupSettingActivity activity, String proportion) {
        this.activity = activity;
        this.proportion = proportion;
    }

    @Override
    public void onNext(Object value) {
        handleProportionResponse((BaseResponse) value);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        if (!activity.isFinishing()) {
            CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.loadingView);
        }
    }

    public void handleProportionResponse(BaseResponse response) {
        if (!activity.isFinishing()) {
            if (response != null && response.getResultCode() == 1) {
                activity.percentText.setText(proportion + "%");
            } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
                UserSession.logout(activity, response);
            } else {
                if (response != null) {
                    ToastUtils.showToast(activity, response.getErrorMsg());
                } else {
                    ToastUtils.showToast(activity, "请重试");
                }
            }
            // The loading view is hidden after every reply, whether it succeeded or not.
            ViewUtils.hide(activity.loadingView);
        }
    }
}
