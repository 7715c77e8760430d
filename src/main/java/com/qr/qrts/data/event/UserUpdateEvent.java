package com.qr.qrts.data.event;

/**
 * 用户信息刷新: status 1 成功(code 为 HTTP 码), 2 失败(code 为服务端错误码)
 */
public class UserUpdateEvent extends BaseEvent {

    public int status;

    public UserUpdateEvent(int status, int code) {
        super(code);
        this.status = status;
    }

    /**
     * Without a code, only status tells whether the refresh worked.
     */
    public UserUpdateEvent(int status) {
        this.status = status;
    }
}
