/*
 * Handles the reply to a request, sent from ApplyJoinActivity, to join a group. Code 1 shows a
 * waiting-for-approval message and sets result 1000 for the caller. An expired login logs out, and
 * any other reply, null included, shows a retry message. Each onNext path then hides the loading
 * views and closes the activity.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.base.BaseResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

import rx.Subscriber;

/**
 * 申请加入集团
 */
class ApplyJoinGroupObserver extends Subscriber {
    final ApplyJoinActivity activity;

    ApplyJoinGroupObserver(ApplyJoinActivity activity) {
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
        // 提示网络问题
        CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.loadingViews);
    }


    public void handleResponse(BaseResponse response) {
        if (response != null && response.getResultCode() == 1) {
            activity.showAlert("请求成功，等待集团通过");
            // Result 1000 is set before finish so the launching screen receives it.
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
