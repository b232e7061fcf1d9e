/*
 * Handles the group details response. It logs the response, calls back on result code 1 with data,
 * and logs out on the expired-login code. Otherwise it shows the server error or a fixed no-data
 * toast, and in every case it hides the view afterwards.
 */
package com.calnotix.ykpsychosis.api;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.torvenex.developtools.util.ToastUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.GroupDetailsResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

/**
 * 获取群组详情
 */
final class GroupDetailsSubscriber extends rx.Subscriber {
    final ApiRequests.GroupDetailsCallback callback;
    final Activity activity;
    final View view;

    GroupDetailsSubscriber(Activity activity, View view, ApiRequests.GroupDetailsCallback callback) {
        this.activity = activity;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onNext(Object o) {
        handleResponse((GroupDetailsResponse) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
       CommonUtils.showNetworkErrorAndClear(activity, e.toString(), view);
    }

    public void handleResponse(GroupDetailsResponse response) {
        // Logged before any check, so a null response is logged too, since string concatenation
        // prints it as "null".
        CommonUtils.logError(this, "集团详情: "+response);
        // Code 1 with null data is handled like a failure and produces a toast.
        if (response != null && response.getResultCode() == 1 && response.data != null) {
            callback.onSuccess(response);
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, response);
        } else {
            if (response != null) {
                ToastUtils.showToast(activity, TextUtils.isEmpty(response.getErrorMsg()) ? "暂无数据" : response.getErrorMsg());
            } else {
                ToastUtils.showToast(activity, "暂无数据");
            }
        }
        // Hidden on every handled path, including after a logout.
        ViewUtils.hide(view);
    }
}
