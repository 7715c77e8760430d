/*
 * Stores one RankContract.CallBack listener, replaced on each setListener call.
 */
package com.qr.qrts.mvp.model;

import com.qr.qrts.mvp.contract.RankContract;

public class RankModel {

	private RankContract.CallBack listener;

	public void setListener(RankContract.CallBack listener) {
		this.listener = listener;
	}
}
