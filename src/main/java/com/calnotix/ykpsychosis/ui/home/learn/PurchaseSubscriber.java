/*
 * Handles the reply to a guide purchase started by ShoppingClickListener and reaches the
 * ShoppingActivity through that listener's activity field. A result code of 1 alerts success and
 * finishes the activity. The login-expired code logs out. Other codes show the server's error
 * message, or a default failure text when that message is empty. The progress layout is hidden
 * after every reply.
 */
package com.calnotix.ykpsychosis.ui.home.learn;

import android.text.TextUtils;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.base.BaseResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

import rx.Subscriber;

class PurchaseSubscriber extends Subscriber {

    final ShoppingClickListener clickListener;

    PurchaseSubscriber(ShoppingClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onNext(Object o) {
        handlePurchaseResult((BaseResponse) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        CommonUtils.showNetworkErrorAndClear(clickListener.activity, e.toString(), clickListener.activity.progressLayout);
    }

    public void handlePurchaseResult(BaseResponse response){
        if (response != null && response.getResultCode() == 1){
            clickListener.activity.showAlert("购买成功");
            clickListener.activity.finish();
        }else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode){
            UserSession.logout(clickListener.activity,response);
        }else {
            clickListener.activity.showAlert(TextUtils.isEmpty(response.getErrorMsg())?"购买失败，请稍后再试":response.getErrorMsg());
        }
        // This still runs after finish() on success, which hides the progress layout on the
        // closing screen.
        ViewUtils.hide(clickListener.activity.progressLayout);
    }
}
