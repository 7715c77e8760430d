/*
 * Keeps a single UserRecordContract.CallBack listener, which each setListener call overwrites.
 */
package com.qr.qrts.mvp.model;

import com.qr.qrts.mvp.contract.UserRecordContract;

public class UserRecordModel {

	private UserRecordContract.CallBack listener;

	public void setListener(UserRecordContract.CallBack listener) {
		this.listener = listener;
	}
}
