/*
 * Keeps a single BindMobileContract.CallBack listener, which each setListener call overwrites.
 */
package com.qr.qrts.mvp.model;

import com.qr.qrts.mvp.contract.BindMobileContract;

public class BindMobileModel {

	private BindMobileContract.CallBack listener;

	public void setListener(BindMobileContract.CallBack listener) {
		this.listener = listener;
	}
}
