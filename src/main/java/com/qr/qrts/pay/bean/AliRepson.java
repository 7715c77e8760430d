/*
 * Serializable pair of public strings, str and out_trade_no, with no logic.
 */
package com.qr.qrts.pay.bean;

import java.io.Serializable;

public class AliRepson implements Serializable {
	private static final long serialVersionUID = -1846868480781084367L;

	public String str;
	public String out_trade_no;
}
