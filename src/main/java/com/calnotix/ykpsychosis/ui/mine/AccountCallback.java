/*
 * Fills the account screen from a balance request. onNext hands the reply to handleResult. On
 * result code 1 it shows the amount and copies the account id, bank name and card number into the
 * activity. A login-expired code logs the user out. A null reply, null data, any other code or a
 * transport error shows "0" as the balance, and the loading view hides on every path.
 */
package com.calnotix.ykpsychosis.ui.mine;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.MyAccountItemResponse;
import com.calnotix.ykpsychosis.model.MyAccountResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;
import rx.Subscriber;

class AccountCallback extends Subscriber {

    /**
     * Activity whose balance text, bank fields and loading view this callback writes when the
     * reply arrives.
     */
    final AccountActivity activity;

    AccountCallback(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        // The cast requires the observable to emit MyAccountResponse; another type throws
        // ClassCastException here.
        handleResult((MyAccountResponse) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        activity.moneyText.setText("0");
        CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.loadingView);
    }

    public void handleResult(MyAccountResponse response) {
        if (response != null && response.getResultCode() == 1) {

            MyAccountItemResponse data = response.data;
            if (data != null) {
                activity.moneyText.setText(data.accountAmount);
                // Kept on the activity rather than shown, so later steps on that screen can use
                // the account and bank details.
                activity.accountId = data.accountId;
                activity.bankName = data.bankAccount;
                activity.cardNumber = data.bankNum;
            } else {
                activity.moneyText.setText("0");
            }

        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, response);
        } else {
            activity.moneyText.setText("0");
        }
        ViewUtils.hide(activity.loadingView);
    }
}
