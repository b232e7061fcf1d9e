/*
 * Shows or hides DocManagerActivity's notice banner according to the number of doctors waiting to
 * join. A positive count writes the number into the banner and shows it. A zero count, a failed,
 * null or login-expired response, or a transport error all hide it.
 */
package com.calnotix.ykpsychosis.ui.doc;

import android.view.View;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.base.BaseTResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;

import rx.Subscriber;

class PendingCountSubscriber extends Subscriber {

    final DocManagerActivity activity;

    PendingCountSubscriber(DocManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        // Unchecked cast: an item of another type would throw ClassCastException here.
        showPendingCount((BaseTResponse<Integer>) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        ViewUtils.hide(activity.noticeText);
    }

    public void showPendingCount(BaseTResponse<Integer> response) {
        // Logs before any null check; string concatenation prints null for a missing response.
        CommonUtils.logError(this, "获取未读消息数:" + response);
        if (response != null && response.getResultCode() == 1 && response.data != null) {
            if (response.data > 0) {
                activity.noticeText.setText(String.format("有%d个医生申请加入您的集团，请及时查看", response.data));
                ViewUtils.show(new View[]{activity.noticeText});
            } else {
                ViewUtils.hide(activity.noticeText);
            }
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            ViewUtils.hide(activity.noticeText);
        } else {
            ViewUtils.hide(activity.noticeText);
        }
    }
}
