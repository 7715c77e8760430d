/*
 * Stores one SettingContract.CallBack listener, replaced on each setListener call.
 */
package com.qr.qrts.mvp.model;

import com.qr.qrts.mvp.contract.SettingContract;

public class SettingModel  {

	private SettingContract.CallBack listener;

	public void setListener(SettingContract.CallBack listener) {
		this.listener = listener;
	}
}
