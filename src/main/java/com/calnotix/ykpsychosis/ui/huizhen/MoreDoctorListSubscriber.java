/*
 * Receives the candidate doctors requested by GroupConsultationMoreActivity.loadDoctors and fills
 * its adapter. On result code 1 with data, it adds the doctors, refreshes the index and shows the
 * submit view. On login expiry it logs out. Any other response only hides the loading view and
 * shows no message.
 */
package com.calnotix.ykpsychosis.ui.huizhen;

import android.view.View;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.DentistFriendListBean;
import com.calnotix.ykpsychosis.model.base.BaseTArrayResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

/**
 * 选择多学科会诊后续医生请求回调
 */
class MoreDoctorListSubscriber extends rx.Subscriber {
    final GroupConsultationMoreActivity activity;

    MoreDoctorListSubscriber(GroupConsultationMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object t) {
        // Unchecked cast: the element type is not checked at run time, so a wrong type only fails
        // later, where items are cast.
        handleDoctors((BaseTArrayResponse<DentistFriendListBean>) t);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable ex) {
        if (!activity.isFinishing()) {
            CommonUtils.showNetworkErrorAndClear(activity, ex.toString(), activity.loadingView);
        }
    }

    public void handleDoctors(BaseTArrayResponse<DentistFriendListBean> response) {
        //页面已结束
        if (activity.isFinishing()) {
            return;
        }
        // A null data list counts as failure, even when the result code is 1.
        if (response != null && response.getResultCode() == 1 && response.data != null) {
            activity.adapter.addItems(response.data);
            activity.adapter.refresh();
            // Only makes the view visible; MoreDoctorSelectionCallback controls whether it is
            // enabled.
            activity.nextView.setVisibility(View.VISIBLE);
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, response);
        }
        // Hidden on every path past the finishing check, including a null response.
        ViewUtils.hide(activity.loadingView);
    }
}
