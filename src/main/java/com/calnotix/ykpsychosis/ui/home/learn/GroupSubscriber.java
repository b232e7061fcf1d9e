/*
 * Applies the expert group response to GroupActivity. On success the groups go to the adapter, an
 * expired login ends the session, and any other result shows an error message.
 */
package com.calnotix.ykpsychosis.ui.home.learn;

import android.text.TextUtils;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.GroupResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

import rx.Subscriber;

class GroupSubscriber extends Subscriber {

    final GroupActivity activity;

    GroupSubscriber(GroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        handleResponse((GroupResponse) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.loadingLayout);
        // A failed request also shows the no-data view once the network error has been handled.
        ViewUtils.show(activity.noDataView);
    }

    public void handleResponse(GroupResponse response) {
        if (response != null && response.getResultCode() == 1 && response.data != null) {
            activity.adapter.setGroups(response.data);
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, response);
        } else {
            if (response != null)
                activity.showError(TextUtils.isEmpty(response.getErrorMsg()) ? "暂无数据" : response.getErrorMsg());
            else
                activity.showError("暂无数据");
        }
        // This check runs after every branch, so the no-data view follows the adapter count. A
        // failed response keeps any groups already set and hides the view, and it shows the view
        // when there are none.
        if (activity.adapter.getCount() > 0) {
            ViewUtils.hide(activity.noDataView);
        } else {
            ViewUtils.show(activity.noDataView);
        }
        ViewUtils.hide(activity.loadingLayout);
    }


}
