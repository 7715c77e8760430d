/*
 * A titled book list on the free page, with a moreId for its "more" listing.
 */
package com.qr.qrts.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 免费页书单
 */
public class FreeSection implements Serializable {

    private String title;
    private String moreId;
    private List<Book> data;

    public String getTitle() {
        return title;
    }

    public String getMoreId() {
        return moreId;
    }

    public List<Book> getData() {
        return data;
    }
}
