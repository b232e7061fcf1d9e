package com.calnotix.ykpsychosis.pay2;

/**
 * Pay params, include both weichat and ali requred params
 * 
 */
public class PayParams {

	/**
	 * 支付宝相关参数
	 */
	private String aliSign;

	@Override
	public String toString() {
		// Prints all three fields. The WeChat part is printed through WeChatPayResult.toString().
		return "PayParams [aliSign=" + aliSign + ", weiChatPayReq="
				+ weChatPayReq + ", orderCode=" + orderCode + "]";
	}

	/**
	 * 微信相关参数
	 */
	private WeChatPayResult weChatPayReq;

	/**
	 * 订单编码
	 */
	private String orderCode;

	/**
	 * Null unless set. aliSign holds the Alipay side.
	 */
	public WeChatPayResult getWeChatPayReq() {
		return weChatPayReq;
	}

	public void setWeChatPayReq(WeChatPayResult weChatPayReq) {
		this.weChatPayReq = weChatPayReq;
	}
}
