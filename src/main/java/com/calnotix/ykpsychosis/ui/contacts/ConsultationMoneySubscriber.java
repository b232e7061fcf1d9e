/*
 * Fills InitiateConsultationActivity with the fee for a paid consultation. On result code 1 it
 * copies the response data into activity fields, shows the three notice lines and turns the submit
 * button blue. The login-expired code logs out, and any other result or a stream error calls
 * showUnavailable.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.view.View;

import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.GetConsultationMoneyItemResponse;
import com.calnotix.ykpsychosis.model.GetConsultationMoneyResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;
import com.torvenex.developtools.util.ViewUtils;

class ConsultationMoneySubscriber extends rx.Subscriber {
    final InitiateConsultationActivity activity;
    ConsultationMoneySubscriber(InitiateConsultationActivity activity){
        this.activity = activity;
    }
    @Override
    public void onNext(Object o) {
        GetConsultationMoneyResponse response = (GetConsultationMoneyResponse) o;
        handleConsultationMoney(response);
    }
    @Override
    public void onCompleted() {

    }
    @Override
    public void onError(Throwable e) {
        CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.loadingView);
        activity.showUnavailable();
    }
    public void handleConsultationMoney(GetConsultationMoneyResponse response) {
        CommonUtils.logError(this, "获取接收会诊医生的金额: " + response);
        if (response != null && response.getResultCode() == 1) {
            // data is used without a null check, so a success response must carry it.
            GetConsultationMoneyItemResponse resData = response.data;
            // Fields are copied as written: consultationMoney goes to consultType, username to
            // dentistName, id to price and accountMoney to remark.
            activity.consultType = resData.consultationMoney;
            activity.dentistName = resData.username;
            activity.price = resData.id;
            activity.remark = resData.accountMoney;
            // The notice views are made visible before their text is filled in.
            ViewUtils.show(new View[]{activity.firstContentText, activity.secondContentText, activity.thirdContentText});
            // The shown price is consultType; for example, a consultationMoney of 200 makes this
            // line end in "200元/次.".
            activity.firstContentText.setText("1.本次会诊为付费会诊，价格为"+activity.consultType+"元/次.");
            activity.secondContentText.setText("2.如果付费48小时内，医生没有接受转诊，订单会全额退款至您的账户.");
            activity.thirdContentText.setText("3.成功约定医生会诊服务后，平台客服将与您联系具体会诊方式.");
            activity.submitText.setBackgroundResource(R.drawable.blue_round_bg);

        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, response);
        } else {
            activity.showUnavailable();
        }
    }
}
