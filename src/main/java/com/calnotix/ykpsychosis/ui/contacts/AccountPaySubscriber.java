/*
 * Routes the result of an account payment call to the pay-result screen. Result code 1 opens the
 * screen with "success". The login-expired code logs the user out. Anything else, including a null
 * response or a stream error, opens the screen with "fail".
 */
package com.calnotix.ykpsychosis.ui.contacts;

import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.base.BaseResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.Navigator;
import com.calnotix.ykpsychosis.util.UserSession;

class AccountPaySubscriber extends rx.Subscriber {
    final AccountPayActivity activity;
    AccountPaySubscriber(AccountPayActivity activity){
        this.activity = activity;
    }
    @Override
    public void onNext(Object o) {
        // The cast assumes the observable emits a BaseResponse; any other type throws
        // ClassCastException here.
        BaseResponse response = (BaseResponse) o;
        handleAccountPay(response);
    }
    @Override
    public void onCompleted() {
    }
    @Override
    public void onError(Throwable e) {
        // The error is shown and the loading view cleared before navigation, so the spinner is not
        // left up behind the result screen.
        CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.loadingView);
        //失败也跳到支付结果界面
        Navigator.openPayResult(activity, "fail");
    }

    public void handleAccountPay(BaseResponse response) {
        if (response != null && response.getResultCode() == 1) {
            Navigator.openPayResult(activity, "success");
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, response);
        } else {
            //失败也跳到支付结果界面
            Navigator.openPayResult(activity, "fail");
        }
    }
}
