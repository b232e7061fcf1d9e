/*
 * Shows the appointment summary on BingliInfoActivity in the same way as the BingliActivity
 * appointment observer. Code 1 with data fills the time, prefixed "诊疗时间:", the patient name, the
 * clinic address and a rounded avatar with default_avatar as its fallback. Expired logins log out,
 * and other failures quietly keep the current fields.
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
class BingliInfoAppointObserver extends Subscriber {
    final BingliInfoActivity activity;

    BingliInfoAppointObserver(BingliInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // Checked in both callbacks because either one may arrive after the user has left the
        // screen, and a late reply then leaves the closing screen alone.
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
            // A failure code other than login expiry gives no message here; only the spinner is
            // removed below.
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
            // Hides the spinner after every handled reply while the activity is live.
            ViewUtils.hide(activity.loadingView);
        }
    }
}
