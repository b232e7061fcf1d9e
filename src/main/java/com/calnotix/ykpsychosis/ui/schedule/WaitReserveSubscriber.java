/*
 * Fills WaitReserveActivity's list from a reservation response. A non-empty success replaces the
 * adapter items and hides noDataView. An empty success only shows noDataView and leaves earlier
 * items in the adapter. An expired login logs out, other failures show noDataView with a toast,
 * and the response path ends by hiding loadingLayout.
 */
package com.calnotix.ykpsychosis.ui.schedule;

import android.text.TextUtils;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.ReserveResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

import rx.Subscriber;

class WaitReserveSubscriber extends Subscriber {
    final WaitReserveActivity activity;

    WaitReserveSubscriber(WaitReserveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        showWaitReserveList((ReserveResponse) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // noDataView is shown before showNetworkErrorAndClear handles loadingLayout.
        ViewUtils.show(activity.noDataView);
        CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.loadingLayout);
    }

    public void showWaitReserveList(ReserveResponse response) {
        if (response != null && response.getResultCode() == 1) {
            if (response.getData() != null && response.getData().size() > 0) {
                activity.reserveAdapter.setItems(response.getData());
                ViewUtils.hide(activity.noDataView);
            } else {
                ViewUtils.show(activity.noDataView);
            }
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, response);
        } else {
            ViewUtils.show(activity.noDataView);
            if (response != null) {
                // A blank server message falls back to 暂无数据, the same text a null response gets.
                activity.showToast(TextUtils.isEmpty(response.getErrorMsg()) ? "暂无数据" : response.getErrorMsg());
            } else {
                activity.showToast("暂无数据");
            }
        }
        ViewUtils.hide(activity.loadingLayout);
    }
}
