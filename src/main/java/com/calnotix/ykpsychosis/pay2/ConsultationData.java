package com.calnotix.ykpsychosis.pay2;

/**
 * WeChat payment order of a paid consultation, parsed with Gson from the data text of the
 * saveConsultation reply (NewConsultationSubscriber).
 */
public class ConsultationData {

	private String appid;

	/** 商户ID */
	private String mchId;

	/** 随机码 */
	private String nonceStr;

	private String prepayId;

	/** 签名sign */
	private String sign;

	/** 时间戳 */
	private String timestamp;

	/** 商户订单号 */
	private String outTradeNo;

	/** Order number of the consultation, saved before the payment starts. */
	private String orderNum;

	public String getAppid() {
		return appid;
	}

	public String getMchId() {
		return mchId;
	}

	public String getNonceStr() {
		return nonceStr;
	}

	public String getPrepayId() {
		return prepayId;
	}

	public String getSign() {
		return sign;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getOutTradeNo() {
		return outTradeNo;
	}

	public String getOrderNum() {
		return orderNum;
	}
}
