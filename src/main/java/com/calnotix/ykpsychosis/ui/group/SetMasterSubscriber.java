/*
 * Handles the reply to choosing a group master in GroupMasterActivity. On code 1 it shows a
 * success toast, returns the chosen bean's name and id to the caller as RESULT_OK extras and
 * finishes the activity. The login-expired code logs out. Other failures show the server message,
 * a fallback text when that message is empty, or a failure toast when the response is null.
 */
package com.calnotix.ykpsychosis.ui.group;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.torvenex.developtools.util.ToastUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.model.DentistFriendListBean;
import com.calnotix.ykpsychosis.model.base.BaseResponse;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

class SetMasterSubscriber extends rx.Subscriber {

    final GroupMasterActivity activity;
    /**
     * The chosen entry, kept so the success path can return its name and id.
     */
    final DentistFriendListBean bean;

    SetMasterSubscriber(GroupMasterActivity activity, DentistFriendListBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onNext(Object value) {
        this.handleSetResult((BaseResponse) value);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        if (!activity.isFinishing()) {
            CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.loadingView);
        }
    }

    public void handleSetResult(BaseResponse baseResponse) {
        // A finishing activity gets no toast, result or view change, and its loading view is left
        // as it is.
        if (activity.isFinishing()) {
            return;
        }
        if (baseResponse != null && baseResponse.getResultCode() == 1) {
            ToastUtils.showToast(activity, "设置成功");
            Intent intent = new Intent();
            intent.putExtra("name", bean.getName());
            intent.putExtra("id", bean.id);
            // The caller reads the new master from the name and id extras of this result.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            if (baseResponse != null && baseResponse.getResultCode() == AppConfig.loginExpiredCode) {
                UserSession.logout(activity, baseResponse);
            } else {
                if (baseResponse != null) {
                    ToastUtils.showToast(activity, TextUtils.isEmpty(baseResponse.getErrorMsg())
                            ? "暂无数据" : baseResponse.getErrorMsg());
                } else {
                    ToastUtils.showToast(activity, "设置失败");
                }
            }
        }
        // Runs after both branches, including success, where finish has already been requested.
        ViewUtils.hide(this.activity.loadingView);
    }
}
