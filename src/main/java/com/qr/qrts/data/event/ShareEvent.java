package com.qr.qrts.data.event;

/**
 * 分享结果 (100008), data 1 成功; ShareUitl 发 2 错误 3 取消, 微信回调发 2 取消 3 失败
 */
public class ShareEvent extends BaseEvent {

    /**
     * This form passes nothing to BaseEvent, so code and data keep its defaults.
     */
    public ShareEvent() {
    }

    public ShareEvent(int code, int data) {
        super(code, data);
    }
}
