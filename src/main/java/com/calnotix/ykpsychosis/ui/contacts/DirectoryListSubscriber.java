/*
 * Handles a one-shot directory list response for DirectoryActivity. Non-null data with result code
 * 1 goes to the adapter, and the login-expired code logs out. Anything else shows the server's
 * error or a fallback alert, and a stream error reveals the list view.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.text.TextUtils;
import android.view.View;

import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.DirectoryResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;
import com.torvenex.developtools.util.ViewUtils;

class DirectoryListSubscriber extends rx.Subscriber {
    final DirectoryActivity activity;

    DirectoryListSubscriber(DirectoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        DirectoryResponse response = (DirectoryResponse) o;
        handleDirectoryList(response);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.loadingView);
        ViewUtils.show(new View[]{activity.directoryListView});
    }

    public void handleDirectoryList(DirectoryResponse response) {
        // The null check lets a missing response be logged without throwing.
        CommonUtils.logError(this, "名录列表: " + (response != null ? response.getData() : null));
        // A success code with null data falls through to the alert branch instead of clearing the
        // list.
        if (response != null && response.getResultCode() == 1 && response.getData() != null) {
            activity.adapter.setItems(response.getData());
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, response);
        } else {
            if (response != null) {
                // A null or empty error message is replaced by the fallback "暂无数据".
                activity.showAlert(TextUtils.isEmpty(response.getErrorMsg()) ? "暂无数据" : response.getErrorMsg());
            } else {
                activity.showAlert("暂无数据");
            }
        }

        // Hidden after every outcome of onNext, including logout.
        ViewUtils.hide(activity.loadingView);
    }
}
