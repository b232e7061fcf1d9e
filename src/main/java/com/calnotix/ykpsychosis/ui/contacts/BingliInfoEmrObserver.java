/*
 * Fills the medical-record section of BingliInfoActivity from a BaseTResponse<EmrInfo>. Illness
 * state, doctor advice, diagnosis and self report go into their text views, and the record's
 * images are appended to the picture adapter. As in the appointment observers, nothing happens
 * once the activity is finishing, an expired login logs out, and the loading view is hidden after
 * any handled reply.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.EmrInfo;
import com.calnotix.ykpsychosis.model.base.BaseTResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

import java.util.Collections;

import rx.Subscriber;

/**
 * 加载病历信息订阅者
 */
class BingliInfoEmrObserver extends Subscriber {
    final BingliInfoActivity activity;

    BingliInfoEmrObserver(BingliInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        if (!activity.isFinishing()) {
            // 显示网络错误
            CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.loadingView);
        }
    }

    @Override
    public void onNext(Object o) {
        handleResponse((BaseTResponse<EmrInfo>) o);
    }

    public void handleResponse(BaseTResponse<EmrInfo> response) {
        if (!activity.isFinishing()) {
            if (response != null && response.getResultCode() == 1 && response.data != null) {
                activity.illnessText.setText(response.data.getIllnessState());
                activity.prescriptionText.setText(response.data.getDoctorAdvice());
                activity.diagnosisText.setText(response.data.getDiagnose());
                activity.chiefComplaintText.setText(response.data.getSelfReport());
                // Images may be absent. Collections.addAll copies each element onto the existing
                // pictures list, adding to rather than replacing what it already holds.
                if (response.data.getImages() != null) {
                    Collections.addAll(activity.picAdapter.pictures, response.data.getImages());
                }
                // Notified even when there were no images, so the adapter always redraws after a
                // successful load.
                activity.picAdapter.notifyDataSetChanged();

            } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
                // 提示登录过期
                UserSession.logout(activity, response);
            }
            ViewUtils.hide(activity.loadingView);
        }
    }
}
