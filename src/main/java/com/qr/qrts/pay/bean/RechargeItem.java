/*
 * Holds view references for one row: a layout, four text views and an image view, all public and
 * unset.
 */
package com.qr.qrts.pay.bean;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class RechargeItem {

	public RelativeLayout mRl;
	public TextView mTvBookCoin;
	public TextView mTvPrize;
	public TextView mTvPrice;
	public ImageView mImgArrow;
	public TextView mTvLine;

}
