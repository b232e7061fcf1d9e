/*
 * Loads one page of friend requests into ApplyFriendsActivity and shares its page counter,
 * friendList, adapter and refresh layout. On success, page 1 replaces the list and later pages are
 * appended. An isMore of "1" advances the page, and any other value marks the end of the list.
 * Expired logins log out, and other failures stop the refresh and show the server message or
 * "暂无数据".
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.text.TextUtils;
import android.view.View;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.ApplyFriendsResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

import rx.Subscriber;

/**
 * 通讯录好友加载，订阅者
 */
class ApplyFriendsObserver extends Subscriber {
    final ApplyFriendsActivity activity;

    ApplyFriendsObserver(ApplyFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // Ends the pull-to-refresh state on network errors so the layout is not left refreshing.
        activity.refreshLayout.finishRefresh();
        // 提示网络问题
        CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.loadingViews);
    }

    @Override
    public void onNext(Object o) {
        handleResponse((ApplyFriendsResponse) o);
    }

    public void handleResponse(ApplyFriendsResponse response) {
        if (response != null && response.getResultCode() == 1
                && response.data != null) {
            // 加载更多或下拉刷新，成功
            if (activity.page == 1) {
                activity.friendList.clear();
                // The old list is emptied and then replaced by the response list itself, so later
                // pages are appended to response.data.
                activity.friendList = response.data;
            } else {
                activity.friendList.addAll(response.data);
            }
            activity.adapter.setRequests(activity.friendList);
            // For example, page 1 with isMore "1" leaves page at 2, so the next reply is appended.
            // Any other value keeps the page and tells the layout there is nothing more to load.
            if (response.getIsMore().equals("1")) {
                activity.page++;
                activity.refreshLayout.finishRefresh();
            } else {
                activity.refreshLayout.finishLoadNoMore();
            }

            // 有数据时隐藏空数据提示，否则显示
            if (activity.adapter.getCount() > 0) {
                ViewUtils.hide(activity.noDataView);
            } else {
                ViewUtils.show(new View[]{activity.noDataView});
            }
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            // 提示登录过期
            UserSession.logout(activity, response);
        } else {
            activity.refreshLayout.finishRefresh();
            if (response != null) {
                activity.showAlert(TextUtils.isEmpty(response.getErrorMsg()) ? "暂无数据" : response.getErrorMsg());
            } else {
                activity.showAlert("暂无数据");
            }

        }
        ViewUtils.hide(activity.loadingViews);
    }
}
