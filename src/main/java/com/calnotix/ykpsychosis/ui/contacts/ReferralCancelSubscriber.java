/*
 * Handles the reply to the request sent from the cancel confirmation dialog, reaching the referral
 * list screen through the listener that created it. Success resets paging to page 1 and reloads
 * the list, an expired login logs out, and other non-null replies show the server's error message.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.base.BaseResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

class ReferralCancelSubscriber extends rx.Subscriber {

    final ReferralCancelConfirmListener subscriber;

    ReferralCancelSubscriber(final ReferralCancelConfirmListener subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onNext(final Object t) {
        handleCancelResult((BaseResponse) t);
    }

    @Override
    public void onError(final Throwable e) {
        CommonUtils.showNetworkErrorAndClear(subscriber.activity, e.toString(), subscriber.activity.loadingViews);
    }

    @Override
    public void onCompleted() {}

    public void handleCancelResult(final BaseResponse baseResponse) {
        if( baseResponse != null && baseResponse.getResultCode() == 1 ) {
            // The page is reset before loadPatients because ReferralListSubscriber treats page 1
            // as a fresh list rather than an appended page.
            subscriber.activity.page = 1;
            subscriber.activity.loadPatients();
        } else if( baseResponse != null && baseResponse.getResultCode() == AppConfig.loginExpiredCode) {
            //登录过期
            UserSession.logout(subscriber.activity, baseResponse);
        } else if( baseResponse != null ) {
            subscriber.activity.showMessage(baseResponse.getErrorMsg());
        }
        // The loading views are hidden for every reply, including a null one, which shows no
        // message.
        ViewUtils.hide(subscriber.activity.loadingViews);
    }
}
