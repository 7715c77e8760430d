/*
 * Event that carries only a code and marks a successful login.
 */
package com.qr.qrts.data.event;

/**
 * 登录成功 (100005)
 */
public class LoginEvent extends BaseEvent {

    public LoginEvent(int code) {
        super(code);
    }
}
