/*
 * Fills the selection list with job titles. On result code 1 each entry in the reply becomes a
 * SelectTypeResponse holding its title name and id, appended to the activity's items and given to
 * the adapter. Login-expired replies log out, and other replies show a no-data toast. Transport
 * errors use the shared handler, and the loading view hides when handleResult ends.
 */
package com.calnotix.ykpsychosis.ui.mine;

import com.torvenex.developtools.util.ToastUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.JobListResponse;
import com.calnotix.ykpsychosis.model.SelectTypeResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;
import rx.Subscriber;

class JobListCallback extends Subscriber {

    final SelectTypeActivity activity;

    JobListCallback(SelectTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        handleResult((JobListResponse) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.loadingView);
    }

    public void handleResult(JobListResponse response) {
        if (response != null && response.getResultCode() == 1) {
            for (int i = 0; i < response.getData().size(); i++) {
                SelectTypeResponse selectTypeResponse = new SelectTypeResponse();
                selectTypeResponse.title = response.getData().get(i).titlesName;
                selectTypeResponse.id = response.getData().get(i).id;
                // Items are appended, never cleared, so a second successful reply adds its entries
                // after the first list.
                activity.items.add(selectTypeResponse);
                // Runs once per entry; after the loop the adapter holds the full list, and an
                // empty reply leaves it untouched.
                activity.adapter.setItems(activity.items);
            }
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, response);
        } else {
            ToastUtils.showToast(activity, "暂无数据");
        }

        ViewUtils.hide(activity.loadingView);
    }
}
