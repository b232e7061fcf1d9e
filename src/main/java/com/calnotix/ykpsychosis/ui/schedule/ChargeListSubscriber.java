/*
 * Feeds pages of charge items into ChargeListActivity. onNext casts to ChargeListResponse, and
 * handleListResponse merges the page into chargeItems, pushes the list to chargeAdapter, advances
 * pageIndex and ends the refresh layout. The activity's list, page index, empty text and loading
 * view are shared state written from here.
 */
package com.calnotix.ykpsychosis.ui.schedule;

import android.text.TextUtils;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.ChargeListResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

/**
 * 收费信息列表的Subscriber
 */
class ChargeListSubscriber extends rx.Subscriber {

    final ChargeListActivity activity;

    ChargeListSubscriber(ChargeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        handleListResponse((ChargeListResponse) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        activity.refreshLayout.finishRefresh();
        CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.loadingView);
        ViewUtils.show(activity.emptyText);
    }

    public void handleListResponse(ChargeListResponse response) {
        if (response != null && response.getResultCode() == 1) {
            // Page 1 replaces the list with the response's data, so a refresh drops earlier pages,
            // while later pages append. For example, after pages 1 and 2 of ten items each, the
            // adapter holds twenty.
            if (activity.pageIndex == 1) {
                activity.chargeItems.clear();
                activity.chargeItems = response.data;
            } else {
                activity.chargeItems.addAll(response.data);
            }
            activity.chargeAdapter.setItems(activity.chargeItems);
            // An isMore value of "1" moves pageIndex to the next page and ends the refresh. Any
            // other value calls finishLoadNoMore and leaves pageIndex unchanged.
            if (response.getIsMore().equals("1")) {
                activity.pageIndex++;
                activity.refreshLayout.finishRefresh();
            } else {
                activity.refreshLayout.finishLoadNoMore();
            }
            // The empty text follows the adapter count, so a successful response that leaves the
            // list empty still shows it.
            if (activity.chargeAdapter.getCount() > 0) {
                ViewUtils.hide(activity.emptyText);
            } else {
                ViewUtils.show(activity.emptyText);
            }
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, response);
        } else {
            activity.refreshLayout.finishRefresh();
            ViewUtils.show(activity.emptyText);
            if (response != null) {
                activity.showToast(TextUtils.isEmpty(response.getErrorMsg()) ? "暂无数据" : response.getErrorMsg());
            } else {
                activity.showToast("暂无数据");
            }
        }
        ViewUtils.hide(activity.loadingView);
    }

}
