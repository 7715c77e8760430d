/*
 * Keeps a single RegisterContract.CallBack listener, which each setListener call overwrites.
 */
package com.qr.qrts.mvp.model;

import com.qr.qrts.mvp.contract.RegisterContract;

public class RegisterModel {

	private RegisterContract.CallBack listener;

	public void setListener(RegisterContract.CallBack listener) {
		this.listener = listener;
	}
}
