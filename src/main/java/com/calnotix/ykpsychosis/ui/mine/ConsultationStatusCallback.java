/*
 * Handles the reply to a status change sent by ConsultationStatusClickListener, reaching the list
 * activity through that listener. On result code 1 it reloads the list from the first page. A
 * login-expired code logs out, and other replies show the server's error message. Transport errors
 * go to the shared handler. handleResult logs the reply and hides the loading view on every path.
 */
package com.calnotix.ykpsychosis.ui.mine;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.base.BaseResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;
import rx.Subscriber;

class ConsultationStatusCallback extends Subscriber {

    final ConsultationStatusClickListener statusClick;

    ConsultationStatusCallback(ConsultationStatusClickListener statusClick) {
        this.statusClick = statusClick;
    }

    @Override
    public void onNext(Object o) {
        handleResult((BaseResponse) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        CommonUtils.showNetworkErrorAndClear(statusClick.activity, e.toString(), statusClick.activity.loadingView);
    }

    public void handleResult(BaseResponse response) {
        CommonUtils.logError(this, "修改会诊状态结果：" + response);
        if (response != null && response.getResultCode() == 1) {

            // ConsultationListCallback advances pageIndex after each page that reports more. It is
            // reset to 1 before reloading.
            statusClick.activity.pageIndex = 1;

            // With pageIndex at 1, ConsultationListCallback treats the next page reply as a first
            // page and replaces the list instead of appending.
            statusClick.activity.loadData();
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(statusClick.activity, response);
        } else {
            // A null reply reaching this branch shows no alert; only the loading view is hidden.
            if (response != null)
                statusClick.activity.showAlert(response.getErrorMsg());
        }
        ViewUtils.hide(statusClick.activity.loadingView);
    }
}
