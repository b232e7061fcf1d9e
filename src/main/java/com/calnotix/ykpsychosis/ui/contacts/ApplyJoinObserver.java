/*
 * Handles the reply to a friend request sent from ApplyJoinActivity, with a friend-approval
 * message in place of the group one. Code 1 sets result 1000, an expired login logs out, and
 * everything else shows a retry message. Each onNext path ends by hiding the loading views and
 * finishing the activity.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.base.BaseResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

import rx.Subscriber;

/**
 * 申请添加好友
 */
class ApplyJoinObserver extends Subscriber {
    final ApplyJoinActivity activity;

    ApplyJoinObserver(ApplyJoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        handleResponse((BaseResponse) o);
    }

    @Override
    public void onCompleted() {

    }

    /**
     * Network errors neither set a result nor finish, so the screen stays open.
     */
    @Override
    public void onError(Throwable e) {
        // 提示网络问题
        CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.loadingViews);
    }


    public void handleResponse(BaseResponse response) {
        if (response != null && response.getResultCode() == 1) {
            activity.showAlert("请求成功，等待好友通过");
            activity.setResult(1000);
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            // 提示登录过期
            UserSession.logout(activity, response);
        } else {
            activity.showAlert("请求失败，请稍后重试");
        }
        ViewUtils.hide(activity.loadingViews);
        activity.finish();
    }
}
