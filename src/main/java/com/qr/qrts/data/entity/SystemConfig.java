/*
 * Support contact details, with the QQ number and phone kept as text.
 */
package com.qr.qrts.data.entity;

import java.io.Serializable;

/**
 * 系统配置: 客服QQ和电话
 */
public class SystemConfig implements Serializable {

    private String qq;
    private String tel;

    public String getQq() {
        return qq;
    }

    public String getTel() {
        return tel;
    }
}
