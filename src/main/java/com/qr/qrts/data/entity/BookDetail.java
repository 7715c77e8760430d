/*
 * Pairs a book with its list of comments, both filled from the server's response.
 */
package com.qr.qrts.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 书籍详情: 书籍信息和评论
 */
public class BookDetail implements Serializable {

    private Book bookInfo;
    private List<Comment> comments;

    public Book getBookInfo() {
        return bookInfo;
    }

    public List<Comment> getComments() {
        return comments;
    }
}
