/*
 * Receives the BaseResponse of a friend-request action from ApplyFriendsActivity. On result code 1
 * it resets the activity to page 1 and reloads its list. An expired-login code logs out, and other
 * codes show the server's error message. The loading views are hidden in every onNext path.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.base.BaseResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

import rx.Subscriber;

/**
 * 操作结果订阅者，成功后重新加载好友列表
 */
class ApplyFriendsBaseObserver extends Subscriber {
    final ApplyFriendsActivity activity;

    ApplyFriendsBaseObserver(ApplyFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // 提示网络问题
        CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.loadingViews);
    }

    @Override
    public void onNext(Object o) {
        handleResponse((BaseResponse) o);
    }

    public void handleResponse(BaseResponse response) {
        if (response != null && response.getResultCode() == 1) {
            // Page goes back to 1 before loadFriends so the next load starts from the first page,
            // and ApplyFriendsObserver replaces the list rather than appending when page is 1.
            activity.page = 1;
            activity.loadFriends();
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            // 提示登录过期
            UserSession.logout(activity, response);
        } else if (response != null) {
            activity.showAlert(response.getErrorMsg());
        }
        // A null response reaches only this line, so the loading views disappear without any
        // message.
        ViewUtils.hide(activity.loadingViews);
    }
}
