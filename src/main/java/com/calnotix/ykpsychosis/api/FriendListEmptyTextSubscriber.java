/*
 * Handles a dentist friend list response by choosing one of four outcomes and then hiding the
 * passed view, all skipped once the activity is finishing. Success goes to the callback, an
 * expired login ends the session, and any other result is written into the given TextView as an
 * empty-list message.
 */
package com.calnotix.ykpsychosis.api;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.DentistFriendListBean;
import com.calnotix.ykpsychosis.model.base.BaseTArrayResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

final class FriendListEmptyTextSubscriber extends ApiClient.ApiSubscriber {
    final Activity activity;
    final View view;
    final ApiRequests.DentistFriendCallback callback;
    final TextView textView;

    FriendListEmptyTextSubscriber(Activity activity, View view, ApiRequests.DentistFriendCallback callback, TextView textView) {
        this.activity = activity;
        this.view = view;
        this.callback = callback;
        this.textView = textView;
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

    public void handleResponse(BaseTArrayResponse<DentistFriendListBean> response) {
        if (!activity.isFinishing()) {
            // Success needs all three of a non-null response, result code 1 and non-null data; a
            // code-1 response with null data falls through to the empty-text branches below.
            if (response != null && response.getResultCode() == 1 && response.data != null) {//成功
                callback.onSuccess(response);
            } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) { //登录超时
                UserSession.logout(activity, response);
            } else if (response != null) {
                // A failure response shows its server error message, or the default no-data text
                // when that message is null or empty.
                textView.setText(TextUtils.isEmpty(response.getErrorMsg()) ? "暂无数据" : response.getErrorMsg());
            } else {
                textView.setText("暂无数据");
            }

            // Runs after every branch, logout included, so the view is hidden whatever the
            // outcome.
            ViewUtils.hide(view);
        }
    }
}
