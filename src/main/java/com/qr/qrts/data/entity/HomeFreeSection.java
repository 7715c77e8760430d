/*
 * The timed free section, with a name, a moreId and its books; freeEndTime stays a raw long with
 * no conversion or validation.
 */
package com.qr.qrts.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 限时免费区, freeEndTime 为结束时间(毫秒)
 */
public class HomeFreeSection implements Serializable {

    private String name;
    private String moreId;
    private long freeEndTime;
    private List<Book> data;

    public String getName() {
        return name;
    }

    public String getMoreId() {
        return moreId;
    }

    public long getFreeEndTime() {
        return freeEndTime;
    }

    public List<Book> getData() {
        return data;
    }
}
