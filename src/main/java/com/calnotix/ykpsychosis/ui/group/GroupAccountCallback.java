/*
 * Receives the group settings reply from an RxJava request and applies it to GroupAccountActivity.
 * A successful reply stores the account amount in the activity's accountAmount field and shows it
 * with a yuan sign in amountText. On a failed reply, the login-expired code logs the user out and
 * any other reply shows the server message or a no-data toast. Network errors go to the shared
 * error display.
 */
package com.calnotix.ykpsychosis.ui.group;

import android.text.TextUtils;

import com.torvenex.developtools.util.ToastUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.GroupSetting;
import com.calnotix.ykpsychosis.model.base.BaseTResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

class GroupAccountCallback extends rx.Subscriber {
    final GroupAccountActivity activity;

    GroupAccountCallback(GroupAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        handleResponse((BaseTResponse<GroupSetting>) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        CommonUtils.showNetworkError(activity, e.toString());
    }

    /**
     * The branches are tested in order, so a result code of 1 with null data is not treated as
     * success and falls through to the later branches.
     */
    public void handleResponse(BaseTResponse<GroupSetting> response) {
        if (response != null && response.getResultCode() == 1
                && response.data != null) {
            activity.accountAmount = response.data.getAccountAmount();
            activity.amountText.setText("￥" + response.data.getAccountAmount());
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, response);
        } else if (response != null) {
            ToastUtils.showToast(activity, TextUtils.isEmpty(response.getErrorMsg()) ? "暂无数据" : response.getErrorMsg());
        } else {
            ToastUtils.showToast(activity, "暂无数据");
        }
    }
}
