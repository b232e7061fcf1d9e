/*
 * Turns WeChat payment result messages into UI actions. what 1 opens the success screen and calls
 * requestWechatPay(1). 7 and 8 only alert that WeChat is missing or too old. Any other code opens
 * the fail screen and calls requestWechatPay(0).
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.os.Handler;
import android.os.Message;

import com.calnotix.ykpsychosis.util.Navigator;

class PayResultHandler extends Handler {
    final NewConsultationActivity activity;
    PayResultHandler(NewConsultationActivity activity){
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            //支付成功
            Navigator.openPayResult(activity, "success");
            activity.requestWechatPay(1);
        } else if (msg.what == 7) {
            activity.showAlert("微信未安装");
        } else if (msg.what == 8) {
            activity.showAlert("当前版本微信不支持支付功能");
        } else {
            //支付失败
            Navigator.openPayResult(activity, "fail");
            activity.requestWechatPay(0);
        }

        super.handleMessage(msg);
    }
}
