/*
 * Gson maps the snake_case keys onto these fields. PayHelper.recharge feeds bookcoin, reward and
 * desc to the dialog, and uses defaultChose when no positive option is passed.
 */
package com.qr.qrts.pay.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PayData implements Serializable {

	private static final long serialVersionUID = -1305621728869709584L;

	public String desc;
	public String reward;

	@SerializedName("is_first_order")
	public int isFirstOrder;

	@SerializedName("default_chose")
	public int  defaultChose;

	public List<Recharge> bookcoin;
}
