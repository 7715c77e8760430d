/*
 * Stores one ChoiceContract.CallBack listener, replaced on each setListener call.
 */
package com.qr.qrts.mvp.model;

import com.qr.qrts.mvp.contract.ChoiceContract;

public class ChoiceModel {

	private ChoiceContract.CallBack listener;

	public void setListener(ChoiceContract.CallBack listener) {
		this.listener = listener;
	}
}
