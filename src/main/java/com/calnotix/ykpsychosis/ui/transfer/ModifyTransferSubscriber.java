/*
 * Handles the reply of the request that reassigns a transfer to another doctor, for
 * GroupTransferOnlyDocActivity. onNext casts the value to BaseResponse for handleResult, and
 * onError shows a network error through the loading view. Both return early once the activity is
 * finishing.
 */
package com.calnotix.ykpsychosis.ui.transfer;

import android.app.Activity;

import com.torvenex.developtools.util.ToastUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.base.BaseResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

import rx.Subscriber;

class ModifyTransferSubscriber extends Subscriber {
    final GroupTransferOnlyDocActivity activity;

    ModifyTransferSubscriber(GroupTransferOnlyDocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object bean) {
        handleResult((BaseResponse) bean);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        if (activity.isFinishing())
            return;
        CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.loadingView);
    }

    public void handleResult(BaseResponse baseBean) {
        if (activity.isFinishing())
            return;
        // Success shows "修改成功" (changed successfully) and finishes with RESULT_OK.
        // TransferActivity checks for that result under REQUEST_TRANSFER_ITEM before it reloads
        // its list.
        if (baseBean != null && baseBean.getResultCode() == 1) {
            ToastUtils.showToast(activity, "修改成功");
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else if (baseBean != null && baseBean.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, baseBean);
        } else if (baseBean != null) {
            ToastUtils.showToast(activity, baseBean.getErrorMsg());
        } else {
            ToastUtils.showToast(activity, "请重试");
        }
        // Hidden on every branch past the finishing check, so the next tap in transferDoctor is
        // not blocked.
        ViewUtils.hide(activity.loadingView);
    }

}
