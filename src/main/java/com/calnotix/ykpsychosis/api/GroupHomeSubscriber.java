/*
 * Handles a group home page response for an Activity, routing success to the callback, an expired
 * login to UserSession.logout, and any other outcome to a toast. Unlike the list subscribers it
 * checks only that the activity is non-null, not whether it is finishing, and it touches no view.
 */
package com.calnotix.ykpsychosis.api;

import android.app.Activity;
import android.text.TextUtils;

import com.torvenex.developtools.util.ToastUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.GroupHome;
import com.calnotix.ykpsychosis.model.base.BaseTResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

final class GroupHomeSubscriber extends ApiClient.ApiSubscriber {
    final Activity activity;
    final ApiRequests.GroupHomeCallback callback;

    GroupHomeSubscriber(Activity activity, ApiRequests.GroupHomeCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onNext(Object response) {
        handleResponse((BaseTResponse<GroupHome>) response);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Errors are shown through CommonUtils only when an activity was supplied.
        if (activity != null) {
            CommonUtils.showNetworkError(activity, e.toString());
        }
    }

    /**
     * 处理小组主页返回
     *
     * @param response 小组主页响应实体
     */
    public void handleResponse(BaseTResponse<GroupHome> response) {
        if (activity != null) {
            // A code-1 response with null data is treated as failure and reaches the toast branch,
            // showing the server message or the default no-data text.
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
}
