/*
 * Fills the paged referral list. Page 1 replaces the held items with the reply's data, and later
 * pages append to them. When the server reports more, the page counter advances so the next load
 * fetches the following page; otherwise the refresh layout is told there is nothing more. An
 * expired login logs out, and other failures show the server's message or a fallback. Network
 * errors show the empty view and stop further loading.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.text.TextUtils;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.ReferralListResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

class ReferralListSubscriber extends rx.Subscriber {

    final ReferralListActivity activity;

    ReferralListSubscriber(final ReferralListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(final Object t) {
        handleReferralList((ReferralListResponse) t);
    }

    @Override
    public void onError(final Throwable e) {
        CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.loadingViews);
        ViewUtils.show(activity.noDataView);
        activity.refreshLayout.finishLoadNoMore();
    }

    @Override
    public void onCompleted() {}

    public void handleReferralList(final ReferralListResponse referralListResponse) {
        if( referralListResponse != null && referralListResponse.getResultCode() == 1 ) {
            // 刷新列表
            if (activity.page == 1) {
                activity.items.clear();
                // On page 1 the list reference itself is replaced by the reply's list, so later
                // pages append into that list.
                activity.items = referralListResponse.data;
            } else {
                activity.items.addAll(referralListResponse.data);
            }
            activity.adapter.setReferrals(activity.items);

            // 上拉刷新状态
            if (referralListResponse.getIsMore().equals("1")) {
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
        } else if( referralListResponse != null && referralListResponse.getResultCode() == AppConfig.loginExpiredCode) {
            //登录过期
            UserSession.logout(activity, referralListResponse);
        } else {
            // On a later page a failure hides the empty view, keeping the rows already loaded
            // visible.
            if( activity.page == 1 ) {
                ViewUtils.show(activity.noDataView);
            } else {
                ViewUtils.hide(activity.noDataView);
            }
            if( referralListResponse != null ) {
                activity.showMessage(TextUtils.isEmpty(referralListResponse.getErrorMsg()) ? "暂无数据" : referralListResponse.getErrorMsg());
            } else {
                activity.showMessage("暂无数据");
            }
            activity.refreshLayout.finishLoadNoMore();
        }
        ViewUtils.hide(activity.loadingViews);
    }
}
