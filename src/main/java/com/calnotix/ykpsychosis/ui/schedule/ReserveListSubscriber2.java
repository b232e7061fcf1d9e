/*
 * Loads pages of reservations into ReserveListActivity. onNext casts to ReserveResponse, and
 * handleReserveListResponse merges the page into reserveItems, refreshes reserveAdapter, moves
 * pageIndex and ends the refresh layout. onError ends the refresh, shows the empty view, and
 * passes the error text to CommonUtils.showNetworkErrorAndClear.
 */
package com.calnotix.ykpsychosis.ui.schedule;

import android.text.TextUtils;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.ReserveResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

/**
 * 预约列表数据Subscriber
 */
class ReserveListSubscriber2 extends rx.Subscriber {
    final ReserveListActivity activity;

    ReserveListSubscriber2(ReserveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        handleReserveListResponse((ReserveResponse) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        activity.refreshLayout.finishRefresh();
        ViewUtils.show(activity.emptyView);
        CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.loadingView);
    }

    public void handleReserveListResponse(ReserveResponse response) {
        CommonUtils.logError(this, "获取预约列表：" + response);
        if (response != null && response.getResultCode() == 1) {
            // Page 1 swaps in the response's list, discarding earlier pages, while later pages
            // append. For example, two pages of fifteen leave thirty items.
            if (activity.pageIndex == 1) {
                activity.reserveItems.clear();
                activity.reserveItems = response.getData();
            } else {
                activity.reserveItems.addAll(response.getData());
            }
            activity.reserveAdapter.setItems(activity.reserveItems);
            // An isMore value of "1" increments pageIndex for the next request. Otherwise
            // finishLoadNoMore is called and pageIndex stays put.
            if (response.getIsMore().equals("1")) {
                activity.pageIndex++;
                activity.refreshLayout.finishRefresh();
            } else {
                activity.refreshLayout.finishLoadNoMore();
            }
            // The empty view follows the adapter count, so a successful page that leaves the list
            // empty still shows it.
            if (activity.reserveAdapter.getCount() > 0) {
                ViewUtils.hide(activity.emptyView);
            } else {
                ViewUtils.show(activity.emptyView);
            }

        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, response);
        } else {
            // Failure codes and a null response end the refresh and show the empty view with a
            // toast of the server message or "暂无数据".
            activity.refreshLayout.finishRefresh();
            ViewUtils.show(activity.emptyView);
            if (response != null) {
                activity.showToast(TextUtils.isEmpty(response.getErrorMsg()) ? "暂无数据" : response.getErrorMsg());
            } else {
                activity.showToast("暂无数据");
            }
        }
        ViewUtils.hide(activity.loadingView);
    }

}
