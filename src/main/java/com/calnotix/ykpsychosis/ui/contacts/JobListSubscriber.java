/*
 * Loads job titles for DirectorySelectActivity. On result code 1, levelNames is rebuilt as a fresh
 * array holding each item's titlesName in received order. The login-expired code logs out, and
 * other results leave levelNames unchanged. The loading view is hidden after every onNext.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.JobListResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;
import com.torvenex.developtools.util.ViewUtils;

class JobListSubscriber extends rx.Subscriber {
    final DirectorySelectActivity activity;

    JobListSubscriber(DirectorySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        JobListResponse response = (JobListResponse) o;
        handleJobList(response);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.loadingView);
    }

    public void handleJobList(JobListResponse response) {
        if (response != null && response.getResultCode() == 1) {
            // getData must not be null on success. Example: three items give a three-element
            // array, and an empty list gives a zero-length array.
            activity.levelNames = new String[response.getData().size()];
            for (int i = 0; i < response.getData().size(); i++) {
                activity.levelNames[i] = response.getData().get(i).titlesName;
            }
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, response);
        }
        ViewUtils.hide(activity.loadingView);
    }
}
