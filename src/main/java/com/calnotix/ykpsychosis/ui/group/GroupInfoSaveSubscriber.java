/*
 * Takes the saveGroup reply on the main thread for GroupInfoActivity. On success it shows a toast
 * and finishes the activity. An expired login logs out, and other replies show the server message
 * or 保存失败. onError and handleResponse both skip an activity that is finishing.
 */
package com.calnotix.ykpsychosis.ui.group;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.torvenex.developtools.util.ToastUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.base.BaseResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

/**
 * Handles the saveGroup reply: on success returns the saved name as "title" with RESULT_OK.
 */
class GroupInfoSaveSubscriber extends rx.Subscriber {
    final GroupInfoActivity activity;
    /**
     * The trimmed name that was sent, returned as the result rather than read back from the reply.
     */
    final String name;

    GroupInfoSaveSubscriber(GroupInfoActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onNext(Object value) {
        // Unchecked cast, since the subscriber is raw.
        handleResponse((BaseResponse) value);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        if (!activity.isFinishing())
            CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.loadingView);
    }

    public void handleResponse(BaseResponse response) {
        if (activity.isFinishing()) {
            return;
        }
        // Hiding the overlay lets GroupInfoActivity accept another save after a failure.
        ViewUtils.hide(activity.loadingView);
        if (response != null && response.getResultCode() == 1) {
            activity.showToast("保存成功");
            Intent intent = new Intent();
            intent.putExtra("title", name);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, response);
        } else {
            ToastUtils.showToast(activity, response == null || TextUtils.isEmpty(response.getErrorMsg())
                    ? "保存失败" : response.getErrorMsg());
        }
    }
}
