package com.qr.qrts.pay.type.wechat;

/**
 * 请求服务器后，服务器会返回appId等数据，我们需要接收这些数据
 */
public class WechatPayBean {

    /**
     * 商家向财付通申请的商家id
     */
    public String partnerid;

    /**
     * 预支付订单
     */
    public String prepay_id;

    /**
     * 随机串，防重发
     */
    public String noncestr;

    /**
     * 时间戳，防重发
     */
    public String timestamp;

    /**
     * 商家根据财付通文档填写的数据和签名
     */
    public String sign;

}
