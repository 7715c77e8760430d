/*
 * Keeps a single RankFragmentContract.CallBack listener, which each setListener call overwrites.
 */
package com.qr.qrts.mvp.model;

import com.qr.qrts.mvp.contract.RankFragmentContract;

public class RankFragmentModel {

	private RankFragmentContract.CallBack listener;

	public void setListener(RankFragmentContract.CallBack listener) {
		this.listener = listener;
	}
}
