package com.qr.qrts.pay.bean;

/**
 * Every field is a string or int ready to send; price is the yuan amount turned into a string.
 */
public class PayParams {
	// 第三方支付金额
	public String fee;
	// 商品名称
	public String product;
	// 支付描述
	public String detail;
	// 总共需要支付金额
	public String price;
	// 月份
	public String month;
	// 优惠券id
	public String couponId;
	public int whechatPay;
	public String bid;
	// 打赏额度
	public String reward;
	/**
	 * PayListener always sets this to 0.
	 */
	public int where;
	public String productId;
}
