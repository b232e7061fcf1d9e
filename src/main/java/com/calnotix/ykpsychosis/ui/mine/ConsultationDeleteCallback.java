package com.calnotix.ykpsychosis.ui.mine;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.base.BaseResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;
import rx.Subscriber;

class ConsultationDeleteCallback extends Subscriber {

    final ConsultationDeleteClickListener deleteClick;

    ConsultationDeleteCallback(ConsultationDeleteClickListener deleteClick) {
        this.deleteClick = deleteClick;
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
        CommonUtils.showNetworkErrorAndClear(deleteClick.activity, e.toString(), deleteClick.activity.loadingView);
    }

    public void handleResult(BaseResponse response) {
        if (response != null && response.getResultCode() == 1) {
            // ConsultationListCallback advances pageIndex after each page that reports more. It is
            // reset to 1 before the list reloads.
            deleteClick.activity.pageIndex = 1;
            deleteClick.activity.loadData();
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(deleteClick.activity, response);
        } else {
            // A null response shows no message, only hides the loading view.
            if (response != null)
                deleteClick.activity.showAlert(response.getErrorMsg());
        }
        ViewUtils.hide(deleteClick.activity.loadingView);
    }
}
