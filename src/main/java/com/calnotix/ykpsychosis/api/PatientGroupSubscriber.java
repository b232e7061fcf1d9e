/*
 * Handles the patient group response. It calls back only on result code 1 with non-null data and
 * logs out on the expired-login code; otherwise it only hides the loading view. Network errors go
 * to the shared error helper.
 */
package com.calnotix.ykpsychosis.api;

import android.app.Activity;
import android.view.View;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.PatientGroupInfo;
import com.calnotix.ykpsychosis.model.base.BaseTResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

/**
 * 获取患者群组
 */
final class PatientGroupSubscriber extends rx.Subscriber {
    final ApiRequests.PatientGroupCallback callback;
    final View loadingLayout;
    final Activity activity;

    PatientGroupSubscriber(Activity activity, View loadingLayout, ApiRequests.PatientGroupCallback callback) {
        this.activity=activity;
        this.loadingLayout = loadingLayout;
        this.callback = callback;
    }

    @Override
    public void onNext(Object o) {
        // The cast is unchecked because the generic type is erased, so a mismatched data type
        // surfaces only where PatientGroupInfo is read.
        handleResponse((BaseTResponse<PatientGroupInfo>) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        CommonUtils.showNetworkErrorAndClear(activity, e.toString(), loadingLayout);
    }

    public void handleResponse(BaseTResponse<PatientGroupInfo> baseTResponse) {
        if (baseTResponse != null && baseTResponse.getResultCode() == 1 && baseTResponse.data != null) {
            callback.onSuccess(baseTResponse);
        } else if (baseTResponse != null && baseTResponse.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, baseTResponse);
        }
        // Runs after every branch, so the loader disappears even when the response is ignored.
        ViewUtils.hide(loadingLayout);
    }
}
