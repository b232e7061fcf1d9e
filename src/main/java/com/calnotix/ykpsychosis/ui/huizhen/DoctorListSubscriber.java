/*
 * Receives the doctor list requested by GroupConsultationDocActivity.loadDoctors and fills the
 * activity's adapter. On result code 1 with data, it adds the doctors, refreshes the index and
 * reveals the submit button. On login expiry it logs out. Any other response only hides the
 * loading view and shows no message.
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
 * 多学科会诊，选择医生页面的医生列表请求回调
 *
 */
class DoctorListSubscriber extends rx.Subscriber {
    final GroupConsultationDocActivity activity;

    DoctorListSubscriber(GroupConsultationDocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object t) {
        // Unchecked cast: the generic type is not checked at run time, so a wrong element type
        // only fails later, where items are cast.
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
            // The button only becomes visible here; DoctorSelectionCallback decides whether it is
            // enabled.
            activity.nextButton.setVisibility(View.VISIBLE);
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, response);
        }
        // Hidden on every path past the finishing check, including a null response or an unknown
        // result code.
        ViewUtils.hide(activity.loadingView);
    }
}
