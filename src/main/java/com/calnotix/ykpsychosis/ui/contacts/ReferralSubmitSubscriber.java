/*
 * Handles the reply to submitting a new referral. Success shows a success message, sets result
 * code 1000 and closes the screen. An expired login logs out, and other replies show the server's
 * error or a fallback failure message. Network errors show the failure message, log the exception
 * and hide the loading views.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.text.TextUtils;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.base.BaseResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

class ReferralSubmitSubscriber extends rx.Subscriber {

    final NewReferralActivity activity;

    ReferralSubmitSubscriber(final NewReferralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(final Object t) {
        handleSubmitResult((BaseResponse) t);
    }

    @Override
    public void onError(final Throwable e) {
        activity.showMessage("转诊失败");
        CommonUtils.logErrorMessage(e.toString());
        ViewUtils.hide(activity.loadingViews);
    }

    @Override
    public void onCompleted() {}

    public void handleSubmitResult(final BaseResponse result) {
        CommonUtils.logDebug(this, "发起转诊数据: " + result);

        if( result != null && result.getResultCode() == 1 ) {
            activity.showMessage("转诊成功");
            // The screen closes with result code 1000 rather than RESULT_OK, so a caller checking
            // only RESULT_OK would not see this success.
            activity.setResult(1000);
            activity.finish();
        } else if( result != null && result.getResultCode() == AppConfig.loginExpiredCode) {
            //登录过期
            UserSession.logout(activity, result);
        } else if( result != null ){
            activity.showMessage(TextUtils.isEmpty(result.getErrorMsg()) ? "转诊失败" : result.getErrorMsg());
        } else {
            activity.showMessage("转诊失败");
        }
        ViewUtils.hide(activity.loadingViews);
    }
}
