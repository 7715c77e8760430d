/*
 * One listening-voucher record: title, amount, and two dates, all as text.
 */
package com.qr.qrts.data.entity;

import java.io.Serializable;

/**
 * 听券记录
 */
public class UserTicketRecord implements Serializable {

    public String title;
    public String num;
    public String cdate;
    public String edate;
}
