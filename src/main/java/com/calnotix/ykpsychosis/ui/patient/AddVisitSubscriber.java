/*
 * Handles the reply to AssistantVisitActivity's visit-record request. onNext casts the item to
 * BaseResponse for handleResult, and onError shows a network error through CommonUtils. Both paths
 * do nothing once the activity is finishing, so no toast or view update reaches a closing screen.
 */
package com.calnotix.ykpsychosis.ui.patient;

import com.torvenex.developtools.util.ToastUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.base.BaseResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

import rx.Subscriber;

class AddVisitSubscriber extends Subscriber {

    final AssistantVisitActivity activity;

    AddVisitSubscriber(AssistantVisitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object commonResponse) {
        BaseResponse response = (BaseResponse) commonResponse;
        handleResult(response);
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

    public void handleResult(BaseResponse response) {
        if (!activity.isFinishing()) {
            // Code 1 toasts that the record was added and finishes, and an expired-login code logs
            // out. Other replies toast the server's error message, and a null reply asks the user
            // to retry.
            if (response != null && response.getResultCode() == 1) {
                ToastUtils.showToast(activity, "添加成功");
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
