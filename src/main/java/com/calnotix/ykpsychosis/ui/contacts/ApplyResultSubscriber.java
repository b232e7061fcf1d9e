/*
 * Handles the server reply to a join request made from DentistApplyJoinActivity. A result code of
 * 1 resets pageIndex to 1 and reloads the application list. The login-expired code logs the user
 * out, and any other non-null reply shows its error message. Network failures go to the shared
 * error helper, which also receives the loading layout.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.base.BaseResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

import rx.Subscriber;

class ApplyResultSubscriber extends Subscriber<BaseResponse> {

    final DentistApplyJoinActivity activity;

    ApplyResultSubscriber(DentistApplyJoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(BaseResponse baseResponse) {
        handleJoinResult(baseResponse);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        CommonUtils.showNetworkErrorAndClear(activity, e.toString(),
                activity.loadingLayout);
    }

    /**
     * 处理操作响应，成功后重新加载申请列表
     */
    public void handleJoinResult(BaseResponse response) {
        if (response != null && response.getResultCode() == 1) {
            activity.pageIndex = 1;
            activity.loadApplyList();
        } else if (response != null
                && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, response);
        } else if (response != null) {
            activity.showAlert(response.getErrorMsg());
        }
        // A null response matches no branch above, so the only visible effect is that the loading
        // layout is hidden.
        ViewUtils.hide(activity.loadingLayout);
    }
}
