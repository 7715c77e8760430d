package com.qr.qrts.data.httpparam.base;

/**
 * 接口请求基本Entity
 */
public class BaseParam {
    /** 请求的URL */
    public String url;
    /** 刷新方式 */
    public int pull;
}
