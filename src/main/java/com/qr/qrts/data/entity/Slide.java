/*
 * One carousel slide: its picture, how it opens, and either a url or a book id to open.
 */
package com.qr.qrts.data.entity;

import java.io.Serializable;

/**
 * 首页轮播图: openType 1/3 打开网页, 2 且 module 1 打开书籍详情
 */
public class Slide implements Serializable {

    private int openType;
    private int module;
    private String url;
    /**
     * Used only for openType 2 with module 1; the other open types use url.
     */
    private long bid;
    private String pic;

    public int getOpenType() {
        return openType;
    }

    public int getModule() {
        return module;
    }

    public String getUrl() {
        return url;
    }

    public long getBid() {
        return bid;
    }

    public String getPic() {
        return pic;
    }
}
