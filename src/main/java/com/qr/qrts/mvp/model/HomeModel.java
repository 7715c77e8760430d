/*
 * Stores one HomeContract.CallBack listener, replaced on each setListener call.
 */
package com.qr.qrts.mvp.model;

import com.qr.qrts.mvp.contract.HomeContract;

public class HomeModel {

	private HomeContract.CallBack listener;

	public void setListener(HomeContract.CallBack listener) {
		this.listener = listener;
	}
}
