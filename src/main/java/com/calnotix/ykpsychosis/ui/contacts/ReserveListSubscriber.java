/*
 * Fills the patient's paged appointment list under the same paging rule as the referral list: page
 * 1 replaces the items, later pages append, and the page counter advances only when the server
 * reports more. An expired login logs out, and other failures show the empty view, finish the
 * refresh and show the server's message or a fallback. The loading views are hidden after each
 * reply.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.text.TextUtils;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.ReserveResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

class ReserveListSubscriber extends rx.Subscriber {

    final PatientReserveListActivity activity;

    ReserveListSubscriber(final PatientReserveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(final Object t) {
        handleReserveList((ReserveResponse) t);
    }

    @Override
    public void onError(final Throwable e) {
        ViewUtils.show(activity.noDataView);
        // Here a network error only finishes the refresh, whereas ReferralListSubscriber marks
        // that there is no more to load.
        activity.refreshLayout.finishRefresh();
        CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.loadingViews);
    }

    @Override
    public void onCompleted() {}

    public void handleReserveList(final ReserveResponse reserveResponse) {
        CommonUtils.logError(this, "获取预约列表：" + reserveResponse);
        if( reserveResponse != null && reserveResponse.getResultCode() == 1 ) {
            // 刷新列表
            if (activity.page == 1) {
                activity.items.clear();
                activity.items = reserveResponse.getData();
            } else {
                activity.items.addAll(reserveResponse.getData());
            }
            activity.adapter.setItems(activity.items);

            // 上拉刷新状态
            if (reserveResponse.getIsMore().equals("1")) {
                // For example, page 1 with isMore "1" becomes page 2 for the next load; any other
                // value keeps the page and marks no more.
                activity.page++;
                activity.refreshLayout.finishRefresh();
            } else {
                activity.refreshLayout.finishLoadNoMore();
            }
            if (activity.adapter.getCount() > 0) {
                ViewUtils.hide(activity.noDataView);
            } else {
                ViewUtils.show(activity.noDataView);
            }
        } else if( reserveResponse != null && reserveResponse.getResultCode() == AppConfig.loginExpiredCode) {
            //登录过期
            UserSession.logout(activity, reserveResponse);
        } else {
            // The empty view is shown on any failure, even on a later page, unlike the referral
            // list.
            ViewUtils.show(activity.noDataView);
            activity.refreshLayout.finishRefresh();
            if( reserveResponse != null ) {
                activity.showMessage(TextUtils.isEmpty(reserveResponse.getErrorMsg()) ? "暂无数据" : reserveResponse.getErrorMsg());
            } else {
                activity.showMessage("暂无数据");
            }
        }
        ViewUtils.hide(activity.loadingViews);
    }
}
