/*
 * Handles the city list response. On result code 1 it saves the list to preferences and then
 * notifies the optional callback; on the login-expired code it logs the user out. Other codes, a
 * null response and network errors lead to no action here.
 */
package com.calnotix.ykpsychosis.api;

import android.app.Activity;

import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.CityListResponse;
import com.calnotix.ykpsychosis.util.PreferenceStore;
import com.calnotix.ykpsychosis.util.UserSession;

/**
 * 城市列表加载订阅者
 */
final class CityListSubscriber extends rx.Subscriber {
    final Activity activity;
    final ApiRequests.CityListCallback callback;

    CityListSubscriber(Activity activity, ApiRequests.CityListCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onNext(Object o) {
        handleResponse((CityListResponse) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    public void handleResponse(CityListResponse cityListResponse) {
        // Saving comes before the callback, so the stored list is already current when onSuccess
        // runs; the callback may be null.
        if (cityListResponse != null && cityListResponse.getResultCode() == 1) {
            PreferenceStore.saveCityList(activity, cityListResponse);
            if (callback != null) {
                callback.onSuccess(cityListResponse);
            }
        } else if (cityListResponse != null && cityListResponse.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, cityListResponse);
        }
    }
}
