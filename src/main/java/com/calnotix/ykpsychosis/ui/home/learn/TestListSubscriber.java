/*
 * Fills TestActivity's adapter with the self-test list and manages the no-data view. A result code
 * of 1 with a non-empty list hides the no-data view and sets the items. The login-expired code
 * logs out. Every other outcome shows the no-data view, and a failed response also shows an alert.
 * The progress layout is hidden after each response and, through showNetworkErrorAndClear, after
 * errors.
 */
package com.calnotix.ykpsychosis.ui.home.learn;

import android.text.TextUtils;
import android.view.View;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.TestResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

import rx.Subscriber;

class TestListSubscriber extends Subscriber {

    final TestActivity activity;

    TestListSubscriber(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        handleTestList((TestResponse) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // The no-data view is shown before the network error, so a failed request leaves the list
        // area showing the empty state.
        ViewUtils.show(new View[]{activity.noDataView});
        CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.progressLayout);
    }

    public void handleTestList(TestResponse response){
        CommonUtils.logError(this, "自我检测; " + response);
        if (response != null && response.getResultCode() == 1 && response.data != null) {
            // An empty list shows the no-data view but does not call setItems, so the adapter
            // keeps whatever items it already had.
            if (response.data.size() > 0){
                ViewUtils.hide(activity.noDataView);
                activity.adapter.setItems(response.data);
            }else {
                ViewUtils.show(new View[]{activity.noDataView});
            }
        }else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode){
            UserSession.logout(activity,response);
        }else {
            ViewUtils.show(new View[]{activity.noDataView});
            // The alert uses the server's error message when it is non-empty, and a default
            // no-data text when it is empty or the response is null.
            if (response != null) {
                activity.showAlert(TextUtils.isEmpty(response.getErrorMsg()) ? "暂无数据" : response.getErrorMsg());
            }else {
                activity.showAlert("暂无数据");
            }
        }
        ViewUtils.hide(activity.progressLayout);
    }
}
