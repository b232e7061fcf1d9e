/*
 * Handles paged income-flow responses for IncomeFlowActivity. On page 1 the shared page counter
 * replaces the income list; on later pages it appends. isMore "1" advances the page and ends the
 * refresh; any other value marks no more data. The login-expired code logs out, and other failures
 * or stream errors end the refresh, show the no-data text and alert.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.text.TextUtils;
import android.view.View;

import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.GroupIncomeResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;
import com.torvenex.developtools.util.ViewUtils;

class IncomeFlowRefreshSubscriber extends rx.Subscriber {
    final IncomeFlowActivity activity;
    IncomeFlowRefreshSubscriber(IncomeFlowActivity activity){
        this.activity = activity;
    }
    @Override
    public void onNext(Object o) {
        GroupIncomeResponse response = (GroupIncomeResponse) o;
        handleIncomeFlowRefresh(response);
    }
    @Override
    public void onCompleted() {

    }
    @Override
    public void onError(Throwable e) {
        // Ending the refresh first stops the indicator before the error is shown.
        activity.refreshLayout.finishRefresh();
        ViewUtils.show(new View[]{activity.noDataText});
        CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.loadingView);
    }
    public void handleIncomeFlowRefresh(GroupIncomeResponse response) {
        CommonUtils.logError(this, "收益流水列表："+response);
        // Unlike the directory subscriber, success does not require non-null data, so data must be
        // present when the code is 1.
        if (response != null && response.getResultCode() == 1) {
            if (activity.page == 1) {
                //表示下拉刷新
                activity.incomes.clear();
                // The field now refers to the response's list, so a later page's response is
                // appended into that same list.
                activity.incomes = response.data;
            } else {
                //表示上拉加载更多
                activity.incomes.addAll(response.data);
            }

            activity.adapter.setItems(activity.incomes);
            // getIsMore must not be null. Example: page 1 with isMore "1" replaces the list and
            // moves page to 2; the page-2 response then appends, and any value other than "1"
            // leaves page unchanged and stops loading.
            if (response.getIsMore().equals("1")) {
                activity.page++;
                activity.refreshLayout.finishRefresh();
            } else {
                activity.refreshLayout.finishLoadNoMore();
            }

            // Visibility follows the merged count, so an empty later page keeps the rows already
            // shown.
            if (activity.adapter.getCount() > 0) {
                ViewUtils.hide(activity.noDataText);
            } else {
                ViewUtils.show(new View[]{activity.noDataText});
            }
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, response);
        }else {
            // Failures both stop the indicator and show the no-data text, whatever was listed
            // before.
            activity.refreshLayout.finishRefresh();
            ViewUtils.show(new View[]{activity.noDataText});
            if (response != null) {
                activity.showAlert(TextUtils.isEmpty(response.getErrorMsg()) ? "暂无数据" : response.getErrorMsg());
            } else {
                activity.showAlert("暂无数据");
            }
        }

        ViewUtils.hide(activity.loadingView);
    }
}
