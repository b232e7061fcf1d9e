package com.calnotix.ykpsychosis.pay2;

import java.io.Serializable;

/**
 * Holds the WeChat payment fields. Every field is a String, including the timestamp, and setters
 * store values as given with no checks.
 */
public class WeChatPayResult implements Serializable {

	/** prepayid */
	private String prepayId;

	/**
	 * @return the prepayId
	 */
	public String getPrepayId() {
		return prepayId;
	}

	/**
	 * @param prepayId the prepayId to set
	 */
	public void setPrepayId(String prepayId) {
		// Null until set. WeChatPayResultMapper copies it from ConsultationData.getPrepayId().
		this.prepayId = prepayId;
	}

	/** appid */
	private java.lang.String appid;

	/** 随机码 */
	private String nonceStr;

	/** 时间戳 */
	private String timestamp;

	/** 签名sign */
	private String sign;

	/** 结果码 */
	private String resultCode;

	/** 商户ID */
	private String mchId;

	/** 返回码 */
	private String returnCode;

	/** 交易类型 */
	private String tradeType;

	/** 机打票号 */
	private String outTradeNo;

	/**
	 * @return the outTradeNo
	 */
	public String getOutTradeNo() {
		return outTradeNo;
	}

	/**
	 * @param outTradeNo the outTradeNo to set
	 */
	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}

	/**
	 * @return the sign
	 */
	public String getSign() {
		return sign;
	}

	/**
	 * @param sign the sign to set
	 */
	public void setSign(String sign) {
		this.sign = sign;
	}

	/**
	 * @return the mchId
	 */
	public String getMchId() {
		return mchId;
	}

	/**
	 * @param mchId the mchId to set
	 */
	public void setMchId(String mchId) {
		this.mchId = mchId;
	}

	/**
	 * @return the appid
	 */
	public java.lang.String getAppid() {
		return appid;
	}

	/**
	 * @param appid the appid to set
	 */
	public void setAppid(java.lang.String appid) {
		this.appid = appid;
	}

	public String getNonceStr() {
		return nonceStr;
	}

	public void setNonceStr(String nonceStr) {
		this.nonceStr = nonceStr;
	}

	/**
	 * Kept as text and never parsed, so its format is whatever the source supplies.
	 */
	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	@Override
	public String toString() {
		// Labels use snake_case key names such as prepay_id and out_trade_no rather than field
		// names. Unset fields print as "null".
		return "WeChatpaymentResult [result_code=" + resultCode + ", mch_id="
				+ mchId + ", prepay_id="
				+ prepayId + ", appid="
				+ appid + ", return_code=" + returnCode
				+ ", nonce_str="
				+ nonceStr + ", trade_type="
				+ tradeType + ", timestamp=" + timestamp
				+ ", out_trade_no=" + outTradeNo + ", sign=" + sign
				+ "]";
	}
}
