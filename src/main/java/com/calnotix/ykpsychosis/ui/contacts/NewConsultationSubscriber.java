/*
 * Handles the reply to creating a consultation and starts payment when one is due. A null data
 * field means no payment, so the pay-result screen opens with "success". payType "1" opens account
 * payment with requestKey and the raw data. payType "2" parses the data into ConsultationData,
 * builds WeChat pay parameters, saves the order number and dispatches payment, whose result
 * reaches activity.handler. Login expiry logs out and other failures alert.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.NewConsultationResponse;
import com.calnotix.ykpsychosis.pay2.ConsultationData;
import com.calnotix.ykpsychosis.pay2.PayParams;
import com.calnotix.ykpsychosis.pay2.WeChatPayResultMapper;
import com.calnotix.ykpsychosis.pay.PayDispatcher;
import com.calnotix.ykpsychosis.pay.WeChatPayDispatcher;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.Navigator;
import com.calnotix.ykpsychosis.util.PreferenceStore;
import com.calnotix.ykpsychosis.util.UserSession;
import com.torvenex.developtools.activity.ActivityStack;
import com.torvenex.developtools.util.ViewUtils;

/**
 * 新建会诊
 */
class NewConsultationSubscriber extends rx.Subscriber {
    final NewConsultationActivity activity;
    /**
     * Passed unchanged to the account payment screen; the WeChat path does not use it.
     */
    final String requestKey;
    NewConsultationSubscriber(NewConsultationActivity activity, String requestKey){
        this.activity = activity;
        this.requestKey = requestKey;
    }
    @Override
    public void onNext(Object o) {
        NewConsultationResponse response = (NewConsultationResponse) o;
        handleNewConsultation(response);
    }
    @Override
    public void onCompleted() {

    }
    @Override
    public void onError(Throwable e) {
        activity.showAlert("发起会诊失败");
        CommonUtils.logErrorMessage(e.toString());
        ViewUtils.hide(activity.loadingView);
    }
    public void handleNewConsultation(NewConsultationResponse response) {
        CommonUtils.logDebug(this, "发起会诊数据: "+response);

        if (response != null && response.getResultCode() == 1) {
            activity.showAlert("发起会诊成功");

            if (response.data == null){
                //如果没有支付信息则表示不需要支付，不需要支付则直接跳到申请结果界面
                Navigator.openPayResult(activity, "success");
                // Returning here skips hiding the loading view at the end of the method.
                return;
            } else {
                // A payType other than "1" or "2" starts no payment and only hides the loading
                // view below.
                if ("1".equals(activity.payType)){
                    ActivityStack.getInstance().push(activity);
                    Navigator.openAccountPay(activity, requestKey, response.data);
                }else if("2".equals(activity.payType)){
                    Gson gson = new Gson();
                    PayParams payReq = new PayParams();
                    // response.data is a JSON string mapped onto ConsultationData.
                    ConsultationData consultationData = gson.fromJson(response.data, ConsultationData.class);
                    // A null parse result ends the flow after hiding the loading view, with no
                    // alert.
                    if (consultationData == null) {
                        ViewUtils.hide(activity.loadingView);
                        return;
                    }
                    payReq.setWeChatPayReq(WeChatPayResultMapper.toWeChatPayResult(consultationData));
                    PayDispatcher payDispatcher = new WeChatPayDispatcher();
                    if (payDispatcher != null) {
                        //保存本次订单号
                        PreferenceStore.saveOrderNum(activity, consultationData.getOrderNum());
                        payDispatcher.pay(payReq, activity, activity.handler);
                    }
                }

            }
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, response);
        } else {
            if (response != null) {
                // A null or empty server message falls back to the generic failure text.
                activity.showAlert(TextUtils.isEmpty(response.getErrorMsg()) ? "发起会诊失败" : response.getErrorMsg());
            } else {
                activity.showAlert("发起会诊失败");
            }
        }

        ViewUtils.hide(activity.loadingView);
    }
}
