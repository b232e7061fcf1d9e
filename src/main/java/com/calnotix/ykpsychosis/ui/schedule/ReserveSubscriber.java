/*
 * Handles the reply to submitting a new reservation from NewReserveActivity. onNext casts to
 * BaseResponse for handleReserveResponse. onError toasts "预约失败", logs the throwable text and hides
 * the loading view, rather than calling CommonUtils.showNetworkErrorAndClear.
 */
package com.calnotix.ykpsychosis.ui.schedule;

import android.text.TextUtils;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.base.BaseResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

/**
 * 提交预约的Subscriber
 */
class ReserveSubscriber extends rx.Subscriber {

    final NewReserveActivity activity;

    ReserveSubscriber(NewReserveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        handleReserveResponse((BaseResponse) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        activity.showToast("预约失败");
        CommonUtils.logErrorMessage(e.toString());
        ViewUtils.hide(activity.loadingView);
    }

    public void handleReserveResponse(BaseResponse response) {
        CommonUtils.logDebug(this, "预约数据: " + response);
        // Result code 1 toasts success, sets result code 1000 and finishes the activity. The
        // login-expired code calls UserSession.logout. Any other code, or a null response, toasts
        // the server message or "预约失败". The loading view is hidden on every path.
        if (response != null && response.getResultCode() == 1) {
            activity.showToast("预约成功");
            activity.setResult(1000);
            activity.finish();

        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, response);
        } else {
            if (response != null) {
                activity.showToast(TextUtils.isEmpty(response.getErrorMsg()) ? "预约失败" : response.getErrorMsg());
            } else {
                activity.showToast("预约失败");
            }
        }
        ViewUtils.hide(activity.loadingView);
    }

}
