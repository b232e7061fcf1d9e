/*
 * Handles the reply to creating a patient. Success sets RESULT_OK and closes the screen, an
 * expired login logs out, and any other reply shows a creation-failed toast. The loading views are
 * hidden after each reply, and network errors go to the shared display, which also clears them.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.app.Activity;

import com.torvenex.developtools.util.ToastUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.base.BaseResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

class PatientCreateSubscriber extends rx.Subscriber {

    final NewPatientActivity activity;

    PatientCreateSubscriber(final NewPatientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(final Object t) {
        handleCreateResult((BaseResponse) t);
    }

    @Override
    public void onError(final Throwable e) {
        CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.loadingViews);
    }

    @Override
    public void onCompleted() {}

    public void handleCreateResult(final BaseResponse baseResponse) {
        if( baseResponse != null && baseResponse.getResultCode() == 1 ) {
            // The result is set before finish so that the calling screen receives it.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else if( baseResponse != null && baseResponse.getResultCode() == AppConfig.loginExpiredCode) {
            //登录过期
            UserSession.logout(activity, baseResponse);
        } else {
            ToastUtils.showToast(activity, "创建失败");
        }
        ViewUtils.hide(activity.loadingViews);
    }
}
