/*
 * Plain public strings for one entry: a bookcoin value, a nickname and an avatar.
 */
package com.qr.qrts.pay.bean;

/**
 * 打赏排行榜
 */
public class RewardRank {

	public String v2_bookcoin;
	public String nickname;
	public String avatar;
}
