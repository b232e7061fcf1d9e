/*
 * Prefills the bank account edit form from the server. handleResult logs the reply, and on result
 * code 1 with data it writes holder name, id number, card number, bank and branch into the form. A
 * login-expired code logs out. Other codes and null data leave the fields as they were and show no
 * message. Transport errors go to the shared network-error handler, and the loading view hides at
 * the end of handleResult.
 */
package com.calnotix.ykpsychosis.ui.mine;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.BankInfoItemResponse;
import com.calnotix.ykpsychosis.model.BankInfoResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;
import rx.Subscriber;

class BankInfoCallback extends Subscriber {

    final EditBackAccountActivity activity;

    BankInfoCallback(EditBackAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        handleResult((BankInfoResponse) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.loadingView);
    }

    public void handleResult(BankInfoResponse response) {
        CommonUtils.logError(this, "获取银行账户信息: " + response);
        if (response != null && response.getResultCode() == 1) {

            BankInfoItemResponse data = response.data;
            if (data != null) {
                activity.accountNameInput.setText(data.name);
                //身份证
                activity.idNumberInput.setText(data.nameNum);
                //开户卡号
                activity.cardNumberInput.setText(data.accountOpening);
                //开户行
                activity.bankNameView.setText(data.bankAccount);
                // The bank goes into a view rather than an input because it is chosen with the
                // bank picker; the branch stays free text.
                activity.subBankNameInput.setText(data.branchAccount);
            }
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, response);
        }
        ViewUtils.hide(activity.loadingView);
    }
}
