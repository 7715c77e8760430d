/*
 * Stores one SplashContract.CallBack listener, replaced on each setListener call.
 */
package com.qr.qrts.mvp.model;

import com.qr.qrts.mvp.contract.SplashContract;

public class SplashModel {

	private SplashContract.CallBack listener;

	public void setListener(SplashContract.CallBack listener) {
		this.listener = listener;
	}
}
