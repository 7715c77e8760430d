/*
 * Carries only a code and a message; toRootResponse copies both into a new RootResponse with no
 * type argument, whose data field stays null.
 */
package com.qr.qrts.net.entity;

import java.io.Serializable;

/**
 * 服务端返回的JSON对象最终封装成该类
 * 适用于DATA数据对象返回空的情况
 */
public class SimpleResponse implements Serializable {

	private static final long serialVersionUID = -5733942770987827412L;

	public int code;
	public String msg;

	@Override
	public String toString() {
		return "RootResponse{" + "\n"
				+ "\t" + "code=" + code + "\n"
				+ "\t" + "msg='" + msg + '\'' + "\n"
				+ '}';
	}

	public RootResponse toRootResponse() {
		RootResponse rootResponse = new RootResponse();
		rootResponse.code = code;
		rootResponse.msg = msg;
		return rootResponse;
	}
}
