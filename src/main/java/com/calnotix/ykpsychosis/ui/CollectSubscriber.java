/*
 * Handles the server's reply to a collect or uncollect request made from WebViewActivity, as an
 * RxJava subscriber whose onNext receives a BaseResponse. It reads and writes the activity's
 * collectionStatus and newStatus fields and its right button, so the button icon and the next
 * action follow each successful reply, while stream errors show a network error through
 * CommonUtils and clear the loading view.
 */
package com.calnotix.ykpsychosis.ui;

import android.text.TextUtils;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.base.BaseResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

class CollectSubscriber extends rx.Subscriber {
    final WebViewActivity activity;

    CollectSubscriber(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object object) {
        // The cast assumes the observable emits a BaseResponse; any other type throws
        // ClassCastException here.
        handleCollectResponse((BaseResponse) object);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.loadingView);
    }

    public void handleCollectResponse(BaseResponse data) {
        if (data != null && data.getResultCode() == 1) {
            // newStatus "1" means collect. On success the state and the next action swap, so
            // the button alternates. Any other value is treated as uncollect.
            if ("1".equals(activity.newStatus)) {
                activity.collectionStatus = "1";
                activity.newStatus = "0";
                activity.rightButton.setBackgroundResource(R.mipmap.collect_select);
                activity.showAlert("收藏成功");
            } else {
                activity.collectionStatus = "0";
                activity.newStatus = "1";
                activity.rightButton.setBackgroundResource(R.mipmap.collect_normal);
                activity.showAlert("取消收藏");
            }
        } else if (data != null && data.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, data);
        } else {
            // Failure alerts are chosen by newStatus, which still holds the attempted action
            // because it only swaps on success; the server's error message replaces the default
            // text when it is present.
            if ("1".equals(activity.newStatus)) {
                activity.showAlert(data == null || TextUtils.isEmpty(data.getErrorMsg()) ? "收藏失败" : data.getErrorMsg());
            } else {
                activity.showAlert(data == null || TextUtils.isEmpty(data.getErrorMsg()) ? "取消收藏失败" : data.getErrorMsg());
            }
        }
        // Reached on every branch, so the loading view is hidden whatever the outcome.
        ViewUtils.hide(activity.loadingView);
    }
}
