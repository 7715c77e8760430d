/*
 * Stores one MoreContract.CallBack listener, replaced on each setListener call.
 */
package com.qr.qrts.mvp.model;

import com.qr.qrts.mvp.contract.MoreContract;

public class MoreModel {

	private MoreContract.CallBack listener;

	public void setListener(MoreContract.CallBack listener) {
		this.listener = listener;
	}
}
