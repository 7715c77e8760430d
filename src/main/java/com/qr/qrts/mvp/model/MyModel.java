/*
 * Stores one MyContract.CallBack listener, replaced per setListener call.
 */
package com.qr.qrts.mvp.model;

import com.qr.qrts.mvp.contract.MyContract;

public class MyModel {

	private MyContract.CallBack listener;

	public void setListener(MyContract.CallBack listener) {
		this.listener = listener;
	}
}
