/*
 * Handles the reply to a transfer-out request. Success closes the screen, an expired login logs
 * out, and other replies show the server's message or a transfer-failed fallback. The loading
 * views are hidden after each reply, and network errors go to the shared error display.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.text.TextUtils;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.base.BaseResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

class TurnOutSubscriber extends rx.Subscriber {

    final TurnOutActivity activity;

    TurnOutSubscriber(final TurnOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(final Object t) {
        handleTurnOutResult((BaseResponse) t);
    }

    @Override
    public void onError(final Throwable e) {
        CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.loadingViews);
    }

    @Override
    public void onCompleted() {}

    public void handleTurnOutResult(final BaseResponse cashOutResponse) {
        // Each reply is logged at error level, whatever its result.
        CommonUtils.logError(this, "转出金额: " + cashOutResponse);
        if( cashOutResponse != null && cashOutResponse.getResultCode() == 1 ) {
            // No message is shown on success; the screen simply closes.
            activity.finish();
        } else if( cashOutResponse != null && cashOutResponse.getResultCode() == AppConfig.loginExpiredCode) {
            //登录过期
            UserSession.logout(activity, cashOutResponse);
        } else if( cashOutResponse != null ) {
            activity.showMessage(TextUtils.isEmpty(cashOutResponse.getErrorMsg()) ? "转出失败" : cashOutResponse.getErrorMsg());
        } else {
            activity.showMessage("转出失败");
        }
        ViewUtils.hide(activity.loadingViews);
    }
}
