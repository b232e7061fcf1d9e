/*
 * Receives the single reply of the create-transfer request that
 * GroupTransferDocActivity.submitTransfer sends, and turns it into feedback on that activity.
 * onNext casts the emitted value to BaseResponse and hands it to handleResult, while onError shows
 * a network error through the activity's loading view. Both paths return early once the activity
 * is finishing, so a closing screen is not touched.
 */
package com.calnotix.ykpsychosis.ui.transfer;

import android.content.Intent;

import com.torvenex.developtools.util.ToastUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.base.BaseResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

import rx.Subscriber;

class CreateTransferSubscriber extends Subscriber {
    final GroupTransferDocActivity activity;

    CreateTransferSubscriber(GroupTransferDocActivity activity) {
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
        // Result code 1 is success. If TransferActivity is on the back stack, CLEAR_TOP with
        // SINGLE_TOP pops the screens above it and reuses that instance, so its onNewIntent
        // reloads the list.
        if (baseBean != null && baseBean.getResultCode() == 1) {
            ToastUtils.showToast(activity, "创建成功");
            Intent intent = new Intent(activity, TransferActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
        } else if (baseBean != null && baseBean.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, baseBean);
        } else if (baseBean != null) {
            ToastUtils.showToast(activity, baseBean.getErrorMsg());
        } else {
            ToastUtils.showToast(activity, "请重试");
        }
        // Reached on every branch after the finishing check, success included, so the loading view
        // never stays up.
        ViewUtils.hide(activity.loadingView); 
    }

}
