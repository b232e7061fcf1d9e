/*
 * Handles a patient list response for an Activity, doing nothing once the activity is finishing. A
 * non-empty list goes to the callback, the login-expired code logs out, and anything else writes
 * an empty-list message into the given TextView. The passed view is hidden afterwards.
 */
package com.calnotix.ykpsychosis.api;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.PatientResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

final class PatientListSubscriber extends ApiClient.ApiSubscriber {
    final Activity activity;
    final View view;
    final ApiRequests.PatientCallback callback;
    final TextView textView;

    PatientListSubscriber(Activity activity, View view, ApiRequests.PatientCallback callback, TextView textView) {
        this.activity = activity;
        this.view = view;
        this.callback = callback;
        this.textView = textView;
    }

    @Override
    public void onNext(final Object response) {
        handleResponse((PatientResponse) response);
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

    public void handleResponse(PatientResponse response) {
        if (!activity.isFinishing()) {
            // Stricter than the other subscribers: the data list must also have at least one
            // entry. A code-1 response whose list has size 0 therefore shows the server message,
            // or the no-data text, instead of reaching the callback.
            if (response != null && response.getResultCode() == 1 && response.getData() != null && response.getData().size() > 0) {//成功
                callback.onSuccess(response);
            } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) { //登录超时
                UserSession.logout(activity, response);
            } else if (response != null) {
                textView.setText(TextUtils.isEmpty(response.getErrorMsg()) ? "暂无数据" : response.getErrorMsg());
            } else {
                textView.setText("暂无数据");
            }

            // Hidden after any of the branches above.
            ViewUtils.hide(view);
        }
    }
}
