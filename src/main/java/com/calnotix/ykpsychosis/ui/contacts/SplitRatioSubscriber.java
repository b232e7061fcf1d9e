/*
 * Fetches the referral fee share for the new-referral screen and writes it into a sentence in the
 * split ratio text. An expired login logs out, and other failed replies leave the text unchanged.
 * Network errors are only logged, and no loading views are touched.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.SplitRatioResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

class SplitRatioSubscriber extends rx.Subscriber {

    final NewReferralActivity activity;

    SplitRatioSubscriber(final NewReferralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(final Object t) {
        handleSplitRatio((SplitRatioResponse) t);
    }

    @Override
    public void onError(final Throwable e) {
        CommonUtils.logErrorMessage(e.toString());
    }

    @Override
    public void onCompleted() {}

    public void handleSplitRatio(final SplitRatioResponse baseResponse) {
        CommonUtils.logDebug(this, "获取转诊比例: " + baseResponse);

        if( baseResponse != null && baseResponse.getResultCode() == 1 ) {
            // 分裂比例
            activity.splitRatioText.setText("转诊成功治疗后\n您将收到接诊医生治疗费的" + baseResponse.data + "作为转诊费");
        } else if( baseResponse != null && baseResponse.getResultCode() == AppConfig.loginExpiredCode) {
            //登录过期
            UserSession.logout(activity, baseResponse);
        }
    }
}
