/*
 * Handles the result of a dentist friend list request for an Activity. A response is cast and
 * handed to the callback, and the passed view is then hidden. An error is reported through
 * CommonUtils. Nothing happens once the activity is finishing.
 */
package com.calnotix.ykpsychosis.api;

import android.app.Activity;
import android.view.View;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.model.DentistFriendListBean;
import com.calnotix.ykpsychosis.model.base.BaseTArrayResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;

final class DentistFriendListSubscriber extends ApiClient.ApiSubscriber {
    final Activity activity;
    final View view;
    final ApiRequests.DentistFriendListCallback callback;

    DentistFriendListSubscriber(Activity activity, View view, ApiRequests.DentistFriendListCallback callback) {
        this.activity = activity;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onNext(final Object response) {
        handleResponse((BaseTArrayResponse<DentistFriendListBean>) response);
    }

    @Override
    public void onCompleted() {

    }


    @Override
    public void onError(Throwable throwable) {
        if (!activity.isFinishing()) {
            CommonUtils.showNetworkErrorAndClear(activity, throwable.toString(), view);
        }
    }

    /**
     * Passes the response to the callback without checking its result code or data, so the
     * callback must handle failure codes and null itself; the view is hidden only after the
     * callback returns.
     */
    public void handleResponse(BaseTArrayResponse<DentistFriendListBean> response) {
        if (!activity.isFinishing()) {
            callback.onSuccess(response);
            ViewUtils.hide(view);
        }
    }
}
