/*
 * One recharge record: label, payment, description and date, all as text.
 */
package com.qr.qrts.data.entity;

import java.io.Serializable;

/**
 * 充值记录
 */
public class UserRechargeRecord implements Serializable {

    public String label;
    public String payment;
    public String desc;
    public String mdate;
}
