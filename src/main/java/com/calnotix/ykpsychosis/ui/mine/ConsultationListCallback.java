/*
 * Handles one page of the consultation list, paged by the activity's pageIndex and its refresh
 * layout. On result code 1, page 1 replaces the list and later pages append, and the adapter is
 * reset. isMore decides whether pageIndex advances, and the empty text follows the adapter count.
 * Login-expired replies log out. Other replies show an alert, stop further loading, and show the
 * empty text only on page 1. Transport errors end the refresh and show the empty text.
 * ConsultationStatusCallback sets pageIndex back to 1 before reloading after a status change.
 */
package com.calnotix.ykpsychosis.ui.mine;

import android.text.TextUtils;
import android.view.View;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.ConsultationListResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;
import rx.Subscriber;

class ConsultationListCallback extends Subscriber {

    final ConsultationListActivity activity;

    ConsultationListCallback(ConsultationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        handleResult((ConsultationListResponse) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        activity.refreshLayout.finishRefresh();
        CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.loadingView);
        // Shown on any transport error, even while earlier pages are still in the adapter.
        ViewUtils.show(new View[]{activity.noDataText});
    }

    public void handleResult(ConsultationListResponse response) {
        if (response != null && response.getResultCode() == 1) {
            // e.g. after pages 1 and 2 both reported more, pageIndex is 3 and this reply is
            // appended to the items already held.
            if (activity.pageIndex == 1) {
                activity.consultations.clear();
                activity.consultations = response.data;
            } else {
                activity.consultations.addAll(response.data);
            }

            // The adapter receives the merged list, so it always shows every page loaded so far.
            activity.adapter.setItems(activity.consultations);
            // Only isMore "1" moves pageIndex on for the next request and calls finishRefresh(). Otherwise finishLoadNoMore()
            // is called.
            if (response.getIsMore().equals("1")) {
                activity.pageIndex++;
                activity.refreshLayout.finishRefresh();
            } else {
                activity.refreshLayout.finishLoadNoMore();
            }

            // Checked after the adapter is reset, so a successful but empty first page shows the
            // empty text.
            if (activity.adapter.getCount() > 0) {
                ViewUtils.hide(activity.noDataText);
            } else {
                ViewUtils.show(new View[]{activity.noDataText});
            }

        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, response);
        } else {
            // On failure the empty text shows only on the first page, so earlier pages stay
            // visible when a later page fails. finishLoadNoMore() is called either way.
            if (activity.pageIndex == 1) {
                ViewUtils.show(new View[]{activity.noDataText});
            } else {
                ViewUtils.hide(activity.noDataText);
            }
            if (response != null) {
                activity.showAlert(TextUtils.isEmpty(response.getErrorMsg()) ? "暂无数据" : response.getErrorMsg());
            } else {
                activity.showAlert("暂无数据");
            }
            // Stops further load-more attempts after a failure; a pull to refresh starts again
            // from the current pageIndex.
            activity.refreshLayout.finishLoadNoMore();
        }
        ViewUtils.hide(activity.loadingView);
    }
}
