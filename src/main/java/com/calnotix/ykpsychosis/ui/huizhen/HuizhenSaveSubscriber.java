/*
 * Handles the server reply to a save made from HuizhenActivity. A result code of 1 reloads the
 * activity's list and shows a success toast. The login-expired code logs the user out. Any other
 * reply shows the server's error text, or a fixed failure text when that is empty or the reply is
 * null. A network error goes to a shared helper, which also gets the loading view.
 */
package com.calnotix.ykpsychosis.ui.huizhen;

import android.text.TextUtils;

import com.torvenex.developtools.util.ToastUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.base.BaseResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

class HuizhenSaveSubscriber extends rx.Subscriber {
    final HuizhenActivity activity;

    HuizhenSaveSubscriber(HuizhenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object obj) {
        handleResponse((BaseResponse) obj);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
        CommonUtils.showNetworkErrorAndClear(activity, throwable.toString(), activity.loadingView);
    }

    public void handleResponse(BaseResponse baseResponse) {
        CommonUtils.logError(this, "会诊: " + baseResponse);
        // Every branch checks for null first, so a null reply falls through to the final fixed
        // failure toast.
        if (baseResponse != null && baseResponse.getResultCode() == 1) {
            activity.loadHuizhenList();
            ToastUtils.showToast(activity, "保存成功");
        } else if (baseResponse != null && baseResponse.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, baseResponse);
        } else if (baseResponse != null) {
            ToastUtils.showToast(activity, TextUtils.isEmpty(baseResponse.getErrorMsg()) ? "保存失败" : baseResponse.getErrorMsg());
        } else {
            ToastUtils.showToast(activity, "保存失败");
        }
        // Runs after every branch, including logout, so the loading overlay is hidden whatever the
        // reply was.
        ViewUtils.hide(activity.loadingView);
    }
}
