/*
 * Loads the permission list reply into PermissionActivity's permissionAdapter when the result code
 * is 1 and data is present. The login-expired code logs the user out. Any other outcome shows the
 * server message, or a fixed fallback toast when that message is empty or the response is null. A
 * network error shows a network-error notice.
 */
package com.calnotix.ykpsychosis.ui.group;

import android.text.TextUtils;

import com.torvenex.developtools.util.ToastUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.Permission;
import com.calnotix.ykpsychosis.model.base.BaseTArrayResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

class PermissionListSubscriber extends rx.Subscriber {
    final PermissionActivity activity;

    PermissionListSubscriber(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object value) {
        handlePermissions((BaseTArrayResponse<Permission>) value);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        CommonUtils.showNetworkError(activity, e.toString());
    }

    public void handlePermissions(BaseTArrayResponse<Permission> response) {
        if (response != null && response.getResultCode() == 1 && response.data != null) {
            // The whole data array replaces the adapter's permissions before a single refresh.
            activity.permissionAdapter.setPermissions(response.data);
            activity.permissionAdapter.notifyDataSetChanged();
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, response);
        } else {
            if (response != null) {
                ToastUtils.showToast(activity, TextUtils.isEmpty(response.getErrorMsg())
                        ? "暂无数据" : response.getErrorMsg());
            } else {
                ToastUtils.showToast(activity, "暂无数据");
            }
        }
    }
}
