/*
 * Receives the doctor friend list response on the main thread and turns it into one outcome: a
 * success callback, a logout on expired login, or a toast with the server message or a fallback
 * text. It then hides the loading view. Nothing happens once the activity is null or finishing.
 */
package com.calnotix.ykpsychosis.api;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.torvenex.developtools.util.ToastUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.DentistResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

/**
 * 获取牙医订阅者
 */
final class DentistSubscriber extends rx.Subscriber {
    final Activity activity;
    final ApiRequests.DentistCallback callback;
    final View loadingLayout;

    DentistSubscriber(Activity activity, ApiRequests.DentistCallback callback, View loadingLayout) {
        this.activity = activity;
        this.callback = callback;
        this.loadingLayout = loadingLayout;
    }

    @Override
    public void onNext(Object o) {
        handleResponse((DentistResponse) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // The finishing check keeps the callback and the error UI from acting on a closing screen,
        // and onFailure runs before the error helper.
        if (activity != null && !activity.isFinishing()) {
            callback.onFailure();
            CommonUtils.showNetworkErrorAndClear(activity, e.toString(), loadingLayout);
        }
    }

    public void handleResponse(DentistResponse dentistResponse) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Success needs code 1 and non-null data, so code 1 with null data falls through to the
        // toast branch.
        if (dentistResponse != null && dentistResponse.getResultCode() == 1 && dentistResponse.getData() != null) {
            callback.onSuccess(dentistResponse);
        } else if (dentistResponse != null && dentistResponse.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, dentistResponse);
        } else if (dentistResponse != null) {
            // An empty server message falls back to the fixed no-data text.
            ToastUtils.showToast(activity, TextUtils.isEmpty(dentistResponse.getErrorMsg()) ? "暂无数据" : dentistResponse.getErrorMsg());
        } else {
            ToastUtils.showToast(activity, "暂无数据");
        }
        // Reached on every branch after the finishing check, so the loader is hidden even after a
        // logout or a toast.
        ViewUtils.hide(loadingLayout);
    }
}
