/*
 * Event signalling sign-out, carrying only its code.
 */
package com.qr.qrts.data.event;

/**
 * 退出登录 (100006)
 */
public class ExitEvent extends BaseEvent {

    public ExitEvent(int code) {
        super(code);
    }
}
