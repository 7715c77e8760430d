/*
 * Mutable bean for one payment choice, read field by field by PayHelper.PayListener. The amount
 * fields mix types: payUser and payThird are strings, while price is a double. Every getter
 * returns its field unchanged, and every setter stores its value without checks.
 */
package com.qr.qrts.pay.bean;

public class PayInfo {
	/**
	 * PayListener does not read id when it builds PayParams.
	 */
	private int id;
	// 支付类型（2 微信，3 支付宝）
	private int payType;
	// 用户扣除金额(分)
	private String payUser;
	// 第三方扣除金额(分)
	private String payThird;
	// 总共需要支付金额(元)
	private double price;
	// 商品名称
	private String product;
	// 支付描述
	private String detail;
	// 月份
	private String months;
	private int bid;
	// 优惠券id
	private String couponId;
	private int whechatPay;
	// 支付描述
	private String desc;
	// 打赏额度
	private String reward;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * PayListener passes this double through MathDouble.convertStr to build the string price.
	 */
	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	/**
	 * desc is not copied into PayParams; the outgoing detail comes from getDetail.
	 */
	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * payUser reaches only toString; PayListener sends payThird as the fee instead.
	 */
	public String getPayUser() {
		return payUser;
	}

	public void setPayUser(String payUser) {
		this.payUser = payUser;
	}

	public String getPayThird() {
		return payThird;
	}

	public void setPayThird(String payThird) {
		this.payThird = payThird;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public String getMonths() {
		return months;
	}

	public void setMonths(String months) {
		this.months = months;
	}

	public int getWhechatPay() {
		return whechatPay;
	}

	public void setWhechatPay(int whechatPay) {
		this.whechatPay = whechatPay;
	}

	public String getCouponId() {
		return couponId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public String getReward() {
		return reward;
	}

	public void setReward(String reward) {
		this.reward = reward;
	}

	public int getBid() {
		return bid;
	}

	public void setBid(int bid) {
		this.bid = bid;
	}

	/**
	 * Shows the pay type, both deductions, the price and the product; PayListener logs this before
	 * each payment.
	 */
	@Override
	public String toString() {
		return "支付类型：" + getPayType() + "-" +
				"用户扣除金额(分)：" + getPayUser() + "-" +
				"第三方扣除金额(分)：" + getPayThird() + "-" +
				"总共需要支付金额(元)：" + getPrice() + "-" +
				"支付描述" + getProduct();
	}
}
