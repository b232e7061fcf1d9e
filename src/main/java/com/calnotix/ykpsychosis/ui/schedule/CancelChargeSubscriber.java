/*
 * Handles the server reply to cancelling a charge on ChargeDetailsActivity. onNext casts the
 * emission to BaseResponse for handleCancelResponse, and onError passes the throwable text and
 * loading view to CommonUtils.showNetworkErrorAndClear.
 */
package com.calnotix.ykpsychosis.ui.schedule;

import android.text.TextUtils;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.base.BaseResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

/**
 * 取消收费信息的Subscriber
 */
class CancelChargeSubscriber extends rx.Subscriber {

    final ChargeDetailsActivity activity;

    CancelChargeSubscriber(ChargeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        handleCancelResponse((BaseResponse) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.loadingView);
    }

    public void handleCancelResponse(BaseResponse response) {
        CommonUtils.logDebug(this, "取消收费: " + response);
        // On result code 1, loadMode is set to 1 before loadDetails runs, so the reload starts
        // with that mode already in place. Failures toast the server message or "取消失败". The
        // loading view is hidden afterwards in every branch.
        if (response != null && response.getResultCode() == 1) {
            activity.loadMode = 1;
            activity.loadDetails();
            activity.showToast("取消成功");

        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, response);
        } else {
            if (response != null) {
                activity.showToast(TextUtils.isEmpty(response.getErrorMsg()) ? "取消失败" : response.getErrorMsg());
            } else {
                activity.showToast("取消失败");
            }
        }
        ViewUtils.hide(activity.loadingView);
    }

}
