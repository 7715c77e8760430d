/*
 * Stores one LoginContract.CallBack listener, replaced on each setListener call.
 */
package com.qr.qrts.mvp.model;

import com.qr.qrts.mvp.contract.LoginContract;

public class LoginModel   {

	private LoginContract.CallBack listener;


	public void setListener(LoginContract.CallBack listener) {
		this.listener = listener;
	}
}
