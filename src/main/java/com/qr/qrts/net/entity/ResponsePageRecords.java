/*
 * Extends the record list with two int counts, itemsNum and perNum, both starting at 0.
 */
package com.qr.qrts.net.entity;

public class ResponsePageRecords<T> extends ResponseRecords<T> {

	private static final long serialVersionUID = -6230424835391081912L;

	public int itemsNum;
	public int perNum;
}
