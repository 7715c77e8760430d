/*
 * Keeps a single ListeningContract.CallBack listener, which each setListener call overwrites.
 */
package com.qr.qrts.mvp.model;

import com.qr.qrts.mvp.contract.ListeningContract;

public class ListeningModel {

	private ListeningContract.CallBack listener;

	public void setListener(ListeningContract.CallBack listener) {
		this.listener = listener;
	}
}
