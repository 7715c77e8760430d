/*
 * Stores one MainContract.CallBack listener, replaced on each setListener call.
 */
package com.qr.qrts.mvp.model;

import com.qr.qrts.mvp.contract.MainContract;

public class MainModel  {

	private MainContract.CallBack listener;

	public void setListener(MainContract.CallBack listener) {
		this.listener = listener;
	}
}
