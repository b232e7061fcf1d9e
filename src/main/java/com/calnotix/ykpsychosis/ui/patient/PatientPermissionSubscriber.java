/*
 * Applies a doctor's permissions on one patient to PatientGroupDetailsActivity. On result code 1
 * with a non-null permission list, each entry is matched by id to toggle the phone and reserve
 * rows and to set caseAuth. The timeline is then loaded, and the control area is shown only if one
 * of the two rows is visible. The login-expired code logs out, the loading view is hidden after
 * every onNext, and onError goes through CommonUtils.
 */
package com.calnotix.ykpsychosis.ui.patient;

import android.view.View;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.DocPermission;
import com.calnotix.ykpsychosis.model.DocPermissionEchelon;
import com.calnotix.ykpsychosis.model.base.BaseTResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

import rx.Subscriber;

class PatientPermissionSubscriber extends Subscriber {
    final PatientGroupDetailsActivity activity;

    PatientPermissionSubscriber(PatientGroupDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object result) {
        handlePermissionResponse((BaseTResponse<DocPermission>) result);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.loadingView);
    }

    public void handlePermissionResponse(BaseTResponse<DocPermission> response) {
        if (response != null && response.getResultCode() == 1 && response.data != null) {
            if (response.data.getEchelonpermissions() != null) {
                // Ids other than 3, 4 and 5 are ignored, and a row whose id is absent keeps its
                // earlier visibility. If an id repeats, the last entry wins; for example, id 4
                // with status 1 and id 5 with status 0 show the phone row, hide the reserve row
                // and keep the control area visible.
                for (DocPermissionEchelon per : response.data.getEchelonpermissions()) {
                    // id=4 访问手机号
                    if (per.getPermissionId() == 4) {
                        activity.phoneLayout.setVisibility(per.getStatus() == 1 ? View.VISIBLE : View.GONE);
                    }
                    // id=5 预约
                    if (per.getPermissionId() == 5) {
                        activity.reserveLayout.setVisibility(per.getStatus() == 1 ? View.VISIBLE : View.GONE);
                    }
                    // id=3 病例
                    if (per.getPermissionId() == 3) {
                        // caseAuth is set inside the loop, before loadTimeline runs below, so the
                        // timeline load sees the final value.
                        activity.caseAuth = per.getStatus() == 1;
                    }
                }
                // 是否授权->加载病历
                activity.loadTimeline();
                // 如果两者都不显示，则隐藏操作区域
                if (activity.reserveLayout.getVisibility() == View.VISIBLE || activity.phoneLayout.getVisibility() == View.VISIBLE) {
                    activity.controlView.setVisibility(View.VISIBLE);
                } else {
                    activity.controlView.setVisibility(View.GONE);
                }
            }
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, response);
        }
        ViewUtils.hide(activity.loadingView);

    }
}
