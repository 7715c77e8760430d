/*
 * Serializable recharge option holding price, product, detail and extra-gift values exposed only
 * through getters. Being Serializable lets it travel in an Intent or a Bundle.
 */
package com.qr.qrts.pay.bean;

import java.io.Serializable;

/**
 * 充值选项
 */
public class Recharge implements Serializable {

	/** 价格(元) */
	private String price;
	private String product;
	private String detail;
	/** 1 有赠送 */
	private int is_extra;
	private String extra;

	public String getPrice() {
		return price;
	}

	public String getProduct() {
		return product;
	}

	public String getDetail() {
		return detail;
	}

	public int getIs_extra() {
		return is_extra;
	}

	public String getExtra() {
		return extra;
	}
}
