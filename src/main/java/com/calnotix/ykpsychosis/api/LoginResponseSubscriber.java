/*
 * Handles the outcome of a login request: result code 1 goes to the callback, the login-expired
 * code logs the user out, and other codes show the server message in a long toast. Both the
 * response and error paths are skipped when the activity is null or finishing; otherwise the
 * layout is hidden after the response is handled.
 */
package com.calnotix.ykpsychosis.api;

import android.app.Activity;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.LoginResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

final class LoginResponseSubscriber extends ApiClient.ApiSubscriber {
    final Activity activity;
    final RelativeLayout layout;
    final ApiRequests.LoginResponseCallback callback;

    LoginResponseSubscriber(Activity activity, RelativeLayout layout,
                     ApiRequests.LoginResponseCallback callback) {
        this.activity = activity;
        this.layout = layout;
        this.callback = callback;
    }

    @Override
    public void onNext(Object loginResponse) {
        handleLoginResponse((LoginResponse) loginResponse);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable throwable) {
        if (activity != null && !activity.isFinishing()) {
            CommonUtils.showNetworkErrorAndClear(activity, throwable.toString(), layout);
        }
    }

    /**
     * 处理登录请求返回结果
     *
     * @param response 登录响应实体
     */
    public void handleLoginResponse(LoginResponse response) {
        if (activity != null && !activity.isFinishing()) {
            // Success here depends only on the result code; unlike the list subscribers, no data
            // field is checked.
            if (response != null && response.getResultCode() == 1) {//成功
                callback.onSuccess(response);
            } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) { //登录超时
                UserSession.logout(activity, response);
            } else if (response != null) {
                // The message is shown as given, with no fallback text, and a null response shows
                // nothing at all before the layout is hidden.
                Toast.makeText(activity, response.getErrorMsg(), Toast.LENGTH_LONG).show();
            }
            ViewUtils.hide(layout);
        }
    }
}
