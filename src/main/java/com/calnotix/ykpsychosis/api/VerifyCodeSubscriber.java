/*
 * Handles the reply to a verification code request. Success shows a sent toast and calls the
 * callback's onResult, the login-expired code logs out, and other outcomes show a failure toast.
 * The layout is hidden after every response, and each response and the end of the request are
 * written to the error log.
 */
package com.calnotix.ykpsychosis.api;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.torvenex.developtools.util.ToastUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.base.BaseResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

final class VerifyCodeSubscriber extends ApiClient.ApiSubscriber {
    final Activity activity;
    final RelativeLayout layout;
    final ApiRequests.BaseCallback callback;

    VerifyCodeSubscriber(Activity activity, RelativeLayout layout, ApiRequests.BaseCallback callback) {
        this.activity = activity;
        this.layout = layout;
        this.callback = callback;
    }

    @Override
    public void onNext(Object response) {
        handleResponse((BaseResponse) response);
    }

    @Override
    public void onCompleted() {
        // Only logs the end of the request; no UI state changes here.
        CommonUtils.logError(this, "请求获取验证码结束");
    }

    @Override
    public void onError(Throwable e) {
        CommonUtils.showNetworkErrorAndClear(activity, e.toString(), layout);
    }

    /**
     * 处理获取验证码返回结果
     *
     * @param response 获取验证码响应实体
     */
    public void handleResponse(BaseResponse response) {
        // Logged before the null check; string concatenation renders a null response as the text
        // null, so this line does not throw for null.
        CommonUtils.logError(this, "获取验证码：" + response);

        // Success needs only result code 1, and the success toast is shown before the callback
        // runs.
        if (response != null && response.getResultCode() == 1) {//成功
            ToastUtils.showToast(activity, "验证码发送成功");
            callback.onResult(response);
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) { //登录超时
            UserSession.logout(activity, response);
        } else if (response != null) {
            // Falls back to the default failure text when the server message is null or empty.
            ToastUtils.showToast(activity, TextUtils.isEmpty(response.getErrorMsg()) ? "验证码发送失败" : response.getErrorMsg());
        } else {
            ToastUtils.showToast(activity, "验证码发送失败");
        }
        ViewUtils.hide(layout);
    }
}
