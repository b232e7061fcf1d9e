/*
 * Forwards the parsed login response to LoginCallback.onSuccess without checking its result code.
 * On a network error it logs the exception text and calls onFailure.
 */
package com.calnotix.ykpsychosis.api;

import com.calnotix.ykpsychosis.model.LoginResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;

/**
 * 登录回调
 */
final class LoginSubscriber extends rx.Subscriber {
    final ApiRequests.LoginCallback callback;

    LoginSubscriber(ApiRequests.LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onNext(Object o) {
        handleResponse((LoginResponse) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        CommonUtils.logErrorMessage(e.toString());
        callback.onFailure();
    }

    public void handleResponse(LoginResponse loginResponse) {
        // Callers must check the result code themselves; a null response also reaches onSuccess.
        callback.onSuccess(loginResponse);
    }
}
