/*
 * Loads the message categories into MessageActivity's adapter and keeps the list consistent with
 * the outcome. Success with data sets the items. A network error and any non-success code other
 * than login expiry clear the adapter with setItems(null), so stale categories are not shown. An
 * expired login logs out instead.
 */
package com.calnotix.ykpsychosis.ui.home.learn;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.MsgClassesListResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

import rx.Subscriber;

class MessageClassesSubscriber extends Subscriber {

    final MessageActivity activity;

    MessageClassesSubscriber(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        handleClassesList((MsgClassesListResponse) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // The adapter is cleared before the error is shown, so the list never keeps items from an
        // earlier load after a failed request.
        activity.adapter.setItems(null);
        CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.progressLayout);
    }

    public void handleClassesList(MsgClassesListResponse response){
        CommonUtils.logError(this, "获取消息列表:" + response);
        if (response != null && response.getResultCode() == 1 && response.data != null) {
            activity.adapter.setItems(response.data);
        }else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode){
            UserSession.logout(activity,response);
        }else {
            activity.adapter.setItems(null);
        }
        // Every response path hides the progress layout here, including the logout path.
        ViewUtils.hide(activity.progressLayout);
    }
}
