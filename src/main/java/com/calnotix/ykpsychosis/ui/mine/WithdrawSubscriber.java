/*
 * Handles the result of a withdrawal request for MineTurnOutActivity. Result code 1 shows 提现成功 and
 * finishes the activity with RESULT_OK, and an expired-login code logs the user out. Any other
 * response shows the server's message, or 提现失败 when that message is empty or the response is null.
 * Every path, onError included, hides the loading layout.
 */
package com.calnotix.ykpsychosis.ui.mine;

import android.app.Activity;
import android.text.TextUtils;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.base.BaseResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

import rx.Subscriber;

/**
 * 提现接口回调
 */
class WithdrawSubscriber extends Subscriber<BaseResponse> {

    final MineTurnOutActivity activity;

    WithdrawSubscriber(MineTurnOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        activity.showAlert("提现失败");
        // The exception is only logged; the user sees the generic failure text.
        CommonUtils.logErrorMessage(e.toString());
        ViewUtils.hide(activity.loadingLayout);
    }


    @Override
    public void onNext(BaseResponse baseResponse) {
        handleWithdrawResponse(baseResponse);
    }

    public void handleWithdrawResponse(BaseResponse withdrawResponse) {
        if (withdrawResponse != null && withdrawResponse.getResultCode() == 1) {
            activity.showAlert("提现成功");
            // The result must be set before finish() so the caller receives RESULT_OK.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else if (withdrawResponse != null && withdrawResponse.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, withdrawResponse);
        } else if (withdrawResponse == null) {
            activity.showAlert("提现失败");
        } else {
            activity.showAlert(TextUtils.isEmpty(withdrawResponse.getErrorMsg()) ? "提现失败" : withdrawResponse.getErrorMsg());
        }
        // Runs even after finish() or logout, so the loading layout is never left showing.
        ViewUtils.hide(activity.loadingLayout);
    }
}
