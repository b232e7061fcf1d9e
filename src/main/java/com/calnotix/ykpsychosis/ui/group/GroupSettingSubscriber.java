/*
 * Handles replies to a settings change in GroupSettingActivity. It never updates the settings
 * views: it only logs out on the login-expired code and hides the loading view. Both the error and
 * reply paths do nothing once the activity is finishing.
 */
package com.calnotix.ykpsychosis.ui.group;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.base.BaseResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

class GroupSettingSubscriber extends rx.Subscriber {
    final GroupSettingActivity activity;

    GroupSettingSubscriber(GroupSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object value) {
        handleResponse((BaseResponse) value);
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

    public void handleResponse(BaseResponse response) {
        // The finishing check keeps a late reply from touching a screen that is closing.
        if (!activity.isFinishing()) {
            if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
                UserSession.logout(activity, response);
            }
            // Hidden for every response, including null and failure codes, so the loading view
            // does not stay up after a reply.
            ViewUtils.hide(activity.loadingView);
        }
    }
}
