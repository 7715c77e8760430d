/*
 * Pay callback taking a filled PayInfo, plus the payment type codes.
 */
package com.qr.qrts.pay.listener;

import com.qr.qrts.pay.bean.PayInfo;

public interface OnPayListener {
    int PAY_TYPE_REWARD = 1;
    int PAY_TYPE_WECHAT = 2;
    int PAY_TYPE_ALI=3;

    void onPay(PayInfo payInfo);
}
