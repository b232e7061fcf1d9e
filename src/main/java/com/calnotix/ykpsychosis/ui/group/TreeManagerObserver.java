/*
 * Handles the reply to saving the level tree as an RxJava subscriber. onNext casts the value and
 * passes it to handleResponse, which branches on the result code: 1 shows a toast and finishes the
 * screen, the login-expired code logs out, and anything else shows the server's message or a
 * default. Network failures go to showNetworkErrorAndClear together with the loading view. Both
 * paths do nothing once the activity is finishing.
 */
package com.calnotix.ykpsychosis.ui.group;

import android.text.TextUtils;

import com.torvenex.developtools.util.ToastUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.base.BaseResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

/**
 * Handles the reply to saving the whole level tree; closes the tree screen on success.
 */
class TreeManagerObserver extends rx.Subscriber {
    final TreeManagerActivity activity;

    TreeManagerObserver(TreeManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object value) {
        // Assumes the request emits a BaseResponse; any other type throws ClassCastException here.
        handleResponse((BaseResponse) value);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        if (!activity.isFinishing())
            CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.loadingView);
    }

    public void handleResponse(BaseResponse response) {
        // A finishing activity is left untouched, including its loading view.
        if (activity.isFinishing()) {
            return;
        }
        if (response != null && response.getResultCode() == 1) {
            ToastUtils.showToast(activity, "保存成功");
            activity.finish();
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, response);
        } else if (response != null) {
            ToastUtils.showToast(activity, TextUtils.isEmpty(response.getErrorMsg()) ? "保存失败" : response.getErrorMsg());
        } else {
            ToastUtils.showToast(activity, "保存失败");
        }
        // Reached by every branch past the guard, including after finish or logout, so the loading
        // view never stays up.
        ViewUtils.hide(activity.loadingView);
    }
}
