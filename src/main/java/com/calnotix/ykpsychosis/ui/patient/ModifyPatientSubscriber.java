/*
 * Handles the response to a patient-modify request for ModifyPatientActivity. onNext casts the
 * result to BaseResponse. Code 1 returns RESULT_OK and closes the screen, the login-expired code
 * logs the user out, and any other result shows the server message or a fallback toast. The
 * loading view is hidden after every onNext, and onError reports the failure through CommonUtils
 * with the same loading view.
 */
package com.calnotix.ykpsychosis.ui.patient;

import android.app.Activity;
import android.text.TextUtils;

import com.torvenex.developtools.util.ToastUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.base.BaseResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

import rx.Subscriber;

class ModifyPatientSubscriber extends Subscriber {
    final ModifyPatientActivity activity;

    ModifyPatientSubscriber(ModifyPatientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object result) {
        handleModifyResult((BaseResponse) result);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.loadingView);
    }

    public void handleModifyResult(BaseResponse baseResponse) {
        if (baseResponse != null && baseResponse.getResultCode() == 1) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else if (baseResponse != null && baseResponse.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, baseResponse);
        } else if (baseResponse != null) {
            // A null or empty errorMsg falls back to 修改失败, which is also the toast for a null
            // response below.
            ToastUtils.showToast(activity, TextUtils.isEmpty(baseResponse.getErrorMsg()) ? "修改失败" : baseResponse.getErrorMsg());
        } else {
            ToastUtils.showToast(activity, "修改失败");
        }
        ViewUtils.hide(activity.loadingView);
    }
}
