package com.qr.qrts.data.event;

/**
 * 支付结果 (100011): payType 1 微信 2 支付宝; payStatus 1 成功 2 取消 3 失败
 */
public class PayEvent extends BaseEvent {

    private int payType;
    private int payStatus;

    /**
     * Both fields stay 0, matching no listed type or status, until set.
     */
    public PayEvent(int code) {
        super(code);
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }
}
