/*
 * Handles the server reply to adding a bank account on EditBackAccountActivity. onNext casts each
 * emitted item to BaseResponse and hands it to handleResult; on success, handleResult returns the
 * entered bank name and card number to the caller and closes the screen. Transport failures reach
 * onError instead, which reports through CommonUtils with the activity's progress view.
 */
package com.calnotix.ykpsychosis.ui.mine;

import android.content.Intent;
import android.text.TextUtils;

import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.base.BaseResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;
import com.torvenex.developtools.util.ViewUtils;

import rx.Subscriber;

class AddBankCallback extends Subscriber {
    final EditBackAccountActivity activity;

    AddBankCallback(EditBackAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object commonResponse) {
        BaseResponse response = (BaseResponse) commonResponse;
        handleResult(response);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.progressView);
    }

    public void handleResult(BaseResponse response) {
        CommonUtils.logError(this, "添加账户信息: " + response);
        // Result code 1 means success. The extras are read from the views when the reply arrives
        // and are returned with result code 1000, which the caller must match.
        if (response != null && response.getResultCode() == 1) {
            Intent intent = new Intent();
            intent.putExtra("bankName", activity.bankNameView.getText().toString().trim());
            intent.putExtra("bankNum", activity.cardNumberInput.getText().toString().trim());
            activity.setResult(1000, intent);
            activity.finish();

        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, response);
        } else if (response != null) {
            if (TextUtils.isEmpty(response.getErrorMsg())) {
                activity.showAlert(activity.getString(R.string.add_fail));
            } else {
                activity.showAlert(response.getErrorMsg());
            }
        } else {
            activity.showAlert(activity.getString(R.string.add_fail));
        }
        // Runs on every handleResult path, including after finish or logout.
        ViewUtils.hide(activity.progressView);
    }
}
