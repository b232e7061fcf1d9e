/*
 * Handles a response for DentistDetailsActivity. Result code 1 issues a login request through
 * ApiRequests with the activity's dentistId, and the login-expired code logs out. Any other
 * non-null response toasts its error message, while a null response shows nothing.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.api.ApiRequests;
import com.calnotix.ykpsychosis.model.base.BaseResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;
import com.torvenex.developtools.util.ToastUtils;
import com.torvenex.developtools.util.ViewUtils;

class DentistDetailsSubscriber extends rx.Subscriber {
    final DentistDetailsActivity activity;

    DentistDetailsSubscriber(DentistDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        BaseResponse response = (BaseResponse) o;
        handleResponse(response);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // On a stream error, showNetworkErrorAndClear both reports the error and clears the
        // loading view.
        CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.loadingView);
    }

    public void handleResponse(BaseResponse response) {
        if (response != null && response.getResultCode() == 1) {
            ApiRequests.requestLogin(activity, activity, activity.dentistId);
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, response);
        } else if (response != null) {
            ToastUtils.showToast(activity, response.getErrorMsg());
        }

        // This runs after every branch, including logout and a null response, so the loading view
        // is not left showing after onNext.
        ViewUtils.hide(activity.loadingView);
    }
}
