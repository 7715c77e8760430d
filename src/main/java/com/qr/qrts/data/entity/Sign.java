/*
 * Sign-in outcome: a seven-entry reward list, today's and tomorrow's rewards, and the current day
 * count.
 */
package com.qr.qrts.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 签到结果
 */
public class Sign implements Serializable {

    public List<String> signReward7;
    public String todaySignReward;
    public String tomorrowSignReward;
    public int todaySignDay;
}
