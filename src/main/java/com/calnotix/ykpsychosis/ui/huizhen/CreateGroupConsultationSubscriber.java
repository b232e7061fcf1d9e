/*
 * Receives, on the main thread, the response to the create request sent by
 * GroupConsultationDocActivity.submitConsultation. On result code 1 it goes back to
 * HuizhenActivity and closes the doctor page. On the login-expired code it logs the user out;
 * otherwise it shows the server message or a retry hint. Every path past the finishing check hides
 * the loading view, which lets the user submit again.
 */
package com.calnotix.ykpsychosis.ui.huizhen;

import android.content.Intent;

import com.torvenex.developtools.util.ToastUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.base.BaseResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

/**
 * 选好医生后创建会诊的网络回调
 */
class CreateGroupConsultationSubscriber extends rx.Subscriber {
    final GroupConsultationDocActivity activity;

    CreateGroupConsultationSubscriber(GroupConsultationDocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object t) {
        // Unchecked cast: any emitted value that is not a BaseResponse throws ClassCastException
        // here.
        handleCreateResult((BaseResponse) t);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable ex) {
        // Errors are ignored once the page is finishing; otherwise the helper shows the error and
        // is given the loading view.
        if (!activity.isFinishing()) {
            CommonUtils.showNetworkErrorAndClear(activity, ex.toString(), activity.loadingView);
        }
    }

    public void handleCreateResult(BaseResponse response) {
        //页面已结束
        if (activity.isFinishing()) {
            // Returns before touching any views, because the page is going away.
            return;
        }
        if (response != null && response.getResultCode() == 1) {
            ToastUtils.showToast(activity, "创建成功");
            Intent intent = new Intent(activity, HuizhenActivity.class);
            // CLEAR_TOP together with SINGLE_TOP brings an existing HuizhenActivity in the back
            // stack to the front and removes the pages above it. The intent is delivered to its
            // onNewIntent, which reloads the list, instead of creating a new instance.
            intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
            activity.finish();
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, response);
        } else if (response != null) {
            ToastUtils.showToast(activity, response.getErrorMsg());
        } else {
            ToastUtils.showToast(activity, "请重试");
        }
        // Reached on success, logout, server error and null response alike.
        ViewUtils.hide(activity.loadingView);
    }
}
