/*
 * Stores one AboutUsContract.CallBack listener, replaced on each setListener call.
 */
package com.qr.qrts.mvp.model;

import com.qr.qrts.mvp.contract.AboutUsContract;

public class AboutUsModel {

	private AboutUsContract.CallBack listener;

	public void setListener(AboutUsContract.CallBack listener) {
		this.listener = listener;
	}
}
