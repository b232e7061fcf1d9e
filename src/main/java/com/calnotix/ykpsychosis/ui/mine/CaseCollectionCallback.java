/*
 * Handles one page of the saved cases list, driven by the activity's page counter and
 * pull-to-refresh layout. Page 1 replaces the list with the reply's data and later pages append to
 * it. The adapter is then reset, and the empty tip is shown or hidden by the adapter's count.
 * isMore decides whether page advances or loading stops. Login-expired replies log out; other
 * failures and transport errors end the refresh, and failures also show the empty tip and an
 * alert.
 */
package com.calnotix.ykpsychosis.ui.mine;

import android.text.TextUtils;
import android.view.View;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.CaseCollectionResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;
import rx.Subscriber;

class CaseCollectionCallback extends Subscriber {

    final CaseCollectionActivity activity;

    CaseCollectionCallback(CaseCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        handleResult((CaseCollectionResponse) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        activity.refreshLayout.finishRefresh();
        CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.loadingView);
    }

    public void handleResult(CaseCollectionResponse response) {
        if (response != null && response.getResultCode() == 1) {
            // page is 1 for a first load or refresh; e.g. after pages 1 and 2 both reported more,
            // page is 3 and this reply is appended.
            if (activity.page == 1) {
                activity.cases.clear();
                activity.cases = response.data;
            } else {
                activity.cases.addAll(response.data);
            }

            // Set after the merge, so the adapter and the empty-tip check see every page loaded so
            // far.
            activity.adapter.setItems(activity.cases);
            if (activity.adapter.getCount() > 0) {
                ViewUtils.hide(activity.noDataTips);
            }else{
                ViewUtils.show(new View[]{activity.noDataTips});
            }
            // Only isMore "1" advances page for the next request and calls finishRefresh(). Any
            // other value calls finishLoadNoMore().
            if (response.getIsMore().equals("1")) {
                activity.page++;
                activity.refreshLayout.finishRefresh();
            } else {
                activity.refreshLayout.finishLoadNoMore();
            }
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            activity.refreshLayout.finishRefresh();
            UserSession.logout(activity, response);
        } else {
            activity.refreshLayout.finishRefresh();
            // The empty tip shows even when earlier pages are still in the adapter, because the
            // adapter is not reset on failure.
            ViewUtils.show(new View[]{activity.noDataTips});
            if (response != null) {
                activity.showAlert(TextUtils.isEmpty(response.getErrorMsg()) ? "暂无数据" : response.getErrorMsg());
            } else {
                activity.showAlert("暂无数据");
            }

        }
        // Reached for every reply; the onError path hides the same view through
        // showNetworkErrorAndClear.
        ViewUtils.hide(activity.loadingView);
    }
}
