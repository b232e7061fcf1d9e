/*
 * Handles the result of sending a message from SendMsgActivity. Code 1 shows a success toast and
 * finishes the activity; the login-expired code logs out. Other responses toast their error
 * message, and a null response asks the user to retry. Both result and error paths skip all work
 * once the activity is finishing, and both clear loadingView.
 */
package com.calnotix.ykpsychosis.ui.doc;

import com.torvenex.developtools.util.ToastUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.model.base.BaseResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;
import com.calnotix.ykpsychosis.config.AppConfig;

import rx.Subscriber;

class SendMsgSubscriber extends Subscriber {

    final SendMsgActivity activity;

    SendMsgSubscriber(SendMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        showSendResult((BaseResponse) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // Skipped while finishing, so no toast appears and no view changes on a closing screen.
        if (!activity.isFinishing())
            CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.loadingView);
    }

    public void showSendResult(BaseResponse response) {
        if (!activity.isFinishing()) {
            if (response != null && response.getResultCode() == 1) {
                ToastUtils.showToast(activity, "发送成功");
                activity.finish();
            } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
                UserSession.logout(activity, response);
            } else if (response != null) {
                ToastUtils.showToast(activity, response.getErrorMsg());
            } else {
                ToastUtils.showToast(activity, "请重试");
            }
            // Runs after every outcome, including the success path that has already called finish.
            ViewUtils.hide(activity.loadingView);
        }
    }
}
