/*
 * Handles the reply to a cancel-reservation request from NewReserveActivity. onNext casts to
 * BaseResponse for handleCancelReserveResponse, and onError passes the throwable text and loading
 * view to CommonUtils.showNetworkErrorAndClear.
 */
package com.calnotix.ykpsychosis.ui.schedule;

import android.text.TextUtils;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.base.BaseResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

/**
 * 取消预约的Subscriber
 */
class CancelReserveSubscriber extends rx.Subscriber {

    final NewReserveActivity activity;

    CancelReserveSubscriber(NewReserveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        handleCancelReserveResponse((BaseResponse) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.loadingView);
    }

    public void handleCancelReserveResponse(BaseResponse response) {
        CommonUtils.logDebug(this, "取消预约数据: " + response);
        // Result code 1 toasts success, sets result code 1000 with no Intent, and finishes the
        // activity. The login-expired code goes to UserSession.logout. Anything else, including a
        // null response, toasts the server message or "取消预约失败". The loading view is hidden
        // afterwards on every path.
        if (response != null && response.getResultCode() == 1) {
            activity.showToast("取消预约成功");
            activity.setResult(1000);
            activity.finish();

        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, response);
        } else {
            if (response != null) {
                activity.showToast(TextUtils.isEmpty(response.getErrorMsg()) ? "取消预约失败" : response.getErrorMsg());
            } else {
                activity.showToast("取消预约失败");
            }
        }
        ViewUtils.hide(activity.loadingView);
    }

}
