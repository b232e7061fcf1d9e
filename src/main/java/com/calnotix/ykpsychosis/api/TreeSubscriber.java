/*
 * Handles a tree structure list response without any activity or view checks. Success with
 * non-null data reaches the callback, the login-expired code logs out, and every other outcome
 * becomes a toast. Network errors go to CommonUtils.showNetworkError with the throwable's text.
 */
package com.calnotix.ykpsychosis.api;

import android.app.Activity;
import android.text.TextUtils;

import com.torvenex.developtools.util.ToastUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.TreeModel;
import com.calnotix.ykpsychosis.model.base.BaseTArrayResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

final class TreeSubscriber extends ApiClient.ApiSubscriber {
    final Activity activity;
    final ApiRequests.TreeCallback callback;

    TreeSubscriber(Activity activity, ApiRequests.TreeCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onNext(Object response) {
        handleResponse((BaseTArrayResponse<TreeModel>) response);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Called with the activity as given, with no null or finishing check.
        CommonUtils.showNetworkError(activity, e.toString());
    }

    /**
     * 处理树结构列表返回
     *
     * @param response 树结构列表响应实体
     */
    public void handleResponse(BaseTArrayResponse<TreeModel> response) {
        // A code-1 response whose data is null counts as failure and shows the server message, or
        // the default no-data text if that message is null or empty.
        if (response != null && response.getResultCode() == 1 && response.data != null) {//成功
            callback.onSuccess(response);
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) { //登录超时
            UserSession.logout(activity, response);
        } else if (response != null) {
            ToastUtils.showToast(activity, TextUtils.isEmpty(response.getErrorMsg()) ? "暂无数据" : response.getErrorMsg());
        } else {
            ToastUtils.showToast(activity, "暂无数据");
        }
    }
}
