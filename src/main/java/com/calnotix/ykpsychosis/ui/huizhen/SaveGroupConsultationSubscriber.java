/*
 * Handles, on the main thread, the response to the save-extra-doctors request from
 * GroupConsultationMoreActivity.submitDoctors. Result code 1 shows a success toast, returns to
 * HuizhenActivity and finishes this page. The login-expired code logs out; other responses show
 * the server message, and a null response asks the user to retry. Each of these paths hides the
 * loading view so submit works again; none runs if the page is already finishing.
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
 * 增加多学科会诊-后续多专家保存医生选择成功处理
 */
class SaveGroupConsultationSubscriber extends rx.Subscriber {
    final GroupConsultationMoreActivity activity;

    SaveGroupConsultationSubscriber(GroupConsultationMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object t) {
        // Unchecked cast: any value that is not a BaseResponse throws ClassCastException here.
        handleSaveResult((BaseResponse) t);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable ex) {
        // Ignored once the page is finishing; otherwise the helper shows the error and is given
        // the loading view.
        if (!activity.isFinishing()) {
            CommonUtils.showNetworkErrorAndClear(activity, ex.toString(), activity.loadingView);
        }
    }

    /**
     * 保存额外医生请求返回
     */
    public void handleSaveResult(BaseResponse response) {
        //页面已结束
        if (activity.isFinishing()) {
            return;
        }
        // Result code 1 is the only success value checked here.
        if (response != null && response.getResultCode() == 1) {
            ToastUtils.showToast(activity, "保存成功");
            //成功后重新加载列表页面
            Intent intent = new Intent(activity, HuizhenActivity.class);
            // CLEAR_TOP with SINGLE_TOP, as on the create path: the existing HuizhenActivity keeps
            // its group id and reloads its list in onNewIntent.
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
