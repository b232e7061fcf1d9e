/*
 * Reports the result of a feedback upload on FeedBackActivity. Success shows an upload-succeeded
 * alert and closes the screen, and an expired login logs the user out. Every other reply or error
 * shows the same retry-later alert and ignores any server message.
 */
package com.calnotix.ykpsychosis.ui.mine;

import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.base.BaseResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;
import com.torvenex.developtools.util.ViewUtils;

import rx.Subscriber;

class FeedbackCallback extends Subscriber {
    final FeedBackActivity activity;

    FeedbackCallback(FeedBackActivity activity) {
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
        // Unlike handleResult, this path also logs the throwable, then hides the progress view.
        activity.showAlert("上传失败，请稍后再试");
        CommonUtils.logErrorMessage(e.toString());
        ViewUtils.hide(activity.progressView);
    }

    public void handleResult(BaseResponse response) {
        if (response != null && response.getResultCode() == 1) {

            activity.showAlert("上传成功");
            activity.finish();
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, response);
        } else {
            activity.showAlert("上传失败，请稍后再试");
        }
        // Hidden on every reply path.
        ViewUtils.hide(activity.progressView);
    }
}
