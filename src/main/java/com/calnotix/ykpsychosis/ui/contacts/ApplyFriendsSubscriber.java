/*
 * Turns one page of friend-application results into list state on DentistApplyJoinActivity. A
 * response for page 1 replaces the activity's applyList, and later pages are appended to it. The
 * server's isMore flag decides whether pageIndex moves on to the next page or the refresh layout
 * is marked as having nothing more to load. Login expiry logs out. Other failures, including a
 * null response, stop the refresh and show the server message, or fixed fallback text when there
 * is none.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.text.TextUtils;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.ApplyFriendsResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

import rx.Subscriber;

class ApplyFriendsSubscriber extends Subscriber<ApplyFriendsResponse> {
    final DentistApplyJoinActivity activity;

    ApplyFriendsSubscriber(DentistApplyJoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(ApplyFriendsResponse applyFriendsResponse) {
        handleApplyFriends(applyFriendsResponse);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // The refresh indicator is stopped before the error is shown, so a failed pull does not
        // leave it running.
        activity.refreshLayout.finishRefresh();
        CommonUtils.showNetworkErrorAndClear(activity, e.toString(),
                activity.loadingLayout);
    }

    /**
     * 处理我的好友申请列表响应
     */
    public void handleApplyFriends(ApplyFriendsResponse response) {
        if (response != null && response.getResultCode() == 1
                && response.data != null) {
            if (activity.pageIndex == 1) {
                activity.applyList.clear();
                // On page 1 the response's own list object becomes applyList, and later pages are
                // added into that same object.
                activity.applyList = response.data;
            } else {
                activity.applyList.addAll(response.data);
            }
            activity.applyAdapter.setItems(activity.applyList);
            // isMore must be exactly "1" to continue. For example, page 2 returned with "1" sets
            // pageIndex to 3 for the next load, while any other value ends paging with
            // finishLoadNoMore.
            if (response.getIsMore().equals("1")) {
                activity.pageIndex++;
                activity.refreshLayout.finishRefresh();
            } else {
                activity.refreshLayout.finishLoadNoMore();
            }
            // The empty label follows the adapter's count, so a page-1 response with an empty data
            // list shows noDataTv.
            if (activity.applyAdapter.getCount() > 0) {
                ViewUtils.hide(activity.noDataTv);
            } else {
                ViewUtils.show(activity.noDataTv);
            }
        } else if (response != null
                && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, response);
        } else if (response != null) {
            activity.refreshLayout.finishRefresh();
            // An empty or null server message is replaced by the same fallback text used for a
            // null response.
            activity.showAlert(TextUtils.isEmpty(response.getErrorMsg()) ?
                    "暂无数据" : response.getErrorMsg());
        } else {
            activity.refreshLayout.finishRefresh();
            activity.showAlert("暂无数据");
        }
        ViewUtils.hide(activity.loadingLayout);
    }
}
