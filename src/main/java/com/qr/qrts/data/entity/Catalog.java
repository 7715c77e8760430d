/*
 * A book and its chapter list, with setters so the client can assemble one itself.
 */
package com.qr.qrts.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 书籍目录
 */
public class Catalog implements Serializable {

    private Book book;
    private List<Chapter> chapters;

    public void setBook(Book book) {
        this.book = book;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }

    public void setChapters(List<Chapter> chapters) {
        this.chapters = chapters;
    }
}
