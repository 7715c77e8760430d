/*
 * Popular searches, given as a list of Books rather than as plain strings.
 */
package com.qr.qrts.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 热门搜索
 */
public class SearchHot implements Serializable {

    private List<Book> keys;

    public List<Book> getKeys() {
        return keys;
    }
}
