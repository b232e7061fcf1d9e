/*
 * Loads the banks offered by the picker on the account edit screen. On result code 1 the
 * activity's bankList field takes the server list. A login-expired code logs out. Any other reply,
 * null included, shows an alert with the server's message or the no_data string. Transport errors
 * use the shared handler, and the loading view hides once handleResult ends.
 */
package com.calnotix.ykpsychosis.ui.mine;

import android.text.TextUtils;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.BankListResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;
import rx.Subscriber;

class BankListCallback extends Subscriber {

    final EditBackAccountActivity activity;

    BankListCallback(EditBackAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        handleResult((BankListResponse) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.loadingView);
    }

    public void handleResult(BankListResponse response) {
        CommonUtils.logError(this, "银行列表：" + response);
        if (response != null && response.getResultCode() == 1) {
            activity.bankList.clear();
            // The old list is emptied and then dropped, so the field now points at the reply's own
            // list object.
            activity.bankList = response.data;
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, response);
        } else {
            // An empty or null error message falls back to the no_data string resource.
            if (response != null)
                activity.showAlert(TextUtils.isEmpty(response.getErrorMsg()) ? activity.getString(R.string.no_data) : response.getErrorMsg());
            else
                activity.showAlert(activity.getString(R.string.no_data));
        }
        ViewUtils.hide(activity.loadingView);
    }
}
