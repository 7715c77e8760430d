/*
 * A named home-page book list, with moreId identifying its "more" listing.
 */
package com.qr.qrts.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 首页书单
 */
public class HomeSection implements Serializable {

    private String name;
    private String moreId;
    private List<Book> data;

    public String getName() {
        return name;
    }

    public String getMoreId() {
        return moreId;
    }

    public List<Book> getData() {
        return data;
    }
}
