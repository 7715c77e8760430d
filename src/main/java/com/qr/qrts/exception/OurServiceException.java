package com.qr.qrts.exception;

/**
 * 服务端返回的错误: code 不为 1 时由 JsonConvert 抛出, msg 为服务端的提示
 */
public class OurServiceException extends Exception {

    public int code;
    public String msg;
    public String request;

    public OurServiceException(int code, String msg, String request) {
        // msg also goes to super, so getMessage() returns the server's text.
        super(msg);
        this.code = code;
        this.msg = msg;
        this.request = request;
    }
}
