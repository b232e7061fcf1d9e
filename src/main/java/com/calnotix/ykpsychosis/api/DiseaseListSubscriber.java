/*
 * Passes the disease list response straight to the callback and then hides the loading view.
 * Network errors go to the shared error helper along with the same view.
 */
package com.calnotix.ykpsychosis.api;

import android.app.Activity;
import android.view.View;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.model.DiseaseListResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;

/**
 * 获取所有疾病
 */
final class DiseaseListSubscriber extends rx.Subscriber {
    final ApiRequests.DiseaseListCallback callback;
    final View loadingLayout;
    final Activity activity;

    DiseaseListSubscriber(Activity activity, View loadingLayout, ApiRequests.DiseaseListCallback callback) {
        this.activity=activity;
        this.loadingLayout = loadingLayout;
        this.callback = callback;
    }

    @Override
    public void onNext(Object o) {
        handleResponse((DiseaseListResponse) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        CommonUtils.showNetworkErrorAndClear(activity, e.toString(), loadingLayout);
    }

    public void handleResponse(DiseaseListResponse diseaseListResponse) {
        // There is no result code or null check, so a null or failed response reaches onSuccess as
        // is; the callback runs before the loader is hidden.
        callback.onSuccess(diseaseListResponse);
        ViewUtils.hide(loadingLayout);
    }
}
