/*
 * Holder for Alipay order parameters as public fields, with no behavior.
 */
package com.qr.qrts.pay.type.ali;

public class AliPayBean {
	public String notify_url,partner,seller_id,
			out_trade_no,subject,body,return_url,total_fee;
}
