/*
 * Handles a patient response by toggling two views: an empty view that is shown on failure and
 * hidden on success, and a loading view that is hidden after every response. There is no
 * activity-state check, so these handlers run even while the activity is finishing.
 */
package com.calnotix.ykpsychosis.api;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.torvenex.developtools.util.ToastUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.PatientResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

final class PatientEmptyViewSubscriber extends ApiClient.ApiSubscriber {
    final Activity activity;
    final View loadingView;
    final View emptyView;
    final ApiRequests.PatientCallback callback;

    PatientEmptyViewSubscriber(Activity activity, View loadingView, View emptyView, ApiRequests.PatientCallback callback) {
        this.activity = activity;
        this.loadingView = loadingView;
        this.emptyView = emptyView;
        this.callback = callback;
    }

    @Override
    public void onNext(Object response) {
        handleResponse((PatientResponse) response);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
        // Error reporting receives the loading view; the empty view is then shown if one was
        // given, so a failed request ends with the empty state visible.
        CommonUtils.showNetworkErrorAndClear(activity, throwable.toString(), loadingView);
        if (emptyView != null) {
            ViewUtils.show(new View[]{emptyView});
        }
    }

    public void handleResponse(PatientResponse response) {
        // Success needs only a non-null response with result code 1; the data is not inspected.
        if (response != null && response.getResultCode() == 1) {//成功
            ViewUtils.hide(emptyView);
            callback.onSuccess(response);
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) { //登录超时
            UserSession.logout(activity, response);
        } else {
            // The failure toast is tied to the empty view: without an empty view, a failed or null
            // response shows neither the view nor any message.
            if (emptyView != null) {
                ViewUtils.show(new View[]{emptyView});
                if (response != null) {
                    ToastUtils.showCenterToast(activity, TextUtils.isEmpty(response.getErrorMsg()) ? "暂无数据" : response.getErrorMsg());
                } else {
                    ToastUtils.showCenterToast(activity, "暂无数据");
                }
            }
        }
        // Reached by every branch, logout included.
        ViewUtils.hide(loadingView);
    }
}
