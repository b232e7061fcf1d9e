/*
 * Loads income-flow pages into IncomeFlowActivity, with behavior matching the refresh subscriber.
 * Page 1 replaces the shared incomes list and later pages append to it. isMore "1" moves page
 * forward; otherwise load-more is ended. The adapter's count toggles the no-data text. Login
 * expiry logs out, and other failures or stream errors stop the refresh, show the no-data text and
 * alert.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.text.TextUtils;
import android.view.View;

import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.GroupIncomeResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;
import com.torvenex.developtools.util.ViewUtils;

class IncomeFlowSubscriber extends rx.Subscriber {
    final IncomeFlowActivity activity;
    IncomeFlowSubscriber(IncomeFlowActivity activity){
        this.activity = activity;
    }
    @Override
    public void onNext(Object o) {
        GroupIncomeResponse response = (GroupIncomeResponse) o;
        handleIncomeFlow(response);
    }
    @Override
    public void onCompleted() {

    }
    @Override
    public void onError(Throwable e) {
        activity.refreshLayout.finishRefresh();
        ViewUtils.show(new View[]{activity.noDataText});
        CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.loadingView);
    }
    public void handleIncomeFlow(GroupIncomeResponse response) {
        CommonUtils.logError(this, "收益流水列表："+response);
        // Success is judged by the result code alone; data is used without a null check.
        if (response != null && response.getResultCode() == 1) {
            if (activity.page == 1) {
                //表示下拉刷新
                activity.incomes.clear();
                // Assigning the response's list means later appends grow that list rather than the
                // one just cleared.
                activity.incomes = response.data;
            } else {
                //表示上拉加载更多
                activity.incomes.addAll(response.data);
            }

            activity.adapter.setItems(activity.incomes);
            // getIsMore must not be null. Example: a page-1 reply with isMore "1" sets page to 2
            // for the next request; any other value leaves page and calls finishLoadNoMore.
            if (response.getIsMore().equals("1")) {
                activity.page++;
                activity.refreshLayout.finishRefresh();
            } else {
                activity.refreshLayout.finishLoadNoMore();
            }

            if (activity.adapter.getCount() > 0) {
                ViewUtils.hide(activity.noDataText);
            } else {
                ViewUtils.show(new View[]{activity.noDataText});
            }
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, response);
        }else {
            // Stopping the refresh here keeps the indicator from spinning after a failed response.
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
