/*
 * Keeps a single FeedBackContract.CallBack listener, which each setListener call overwrites.
 */
package com.qr.qrts.mvp.model;

import com.qr.qrts.mvp.contract.FeedBackContract;

public class FeedBackModel  {

	private FeedBackContract.CallBack listener;


	public void setListener(FeedBackContract.CallBack listener) {
		this.listener = listener;
	}
}
