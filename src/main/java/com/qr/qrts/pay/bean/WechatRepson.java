/*
 * Serializable holder of six public string fields, appId through sign, with no logic; all start
 * null.
 */
package com.qr.qrts.pay.bean;

import java.io.Serializable;

public class WechatRepson implements Serializable{
	private static final long serialVersionUID = -7731866965322123153L;

	public String appId;
	public String partnerId;
	public String prepayId;
	public String nonceStr;
	public String timeStamp;
	public String sign;
}
