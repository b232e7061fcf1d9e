/*
 * Builds a WeChat Pay request from the server-supplied parameters and sends it through the WeChat
 * SDK. It first registers a callback that turns WeChat's response into a Handler message. Setup
 * problems are reported to the handler: 7 when WeChat isn't installed, 6 when a required field is
 * empty, and in both cases nothing is sent.
 */
package com.calnotix.ykpsychosis.pay;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.calnotix.ykpsychosis.pay2.PayParams;
import com.calnotix.ykpsychosis.pay2.WeChatPayResult;
import com.calnotix.ykpsychosis.wxapi.WXPayEntryActivity;

public class WeChatPayer extends WXPayEntryActivity implements Payer {

    @Override
    public void pay(PayParams payParams, Activity mContext, Handler handler) {
        //设置处理微信服务器返回信息的回调
        super.setOnPayResultListener(new WeChatRespCallback(this, handler));
        //获取微信支付需要的参数对象
        WeChatPayResult weChatPayReq = payParams.getWeChatPayReq();
        //微信appid
        String appId = weChatPayReq.getAppid();
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(mContext, appId);
        // Checked before registering the app id, so an uninstalled client is reported without any
        // SDK registration.
        if (!iwxapi.isWXAppInstalled()) {
            handler.sendEmptyMessage(7);

        } else {
            //开启微信支付功能
            iwxapi.registerApp(appId);

            PayReq request = new PayReq();
            request.appId = appId;
            request.partnerId = weChatPayReq.getMchId();
            request.prepayId = weChatPayReq.getPrepayId();
            // Fixed package value, so it can never fail the empty check below.
            request.packageValue = "Sign=WXPay";
            request.nonceStr = weChatPayReq.getNonceStr();
            request.timeStamp = weChatPayReq.getTimestamp();
            request.extData = weChatPayReq.getOutTradeNo();
            request.sign = weChatPayReq.getSign();
            //判断参数是否缺失
            if (TextUtils.isEmpty(request.appId) || TextUtils.isEmpty(request.partnerId) || TextUtils.isEmpty(request.prepayId)
                    || TextUtils.isEmpty(request.packageValue) || TextUtils.isEmpty(request.nonceStr) || TextUtils.isEmpty(request.sign)) {
                handler.sendEmptyMessage(6);
                return;
            }
            iwxapi.sendReq(request);
        }
    }
}
