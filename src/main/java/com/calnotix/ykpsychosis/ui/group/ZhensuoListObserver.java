/*
 * Loads ZhensuoActivity's clinic list from an RxJava reply. handleResponse replaces the adapter's
 * items on success, logs out on the login-expired code, and otherwise shows a toast. onError
 * reports the failure and clears the loading view. Both paths skip all work while the activity is
 * finishing.
 */
package com.calnotix.ykpsychosis.ui.group;

import android.text.TextUtils;

import com.torvenex.developtools.util.ToastUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.ZhenSuo;
import com.calnotix.ykpsychosis.model.base.BaseTArrayResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

/**
 * Fills the nearby-clinic list of ZhensuoActivity and hides its loading view.
 */
class ZhensuoListObserver extends rx.Subscriber {
    final ZhensuoActivity activity;

    ZhensuoListObserver(ZhensuoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object value) {
        // Unchecked cast: the element type is not verified, so a mismatch only shows up later when
        // the items are used.
        handleResponse((BaseTArrayResponse<ZhenSuo>) value);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        if (!activity.isFinishing())
            CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.loadingView);
    }

    public void handleResponse(BaseTArrayResponse<ZhenSuo> response) {
        if (activity.isFinishing()) {
            return;
        }
        // Success also needs non-null data. For example, result code 1 with null data falls
        // through to the third branch and toasts the server message, or "暂无数据" when that message
        // is empty.
        if (response != null && response.getResultCode() == 1 && response.data != null) {
            // Clearing before addAll replaces the old list instead of appending to it, and
            // notifyDataSetChanged then redraws every row.
            activity.adapter.items.clear();
            activity.adapter.items.addAll(response.data);
            activity.adapter.notifyDataSetChanged();
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, response);
        } else if (response != null) {
            ToastUtils.showToast(activity, TextUtils.isEmpty(response.getErrorMsg()) ? "暂无数据" : response.getErrorMsg());
        } else {
            ToastUtils.showToast(activity, "暂无数据");
        }
        // Hidden after every branch that passed the finishing check.
        ViewUtils.hide(activity.loadingView);
    }
}
