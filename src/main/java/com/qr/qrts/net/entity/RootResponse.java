/*
 * Holds a status code, a message and a generic data payload; toString prints each of the three on
 * its own tab-indented line.
 */
package com.qr.qrts.net.entity;

import java.io.Serializable;

/**
 * 服务端返回的JSON对象最终封装成该类
 */
public class RootResponse<T> implements Serializable {

	private static final long serialVersionUID = -6418496687815320768L;

	public int code;
	public String msg;
	public T data;

	@Override
	public String toString() {
		return "RootResponse{" + "\n"
				+ "\t" + "code=" + code + "\n"
				+ "\t" + "msg='" + msg + '\'' + "\n"
				+ "\t" + "data=" + data + "\n"
				+ '}';
	}
}
