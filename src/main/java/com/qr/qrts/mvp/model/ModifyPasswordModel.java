/*
 * Keeps a single ModifyPasswordContract.CallBack listener, which each setListener call simply
 * overwrites.
 */
package com.qr.qrts.mvp.model;

import com.qr.qrts.mvp.contract.ModifyPasswordContract;

public class ModifyPasswordModel {

	private ModifyPasswordContract.CallBack listener;

	public void setListener(ModifyPasswordContract.CallBack listener) {
		this.listener = listener;
	}
}
