/*
 * Serializable wrapper around one public generic list of records, which starts null.
 */
package com.qr.qrts.net.entity;

import java.io.Serializable;
import java.util.List;

public class ResponseRecords<T> implements Serializable {

	private static final long serialVersionUID = 7747454564892761710L;

	public List<T> records;
}
