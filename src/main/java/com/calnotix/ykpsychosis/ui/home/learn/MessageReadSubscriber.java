/*
 * Receives the server's reply to marking a notification as read. It has no visible effect on
 * success and touches no progress view.
 */
package com.calnotix.ykpsychosis.ui.home.learn;

import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.base.BaseResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

import rx.Subscriber;

class MessageReadSubscriber extends Subscriber {

    final MessageListActivity activity;

    MessageReadSubscriber(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        handleReadResult((BaseResponse) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        CommonUtils.logErrorMessage(e.toString());
    }

    /**
     * A result code of 1 does nothing. Only the login-expired code acts, by logging out. Other
     * codes, and errors in onError, are only logged.
     */
    public void handleReadResult(BaseResponse response){
        CommonUtils.logError(this, "通知已读:" + response);
        if (response != null && response.getResultCode() == 1) {

        }else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode){
            UserSession.logout(activity,response);
        }
    }
}
