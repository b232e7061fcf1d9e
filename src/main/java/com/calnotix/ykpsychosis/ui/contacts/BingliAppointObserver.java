/*
 * Fills the appointment header of BingliActivity from a BaseTResponse<AppointInfo>: begin time,
 * patient name, clinic address and a rounded avatar that falls back to default_avatar. Both
 * callbacks first check isFinishing, so a reply that arrives while the activity is closing touches
 * no views. A login-expired code logs out, and other failures leave the fields unchanged.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.content.Context;

import com.torvenex.developtools.image.ImageLoader;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.AppointInfo;
import com.calnotix.ykpsychosis.model.base.BaseTResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

import rx.Subscriber;

/**
 * 加载预约信息订阅者
 */
class BingliAppointObserver extends Subscriber {
    final BingliActivity activity;

    BingliAppointObserver(BingliActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // Skipped once the activity is finishing, so no error is shown on a screen that is
        // closing.
        if (!activity.isFinishing()) {
            // 显示网络错误
            CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.loadingView);
        }

    }

    @Override
    public void onNext(Object o) {
        handleResponse((BaseTResponse<AppointInfo>) o);
    }

    public void handleResponse(BaseTResponse<AppointInfo> response) {
        if (!activity.isFinishing()) {
            // Both code 1 and non-null data are required; otherwise the fields keep their current
            // text and nothing is shown to the user.
            if (response != null && response.getResultCode() == 1 && response.data != null) {
                // 加载数据成功
                activity.timeText.setText("诊疗时间:  " + response.data.getAppoBeginTime());
                activity.nameText.setText(response.data.getPatientName());
                activity.addressText.setText(response.data.getClinicAddress());
                // 加载头像
                ImageLoader.getInstance().loadRoundedCorners((Context) activity, response.data.getPatientAvatar(), activity.imageView, R.mipmap.default_avatar);
            } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
                // 提示登录过期
                UserSession.logout(activity, response);
            }
            // Runs for success, login expiry, other codes and a null reply alike, as long as the
            // activity is still live.
            ViewUtils.hide(activity.loadingView);
        }
    }
}
