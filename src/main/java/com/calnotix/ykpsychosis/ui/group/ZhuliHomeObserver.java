/*
 * Fills ZhuliActivity's assistant name and call button from an RxJava reply. handleResponse needs
 * result code 1 and non-null data, logs out on the login-expired code, and otherwise shows a
 * "暂无数据" or server-message toast. Unlike the other observers, neither path touches a loading view.
 * The error path uses showNetworkError rather than the clearing variant.
 */
package com.calnotix.ykpsychosis.ui.group;

import android.text.TextUtils;

import com.torvenex.developtools.util.ToastUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.Zhuli;
import com.calnotix.ykpsychosis.model.base.BaseTResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

/**
 * Shows the group assistant: name in nameText, phone number on the call button (the call dials
 * the button's text).
 */
class ZhuliHomeObserver extends rx.Subscriber {
    final ZhuliActivity activity;

    ZhuliHomeObserver(ZhuliActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object value) {
        // Unchecked cast to the generic response; the element type is not checked here.
        handleResponse((BaseTResponse<Zhuli>) value);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        if (!activity.isFinishing())
            CommonUtils.showNetworkError(activity, e.toString());
    }

    public void handleResponse(BaseTResponse<Zhuli> response) {
        if (activity.isFinishing()) {
            return;
        }
        // Without data, a result code of 1 falls to the third branch and shows a toast instead of
        // blank fields.
        if (response != null && response.getResultCode() == 1 && response.data != null) {
            activity.nameText.setText(response.data.getName());
            activity.callButton.setText(response.data.getMobile());
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, response);
        } else if (response != null) {
            ToastUtils.showToast(activity, TextUtils.isEmpty(response.getErrorMsg()) ? "暂无数据" : response.getErrorMsg());
        } else {
            ToastUtils.showToast(activity, "暂无数据");
        }
    }
}
