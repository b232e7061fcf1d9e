/*
 * Copies the WeChat payment fields of a ConsultationData into a new WeChatPayResult, or returns
 * null for a null input. Result code, return code and trade type stay null, because
 * WeChatPayResult has no setters for them.
 */
package com.calnotix.ykpsychosis.pay2;

public class WeChatPayResultMapper {
    public static WeChatPayResult toWeChatPayResult(ConsultationData consultationData){
        if(consultationData != null){
            WeChatPayResult weChatPayResult = new WeChatPayResult();
            weChatPayResult.setAppid(consultationData.getAppid());
            weChatPayResult.setMchId(consultationData.getMchId());
            weChatPayResult.setNonceStr(consultationData.getNonceStr());
            weChatPayResult.setPrepayId(consultationData.getPrepayId());
            weChatPayResult.setSign(consultationData.getSign());
            weChatPayResult.setTimestamp(consultationData.getTimestamp());
            weChatPayResult.setOutTradeNo(consultationData.getOutTradeNo());
            return weChatPayResult;
        }
        return null;
    }
}
