/*
 * Handles the reply to saving a case from BingliActivity. Code 1 sets result 1000, finishes the
 * activity and shows "保存成功". An expired login logs out. Any other reply shows the server message,
 * or "保存失败" when that message is empty or the reply is null. The loading view is hidden in every
 * onNext path.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.text.TextUtils;

import com.torvenex.developtools.util.ToastUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.base.BaseResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

import rx.Subscriber;

/**
 * 保存订阅者
 */
class BingliSaveObserver extends Subscriber {
    final BingliActivity activity;

    BingliSaveObserver(BingliActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // 显示网络错误
        CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.loadingView);
    }

    @Override
    public void onNext(Object o) {
        handleResponse((BaseResponse) o);
    }

    public void handleResponse(BaseResponse response) {
        // Logs the raw response before any branch runs, including a null one.
        CommonUtils.logError(this, "保存病例: " + response);
        if (response != null && response.getResultCode() == 1) {
            activity.setResult(1000);
            activity.finish();
            ToastUtils.showToast(activity, "保存成功");
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            // 提示登录过期
            UserSession.logout(activity, response);
        } else if (response != null) {
            // TextUtils.isEmpty treats both null and "" as empty, so either one falls back to the
            // generic failure text.
            ToastUtils.showToast(activity, TextUtils.isEmpty(response.getErrorMsg()) ? "保存失败" : response.getErrorMsg());
        } else {
            ToastUtils.showToast(activity, "保存失败");
        }
        ViewUtils.hide(activity.loadingView);
    }
}
