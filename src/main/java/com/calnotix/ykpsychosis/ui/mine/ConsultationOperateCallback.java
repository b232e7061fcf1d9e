/*
 * Handles the editConsultation reply for ConsultationListActivity. It reaches that activity
 * through the click listener that started the request. On result code 1 it restarts paging and
 * reloads the list; on the login-expired code it logs out; otherwise it shows the server message
 * as an alert. Unlike the group observers, it does not check whether the activity is finishing.
 */
package com.calnotix.ykpsychosis.ui.mine;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.base.BaseResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;
import rx.Subscriber;

class ConsultationOperateCallback extends Subscriber {

    final ConsultationOperateClickListener operateClick;

    ConsultationOperateCallback(ConsultationOperateClickListener operateClick) {
        this.operateClick = operateClick;
    }

    @Override
    public void onNext(Object o) {
        // Assumes the emitted value is a BaseResponse; any other type throws ClassCastException.
        handleResult((BaseResponse) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // Clears the loading view that the click listener showed before sending.
        CommonUtils.showNetworkErrorAndClear(operateClick.activity, e.toString(), operateClick.activity.loadingView);
    }

    public void handleResult(BaseResponse response) {
        if (response != null && response.getResultCode() == 1) {
            // ConsultationListCallback advances pageIndex after each page that reports more. It is
            // reset to 1 before the list reloads.
            operateClick.activity.pageIndex = 1;
            operateClick.activity.loadData();
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(operateClick.activity, response);
        } else {
            // A null response shows no message, only hides the loading view.
            if (response != null)
                operateClick.activity.showAlert(response.getErrorMsg());
        }
        // Runs on every outcome of handleResult, including a null response.
        ViewUtils.hide(operateClick.activity.loadingView);
    }
}
