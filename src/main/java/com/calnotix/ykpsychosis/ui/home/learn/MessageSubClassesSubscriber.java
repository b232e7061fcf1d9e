/*
 * Fills MessageListActivity's adapter with sub-messages, always passing the activity's titleId
 * alongside the data. After any response, the no-data view follows the adapter's count rather than
 * the response itself. Success with data sets the items. The login-expired code logs out. Any
 * other result passes null to the adapter.
 */
package com.calnotix.ykpsychosis.ui.home.learn;

import android.view.View;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.MsgSubClassesListResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

import rx.Subscriber;

class MessageSubClassesSubscriber extends Subscriber {

    final MessageListActivity activity;

    MessageSubClassesSubscriber(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        handleSubClassesList((MsgSubClassesListResponse) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.progressLayout);
        // A network failure hides the no-data view, so the screen shows only the network error and
        // no empty-state message.
        ViewUtils.hide(activity.noDataView);
    }

    public void handleSubClassesList(MsgSubClassesListResponse response){
        CommonUtils.logError(this, "获取子消息列表:" + response);
        if (response != null && response.getResultCode() == 1 && response.data != null) {
            activity.adapter.setItems(response.data, activity.titleId);
        }else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode){
            UserSession.logout(activity,response);
        } else {
            activity.adapter.setItems(null, activity.titleId);
        }
        // The check reads the adapter after it is updated, so in the logout branch whatever items
        // remain decide the empty state.
        if (activity.adapter.getCount() > 0) {
            ViewUtils.hide(activity.noDataView);
        } else {
            ViewUtils.show(new View[]{activity.noDataView});
        }
        ViewUtils.hide(activity.progressLayout);
    }
}
