/*
 * Pair of public ints; isShow starts at 1 and type at 0.
 */
package com.qr.qrts.pay.bean;

public class PayController {
	public int isShow = 1;
	public int type;

}
