/*
 * The signed-in user as returned by the server, including the session token and the coin and
 * voucher balances. Only token, mobile and is_sign have setters, so these three are the fields the
 * client changes locally, for example after binding a phone or signing in for the day.
 */
package com.qr.qrts.data.entity;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserInfo implements Serializable {

    private long id;
    private String token;
    private String mobile;
    private String avatar;
    private String nickname;
    /** 听币 */
    private String bookcoin;
    /** 听券 */
    private String bookvoucher;
    /** 1 今日已签到 */
    private int is_sign;
    /** 1 微信, 2 QQ 账号 */
    private int type;

    public long getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getBookcoin() {
        return bookcoin;
    }

    public String getBookvoucher() {
        return bookvoucher;
    }

    public int getIs_sign() {
        return is_sign;
    }

    /** 签到状态, 1 为已签到 */
    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }

    public int getType() {
        return type;
    }
}
